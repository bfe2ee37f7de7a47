/*
 * Shows the logged-in user's profile page: name, age, sex, constellation, id, avatar and follow
 * counts, plus entries that open list and settings screens. onCreateView takes the user from
 * GlobalApplication.loginUser and fills the views at once. Each onResume clears mIsDataLoaded, and
 * initListenInfos then asks the server for that user's detail. A successful reply replaces both
 * GlobalApplication.loginUser and mUserBean with the parsed user and calls initViews again,
 * redrawing the page from fresh data. mUserBean is the state read by initViews and by
 * UserLevelClickListener, which passes it on to the activities it opens.
 */
package com.gartenex.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gartenex.app.R;
import com.gartenex.app.activity.EditUserInfoActivity;
import com.gartenex.app.activity.ListenListActivity;
import com.gartenex.app.activity.SettingActivity;
import com.gartenex.app.activity.UserListActivity;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.customview.LoadingDialog2;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import org.json.JSONObject;

public class MeFragment extends Fragment implements
		OnClickListener {
	private final String TAG = "MeFragment";
	private View mContent;
	protected Context mContext;

	private DialogHelper mLogoutPd;
	private ImageLoader mImageLoader;
	private LoadingDialog2 mProgressPd;
	private View mUserLeverl;

	boolean isRefreshOnCreate = true;

	/**
	 * Localized male label read in onCreateView; a sex equal to it selects the male icon, and any
	 * other value, null included, selects the female one.
	 */
	private String mMaleStr;// 男
	/**
	 * Stays false until a detail reply is parsed; initListenInfos requests only while it is false,
	 * and onResume and the edit button reset it.
	 */
	boolean mIsDataLoaded = false;

	/**
	 * On a reply whose status is the text "true", parses data.userData with Gson, stores the user
	 * globally and in mUserBean, and redraws through initViews.
	 */
	private void doGetUserInfo(String uid) {
		Logger.debug(TAG, "=>doGetUserInfo");
		// 网络请求
		AppServerApi.getInstance(mContext).getUserDetail(uid,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							Logger.debug(TAG, "=>doGetUserInfo onResponse:"
									+ response);
							JSONObject json = new JSONObject(response);
							// Any status other than "true", a missing one included, counts as
							// failure, and the error object's message is shown in a toast.
							if (!"true".equals(json.optString("status"))) {
								// A failure reply with no parsable error text makes this
								// constructor throw JSONException, which the catch below only
								// logs.
								JSONObject error = new JSONObject(
										json.optString("error"));
								Logger.debug(TAG, "=>doGetUserInfo error:"
										+ error.optString("message"));
								Toast.makeText(mContext,
										error.optString("message"),
										Toast.LENGTH_SHORT).show();
							} else {

								JSONObject data = new JSONObject(
										json.optString("data"));
								// The parsed user also becomes the global login user, so later
								// reads of loginUser see the refreshed data.
								UserBean user = GlobalApplication.loginUser = new Gson()
										.fromJson(data.optString("userData"),
												UserBean.class);
								mUserBean =  user;
								mIsDataLoaded = true;
								initViews();
								
							}
						} catch (Exception e) {
							Logger.debug(TAG, "=>doGetUserInfo response Exception:" + e);
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Logger.debug(TAG, "=>doGetUserInfo VolleyError:"
								+ volleyError);
						// Only timeouts are reported to the user; other network errors are just
						// logged, and the page keeps what it already shows.
						if (volleyError instanceof TimeoutError) {
							Toast.makeText(mContext,
									R.string.error_server_busy,
									Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	/**
	 * Looks up and binds the views again on every call; setOnClickListener replaces any earlier
	 * listener, so repeated calls do not stack handlers. User data is filled only when mUserBean
	 * is not null.
	 */
	final void initViews() {

		// 发出的声音
		mContent.findViewById(R.id.module_type_audio).setOnClickListener(this);

		// 喜欢的声音
		mContent.findViewById(R.id.module_type_love).setOnClickListener(this);
		// 评论的声音
		mContent.findViewById(R.id.module_type_comment).setOnClickListener(this);
		// 设置
		mContent.findViewById(R.id.module_type_setting).setOnClickListener(this);

		mUserLeverl = mContent.findViewById(R.id.user_level_view);

		View userInfoView = mContent.findViewById(R.id.user_info_view);
		// user base info view
		View header = userInfoView.findViewById(R.id.user_name_layout);
		// Fully transparent ARGB color, so whatever lies behind the name row shows through.
		header.setBackgroundColor(Color.parseColor("#00000000"));

		TextView uname_tv = (TextView) header.findViewById(R.id.uname_tv);
		TextView levelTv = (TextView) header.findViewById(R.id.level_icon);

		TextView editBtn = (TextView) header.findViewById(R.id.edit_user_icon);
		ImageView uImgView = (ImageView) userInfoView
				.findViewById(R.id.avatar_iv);
		ImageView uAvatarShade = (ImageView) userInfoView
				.findViewById(R.id.avatar_shade_iv);

		// user extra info
		TextView uage_tv = (TextView) userInfoView.findViewById(R.id.age_tv);
		View uSexView = userInfoView.findViewById(R.id.sex_iv);
		TextView uconstellation_tv = (TextView) userInfoView
				.findViewById(R.id.constellation_tv);
		TextView uid_tv = (TextView) userInfoView.findViewById(R.id.uid_tv);
		// user follow info

		View userFollowView = userInfoView
				.findViewById(R.id.user_level_view);
		userInfoView.findViewById(R.id.user_follow_type_stystem).setVisibility(
				View.GONE);
		userInfoView.findViewById(R.id.user_follow_type_herb).setVisibility(
				View.GONE);

		TextView followTV = (TextView) userFollowView
				.findViewById(R.id.follow_tv);
		TextView befollowTV = (TextView) userFollowView
				.findViewById(R.id.befollow_tv);
		TextView mybeplaynumTV = (TextView) userFollowView
				.findViewById(R.id.myaudio_tv);

		UserLevelClickListener userLevelClickListener = new UserLevelClickListener();

		userFollowView.findViewById(R.id.follow_label_layout)
				.setOnClickListener(userLevelClickListener);
		userFollowView.findViewById(R.id.befollow_label_layout)
				.setOnClickListener(userLevelClickListener);
		userFollowView.findViewById(R.id.user_beplaynum_layout)
				.setOnClickListener(userLevelClickListener);

		TextView myaudioTV = (TextView) userFollowView
				.findViewById(R.id.user_myaudio_label);
		myaudioTV.setText(mContext.getResources().getString(
				R.string.my_audio_tv));

		editBtn.setVisibility(View.VISIBLE);
		editBtn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the flag before opening the editor makes the return to this page fetch
				// the user again.
				mIsDataLoaded = false;
				Intent intent = new Intent(mContext, EditUserInfoActivity.class);
				getActivity().startActivity(intent);
			}
		});

		if (mUserBean != null) {

			uname_tv.setText(mUserBean.getNickName());

			uage_tv.setText(mUserBean.getAge());
			String sex = mUserBean.getSex();
			if (sex != null && sex.equals(mMaleStr)) {
				uSexView.setBackgroundResource(R.drawable.radio_sex_male_icon);
			} else {
				uSexView.setBackgroundResource(R.drawable.radio_sex_female_icon);
			}
			uconstellation_tv.setText(mUserBean.getConstell());
			uid_tv.setText("ID:" + mUserBean.getUid());

			// The shade view keeps the avatar as loaded. uImgView gets a copy blurred by
			// BitmapUtils.blur once its load completes, and keeps the plain image if either the
			// load or the blur gives null.
			mImageLoader.displayImage(mUserBean.getAvatarUrl(), uAvatarShade,
					AppConfig.portraitOptions);

			mImageLoader.displayImage(mUserBean.getAvatarUrl(), uImgView,
					AppConfig.portraitOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							if (loadedImage != null) {
								Bitmap bitmap = BitmapUtils.blur(
										loadedImage, 6, false);
								if (bitmap != null) {
									uImgView.setImageBitmap(bitmap);
								}
							}
						}
					});

			// 关注加好友
			followTV.setText(mUserBean.getFollow());
			befollowTV.setText(mUserBean.getBeFollow());
			try {
				// Counts from 10000 up are shown in whole units of ten thousand plus the
				// ten_thousand text. Integer division truncates, so 25300 shows as 2 followed by
				// that text, while 9999 is shown as is.
				int bePlayNum = Integer.valueOf(mUserBean.getBePlayNum());
				if (bePlayNum < 10000) {
					mybeplaynumTV.setText(mUserBean.getBePlayNum());
				} else if (bePlayNum >= 10000) {
					mybeplaynumTV.setText((bePlayNum/10000)
							+ mContext.getResources().getString(R.string.ten_thousand));
				}
			} catch (Exception e) {
				// A null or non-numeric count makes Integer.valueOf throw NumberFormatException,
				// and the field falls back to "0".
				Logger.debug(TAG, e.toString());
				mybeplaynumTV.setText("0");
			}
		}

	}

	/**
	 * Opens UserListActivity for the follow, fans or listener entry. It passes the list type from
	 * UserListFragment and the current mUserBean under "user"; that user is null if no login user
	 * was found.
	 */
	class UserLevelClickListener implements OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.follow_label_layout:
				Intent intent = new Intent(mContext, UserListActivity.class);
				intent.putExtra("type", UserListFragment.USER_ME_FOLLOW_TYPE);
				intent.putExtra("user", mUserBean);
				mContext.startActivity(intent);
				break;
			case R.id.befollow_label_layout:
				Intent intents = new Intent(mContext, UserListActivity.class);
				intents.putExtra("type", UserListFragment.USER_ME_FANS_TYPE);
				intents.putExtra("user", mUserBean);
				mContext.startActivity(intents);
				break;
			case R.id.user_beplaynum_layout:
				Intent wlIntent = new Intent(mContext,UserListActivity.class);
				wlIntent.putExtra("type", UserListFragment.USER_LISTEN_ME_TYPE);
				wlIntent.putExtra("user", mUserBean);
				mContext.startActivity(wlIntent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Creates the loading dialog only on the first call and reuses it afterwards. Requests the
	 * user detail only while mIsDataLoaded is false and mUserBean is set, so nothing is sent
	 * without a user.
	 */
	public void initListenInfos() {
		if (!mIsDataLoaded) {
			if (!NetworkChecker.isNetworkConnected(mContext)) {

			}
			if (mProgressPd == null) {
				mProgressPd = LoadingDialog2.show(mContext);
			}
			if (mUserBean != null) {
				doGetUserInfo(mUserBean.getUid());
			} else {
				Logger.debug(TAG, "==>mUserBean==NULL");
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Each module entry opens ListenListActivity with the BaseListenFragment type to list,
		// while the settings entry opens SettingActivity.
		switch (view.getId()) {
		case R.id.module_type_audio:
			Intent wlIntent = new Intent(mContext, ListenListActivity.class)
					.putExtra("type", BaseListenFragment.LISTEN_ME_UPLOAD_INFO_TYPE);
			mContext.startActivity(wlIntent);
			break;

		case R.id.module_type_love:
			Intent conIntent = new Intent(mContext, ListenListActivity.class)
					.putExtra("type", BaseListenFragment.LISTEN_ME_NOTICE_INFO_TYPE);
			mContext.startActivity(conIntent);
			break;
		case R.id.module_type_comment:
			Intent colIntent = new Intent(mContext, ListenListActivity.class)
			.putExtra("type", BaseListenFragment.LISTEN_ME_WITH_INFO_TYPE);
			mContext.startActivity(colIntent);
			break;
			
		case R.id.module_type_setting:
			Intent setIntent = new Intent(mContext, SettingActivity.class);
			mContext.startActivity(setIntent);
			break;

		default:
			break;
		}
	}

	/**
	 * User shown on the page; taken from GlobalApplication.loginUser in onCreateView and replaced
	 * by each parsed detail reply.
	 */
	UserBean mUserBean;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContent = inflater.inflate(R.layout.fragment_me_layout, container,
				false);
		// mContext is the hosting activity and must be set before initViews and any request, since
		// both use it.
		mContext = getActivity();
		mLogoutPd = new DialogHelper(getActivity());
		mImageLoader = ImageLoader.getInstance();

		// With no login user, initViews still binds the click handlers but fills no user data, and
		// initListenInfos later sends no request.
		if (GlobalApplication.loginUser != null) {
			mUserBean = GlobalApplication.loginUser;
		} else {
			Logger.debug(TAG, "GlobalApplication.sLoginUserBean==NULL");
		}
		// mMaleStr has to be read before initViews compares the user's sex with it.
		mMaleStr = mContext.getResources().getString(R.string.male).toString();
		initViews();
		return mContent;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag makes every return to the page request the user detail again, even
		// when it was already loaded.
		mIsDataLoaded = false;
		initListenInfos();
	}

}
