/*
 * Shows a pull-to-refresh list of voice posts, either the general feed or one topic's posts, with
 * a banner row above them, and plays the posts' audio. A refresh asks the server for page 1 and
 * replaces both the list and the adapter. Reaching the last row asks for page mNextPage, bounded
 * by the first and last loaded vids, and appends to the same list; isLoadMore and the footer's
 * visibility keep only one such request open. Playback runs through mPlayingBean: row clicks, the
 * handler and startPlay choose the voice, and play and stopPlay post PlaybackState events that
 * onEventMainThread passes to the host activity's service. playListener feeds progress back to the
 * matching visible row, and ListenAdapter binds the rows and sends like, follow and delete
 * requests.
 */
package com.gartenex.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartenex.app.R;
import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.activity.MainActivity;
import com.gartenex.app.activity.ReleaseHearActivity;
import com.gartenex.app.activity.ShowUserInfoActivity;
import com.gartenex.app.activity.UserListActivity;
import com.gartenex.app.adapter.ListDataAdapter;
import com.gartenex.app.adapter.TopicImageAdapter;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.bean.TopicBean;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.callback.IntResultCallback;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.ResultDispatcher;
import com.gartenex.app.common.VoicePlayCallback;
import com.gartenex.app.customview.CircularImage;
import com.gartenex.app.customview.DeletePopupWindow;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.app.customview.LoadingDialog2;
import com.gartenex.app.customview.ShareManager;
import com.gartenex.app.event.PlaybackState;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.AnimationUtil;
import com.gartenex.app.utils.BitmapUtils;
import com.gartenex.app.utils.DensityUtils;
import com.gartenex.app.utils.ViewCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 听和说Fragment
 * 
 */
public class LstAndSayFragment extends Fragment {

	private final String TAG = "LstAndSayFragment";

	/**
	 * General feed type; its page requests go through getVoiceList, and its banner row uses the
	 * scrolling pager layout.
	 */
	public static final int LISTEN_AND_SAY_INFO_TYPE = 0;

	/**
	 * Topic type; its requests go through getTopicList with mTopId, and its banner row shows the
	 * first topic with a join button.
	 */
	public static final int LISTEN_SPECIAL_INFO_TYPE = 2;

	/**
	 * Argument keys written by newInstance and read back in onCreate.
	 */
	private static final String TYPE = "type";
	private static final String TOPIC_ID = "topic_id";

	/**
	 * Chosen in onCreate from the arguments; it picks the request, the banner layout and how
	 * dealData parses a reply.
	 */
	public int mListenType = LISTEN_AND_SAY_INFO_TYPE;

	/**
	 * Sent with every topic request; it keeps this value unless onCreate reads a topic id for the
	 * topic type.
	 */
	public String mTopId = "-1";

	private View mContent;

	private LayoutInflater mInflater;

	/**
	 * Owns the ListView; its refresh state drives freshData and its last-item callback drives
	 * loadMoreData.
	 */
	PullToRefreshListView mListensPullListView;

	/**
	 * The inner ListView; row lookups for playback progress use its child indexes, which are
	 * offset from data indexes by the pull header and the banner row.
	 */
	ListView mActualListView;

	/**
	 * Footer added by initLoadMoreView; while it is visible, onLastItemVisible starts no new
	 * load-more, so it also works as a busy or end-of-list flag.
	 */
	View mLoadMore;

	/** 正在加载的View */
	View llyt_loading;

	/** 没有更多了View */
	View tvNomore;

	/**
	 * Shared with the adapter as its data list; a refresh replaces it with a new list, while a
	 * load-more appends to it.
	 */
	public List<ListenBean> mListenBenas = new ArrayList<ListenBean>();

	/** 是否正在加载更多数据标识 */
	boolean isLoadMore = false;

	/**
	 * Page size sent to getVoiceList as a string; topic requests do not send it.
	 */
	protected String pageSize = "10";

	/**
	 * Next page to ask for; freshData resets it to 1, and dealData sets it to the reply's page
	 * plus one.
	 */
	protected int mNextPage = 1;

	/** 是否需要在onResume中初始化数据，true需要，false是不需要的 */
	boolean isRefreshOnCreate = true;

	/**
	 * Created once by initListenInfos and only dismissed afterwards, so a later initListenInfos
	 * call shows the same dialog object again.
	 */
	LoadingDialog2 mProgressPd;

	/**
	 * Replaced with a new instance on each successful refresh, so getPosition and the row lookups
	 * always read the current adapter's data.
	 */
	ListenAdapter mListenAdapter;

	protected Context mContext;

	/**
	 * No-data view, shown when a refresh leaves the list empty.
	 */
	View mNoData;

	/** 是否已经成功加载过了数据 */
	boolean mIsDataLoaded = false;

	/**
	 * Banner topics from the latest dealData call; freshResponseListener hands them to the new
	 * adapter.
	 */
	List<TopicBean> topicList;

	// 侦听当前被播放或下载的信息bean
	ListenBean mPlayingBean;

	/**
	 * Main-thread handler given to every row's progress view; a message with what 0 and a
	 * VoiceBean under key data is passed to startPlay.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Any other message code is ignored.
			case 0:
				Bundle bundle = msg.getData();
				VoiceBean fetchVoiceBean = (VoiceBean) bundle
						.getSerializable("data");
				startPlay(fetchVoiceBean);
				break;
			}
		}

	};

	private UserBean mUserData;

	/**
	 * 语音播放的回调
	 */
	VoicePlayCallback playListener;

	/**
	 * The playback callback is built here once, so every play request from this fragment passes
	 * the same listener object.
	 */
	public LstAndSayFragment() {
		playListener = new VoicePlayCallback() {
			@Override
			public void onProgress(VoiceBean voiceBean, int percent) {
				// Progress for a voice without a local file path is ignored, since only
				// file-backed voices are tracked in the rows.
				if (TextUtils.isEmpty(voiceBean.getFilePath())) {
					return;
				}
				// Moves the row matching the voice's URL to the given percent, if that row is on
				// screen.
				freshPlayProgress(voiceBean, percent);
			}

			@Override
			public void onError(VoiceBean voiceBean) {
			}

			@Override
			public void onComplete(final VoiceBean voiceBean) {
				Logger.debug(TAG, "playListener=>...onComplete()");
				// Sets the finished row's bar to 100 first; the playing bean is then cleared only
				// when the finished voice has the same file path, so a late completion from an
				// earlier voice does not clear a newer one.
				freshPlayOverStatus(voiceBean);
				if (mPlayingBean != null
						&& voiceBean.getFilePath().equals(
								mPlayingBean.getAudio().getFilePath())) {
					mPlayingBean = null;
				}
			}

			@Override
			public void onEndPlay(VoiceBean voiceBean) {
			}
		};
		Logger.debug(TAG, "newInstance...");
	}

	/**
	 * 刷新数据的监听器
	 */
	protected Response.Listener<String> freshResponseListener;

	/**
	 * 加载更多的监听器
	 */
	protected Response.Listener<String> loadMoreResponseListener;

	/**
	 * 刷新数据失败的监听器
	 */
	protected Response.ErrorListener freshErrorListener;

	/**
	 * 加载更多失败的监听器
	 */
	protected Response.ErrorListener loadMoreErrorListener;

	/**
	 * 处理返回的数据 返回 List<ListenBean>，出错或类型不符时返回null
	 */
	final List<ListenBean> dealData(JSONObject jSONObject) {
		// Stays null for list types other than the two handled below, so a caller then sees the
		// same result as a parse failure.
		List<ListenBean> nListenInfoBeans = null;
		try {
			// Both types share one reply shape: data holds topicBanner and voiceList, each an
			// object with a list array.
			if (this.mListenType == LstAndSayFragment.LISTEN_AND_SAY_INFO_TYPE
					|| this.mListenType == LISTEN_SPECIAL_INFO_TYPE) {
				// The data fields are read as strings and parsed again, so a missing field gives
				// an empty string and a JSONException, which the catch below turns into null.
				JSONObject data = new JSONObject(jSONObject.optString("data"));
				String jBanner = data.optString("topicBanner");
				String jList = data.optString("voiceList");
				Gson gson = new Gson();
				JSONObject jsonData = new JSONObject(jList);
				nListenInfoBeans = gson.fromJson(jsonData.optString("list"),
						new TypeToken<List<ListenBean>>() {
						}.getType());
				// Writes topicList as a side effect even though the method returns only the posts;
				// a refresh reads that field right after this call.
				JSONObject jsonBanner = new JSONObject(jBanner);
				topicList = gson.fromJson(jsonBanner.optString("list"),
						new TypeToken<List<TopicBean>>() {
						}.getType());
				// The reply's page is one-based; a reply with page "2" makes the next load-more
				// ask for page 3, and a missing or non-numeric page throws and ends in the catch.
				mNextPage = Integer.valueOf(jsonData.optString("page")) + 1;
			}

			Logger.debug(TAG, "mNextPage===>....." + mNextPage);

		} catch (Exception e) {
			Logger.debug(TAG, "=>dealData  Exception:...." + e);
			// Any parse error yields null, which the callers treat as no new posts.
			nListenInfoBeans = null;
		}
		return nListenInfoBeans;
	}

	/**
	 * Restarts the list from page 1; the reply goes to freshResponseListener or
	 * freshErrorListener.
	 */
	final void freshData() {

		// Without a network the request is skipped, but the dialog and the pull header are still
		// closed so the UI is not left waiting.
		if (!NetworkChecker.isNetworkConnected(mContext)) {
			if (mProgressPd != null) {
				mProgressPd.dismiss();
			}
			if (mListensPullListView != null) {
				mListensPullListView.onRefreshComplete();
			}
			Logger.debug(TAG, "freshData...no...network");
			return;
		}
		// Hides the footer, which also re-enables load-more after an earlier "no more" state.
		mLoadMore.setVisibility(View.INVISIBLE);
		// Reset before the request so both the request and any later load-more start from page 1.
		mNextPage = 1;

		// "0", "0" stand in the vid bounds here, the same values loadMore sends when the list is
		// empty.
		if (mListenType == LISTEN_AND_SAY_INFO_TYPE) {
			AppServerApi.getInstance(mContext).getVoiceList("" + mNextPage,
					"0", "0", pageSize, freshResponseListener,
					freshErrorListener);
		}
		// Topic requests carry mTopId and no page size.
		if (mListenType == LISTEN_SPECIAL_INFO_TYPE) {
			AppServerApi.getInstance(mContext).getTopicList(mTopId,
					"" + mNextPage, "0", "0", freshResponseListener,
					freshErrorListener);
		}

	}

	/**
	 * 刷新播放完结的状态可直接播放下一个了
	 */
	final void freshPlayOverStatus(VoiceBean media) {
		// Marks the visible row of the given voice as fully played; rows that are scrolled away
		// are left alone.
		Logger.debug(TAG, "=>freshPlayOverStatus");
		int position = getPosition(media);
		if (position != -1) {
			// 列表中数据前还有下拉头和banner
			position++;
			// Data index i is adapter row i + 1 after the banner, and the pull header adds one
			// more list row; with i = 3 and the first visible row at 0, this reads child 5.
			View content = mActualListView.getChildAt(position
					- mActualListView.getFirstVisiblePosition() + 1);
			if (content != null) {
				// Row views come from the adapter's item layout, so the cached progress view is
				// expected to be there.
				ListenProgressVoiceView progressVoiceView = (ListenProgressVoiceView) ViewCacheUtil
						.findCachedView(content, R.id.pbv_progress_voice_view);
				progressVoiceView.updateUI(100);
				Logger.debug(TAG, "<=freshPlayOverStatus");
			}

		}
	}

	/**
	 * Updates the visible row of the given voice to the reported percent; it uses the same row
	 * arithmetic as freshPlayOverStatus, and nothing is drawn when the row is off screen.
	 */
	final void freshPlayProgress(VoiceBean media, int percent) {
		Logger.debug(TAG, "=>freshPlayProgress");
		int position = getPosition(media);
		if (position != -1) {
			position++;
			View content = mActualListView.getChildAt(position
					- mActualListView.getFirstVisiblePosition() + 1);
			if (content != null) {
				ListenProgressVoiceView progressVoiceView = (ListenProgressVoiceView) ViewCacheUtil
						.findCachedView(content, R.id.pbv_progress_voice_view);
				progressVoiceView.setPlayProgress(percent);
				Logger.debug(TAG, "<=freshPlayProgress");
			}

		}
	}

	/**
	 * 根据voiceBean获取position
	 */
	private int getPosition(VoiceBean voiceBean) {
		// Matches by audio URL against the current adapter's data, so positions refer to the data
		// list and not to list rows.
		List<ListenBean> listBeans = mListenAdapter.getDatas();
		String url = voiceBean.getUrl();
		// The first match wins, so duplicate URLs map to the earliest post.
		for (int i = 0; i < listBeans.size(); i++) {
			String aUrl = listBeans.get(i).getAudio().getUrl();
			if (url.equals(aUrl)) {
				return i;
			}
		}
		// -1 tells the callers the voice is no longer in the list, for example after a refresh
		// replaced it.
		return -1;
	}

	/**
	 * 刷新或加载更多监听器
	 */
	private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		// Each pull starts a new task; the task delays the request and then runs freshData.
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// 刷新
			new RefreshDatatTask().execute();
		}
	};

	/**
	 * Waits one second off the UI thread and then calls freshData from onPostExecute, which runs
	 * on the UI thread where the views and the request queue are used.
	 */
	class RefreshDatatTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An interrupt only shortens the wait; the refresh still runs.
				Thread.sleep(1000);
			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			freshData();
		}
	}

	/**
	 * 滑动到底部时，加载监听器
	 */
	private PullToRefreshBase.OnLastItemVisibleListener mOnLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			// Load-more runs only when no refresh is in progress and the footer is hidden, which
			// rules out a second load-more and also any load after "no more" until the next
			// refresh.
			if (!mListensPullListView.isRefreshing()
					&& mLoadMore.getVisibility() != View.VISIBLE) {
				loadMoreData();
			}
		}
	};

	/**
	 * 尚未成功加载过数据时，触发下拉刷新
	 */
	public void initListenInfos() {
		// Does nothing once a refresh reply has been accepted, so returning to the fragment does
		// not reload the list.
		if (!this.mIsDataLoaded) {
			Logger.debug(TAG, " initListenInfos ==>..." + "mIsDataLoaded..."
					+ mIsDataLoaded);
			// The dialog is closed by the refresh callbacks, or by freshData when there is no
			// network.
			if (mProgressPd == null) {
				mProgressPd = LoadingDialog2.show(mContext);
			}

			// Puts the pull view into its refreshing state, the path by which mOnRefreshListener
			// and then freshData run.
			mListensPullListView.setRefreshing();
		}
	}

	/**
	 * The argument is not read; clearing the loaded flag forces initListenInfos to refresh again.
	 */
	public void initListenInfos(boolean isRefresh) {
		this.mIsDataLoaded = false;
		initListenInfos();
	}

	{

		// Instance initializer: the four network listeners exist before any constructor or
		// lifecycle method can start a request.
		this.freshResponseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Set before parsing; every failure branch below sets it back to false, so the
				// next onResume tries again.
				mIsDataLoaded = true;
				try {
					Logger.debug(TAG, "=>freshResponseListener" + "...response:"
							+ response);
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.optString("status");
					List<ListenBean> nListenInfoBeans = null;
					// Only a reply whose status is the string "true" is parsed as data.
					if ("true".equals(status)) {
						nListenInfoBeans = dealData(jsonObject);

						if (mListenType == LISTEN_SPECIAL_INFO_TYPE
								|| mListenType == LISTEN_AND_SAY_INFO_TYPE) {
							// A null result keeps the current list on screen and shows the no-data
							// view only when that list is empty.
							if (nListenInfoBeans != null) {
								// An empty first page shows the no-data view; any posts hide it.
								mNoData.setVisibility(nListenInfoBeans.size() == 0 ? View.VISIBLE : View.INVISIBLE);
								mListenBenas = nListenInfoBeans;
								// A new adapter is made instead of updating the old one, so the
								// banner row is inflated and initialized again with the new
								// topicList.
								mListenAdapter = new ListenAdapter(
										getActivity(), mListenBenas,
										mListenType);
								mListenAdapter.setBanners(topicList);
								mActualListView.setAdapter(mListenAdapter);
							} else {
								if (mListenBenas == null
										|| mListenBenas.size() == 0) {
									mNoData.setVisibility(View.VISIBLE);
								}
							}
						}
					} else {

						// A failed status reads error.message for the log only; the list on screen
						// is kept.
						JSONObject errorInfor = new JSONObject(
								jsonObject.optString("error"));
						String errMessage = errorInfor.optString("message");
						Logger.debug(
								TAG,
								"=>freshResponseListener error:"
										+ errMessage);
						if (mListenBenas != null
								&& mListenBenas.size() != 0) {
							mNoData.setVisibility(View.GONE);

						} else {
							mNoData.setVisibility(View.VISIBLE);
						}
						if (mProgressPd != null) {
							mProgressPd.dismiss();
						}
						if (mListensPullListView != null) {
							mListensPullListView.onRefreshComplete();
						}

						// Returns here because the closing steps at the end have already been done
						// in this branch.
						mIsDataLoaded = false;
						return;
					}
				} catch (Exception e) {
					Logger.debug(TAG,
							"=>freshResponseListener catch Exception:" + e);
					// A parse failure keeps any posts already shown and shows the no-data view
					// only if there are none.
					if (mListenBenas == null || mListenBenas.size() == 0) {
						mNoData.setVisibility(View.VISIBLE);
					}

					mIsDataLoaded = false;
					e.printStackTrace();
				}
				// Reached after success or a caught exception; it closes the dialog and the pull
				// header in both cases.
				if (mProgressPd != null) {
					mProgressPd.dismiss();
				}
				if (mListensPullListView != null) {
					mListensPullListView.onRefreshComplete();
				}
			}
		};

		this.loadMoreResponseListener = new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				try {
					Logger.debug(TAG, "=>loadMoreResponseListener"
							+ "...response:" + response);
					// Cleared first, so any outcome, including an exception below, allows the next
					// load-more.
					isLoadMore = false;
					JSONObject jsonObject = new JSONObject(response);
					String status = jsonObject.optString("status");
					if ("true".equals(status)) {
						List<ListenBean> nListenInfoBeans = dealData(jsonObject);

						// A page with posts hides the footer and appends; an empty or unreadable
						// page turns the footer into "no more", which then blocks further
						// load-more until a refresh.
						if (nListenInfoBeans != null
								&& nListenInfoBeans.size() != 0) {
							Logger.debug(TAG, "load more size..."
									+ nListenInfoBeans.size());
							mLoadMore.setVisibility(View.INVISIBLE);
							// The page is appended to the shared list and passed to the adapter
							// again so the new rows are drawn.
							mListenBenas.addAll(nListenInfoBeans);
							mListenAdapter.setmDatas(mListenBenas);
						} else {
							mLoadMore.setVisibility(View.VISIBLE);
							llyt_loading.setVisibility(View.GONE);
							tvNomore.setVisibility(View.VISIBLE);
						}
					} else {
						JSONObject errorInfor = new JSONObject(
								jsonObject.optString("error"));
						String errMessage = errorInfor.optString("message");
						Logger.debug(TAG, "=>loadMoreResponseListener error:"
								+ errMessage);
						// A failed status only hides the footer, so scrolling to the end tries the
						// same page again.
						mLoadMore.setVisibility(View.INVISIBLE);
						return;
					}

				} catch (Exception e) {
					Logger.debug(TAG, "=>loadMoreResponseListener catch Exception:"
							+ e);
					// A parse failure leaves mNextPage as it was, so the next attempt asks for the
					// same page.
					isLoadMore = false;
					mLoadMore.setVisibility(View.INVISIBLE);
					e.printStackTrace();
				}
			}
		};
		this.freshErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A failed refresh keeps the loaded flag unchanged, so it stays false until some
				// refresh reply is accepted and onResume keeps retrying.
				mListensPullListView.onRefreshComplete();
				if (mProgressPd != null) {
					mProgressPd.dismiss();
				}
				mLoadMore.setVisibility(View.INVISIBLE);
				// The no-data view appears only when there is nothing to show.
				if (mListenBenas == null || mListenBenas.size() == 0) {
					mNoData.setVisibility(View.VISIBLE);
				}
				// Load-more is also cleared here, so a refresh error does not leave load-more
				// blocked.
				if (isLoadMore) {
					isLoadMore = false;
				}
				Logger.debug(TAG, "=>doGetListenList VolleyError:" + error);

			}
		};
		this.loadMoreErrorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Hides the footer and clears the busy flag, so reaching the end again retries the
				// same page.
				mLoadMore.setVisibility(View.INVISIBLE);
				if (isLoadMore) {
					isLoadMore = false;
				}
				Logger.debug(TAG, "=>doGetListenList VolleyError:" + error);
			}

		};
	}

	/**
	 * Called from the handler with the voice a row reports; it plays that voice only if it is
	 * still the current playing bean, comparing by file path.
	 */
	final void startPlay(VoiceBean downloadedVoice) {
		Logger.debug(TAG, "=>startPlay");
		// Without a current bean a user action has since stopped playback, so the report is
		// dropped.
		if (mPlayingBean == null) {
			Logger.debug(TAG, "=>mPlayingBean == null");
			return;
		}

		// A report for another voice means the user picked a different post in the meantime, so
		// this one is dropped.
		if (!downloadedVoice.getFilePath().equals(
				mPlayingBean.getAudio().getFilePath())) {
			Logger.debug(
					TAG,
					"=>downloaded is not playing object..."
							+ downloadedVoice.getFilePath() + "\n"
							+ mPlayingBean.getAudio().getFilePath());
			return;
		}
		// A voice that is no longer in the list, for example after a refresh, is not played.
		int position = getPosition(downloadedVoice);
		if (position != -1) {
			// 其他正在播放的是否需要设 其播放状态为完毕
			if (mPlayingBean != null
					&& !downloadedVoice.getFilePath().equals(
							mPlayingBean.getAudio().getFilePath())) {
				freshPlayOverStatus(mPlayingBean.getAudio());
				stopPlay();
			}
			// Same row arithmetic as freshPlayOverStatus: data index i is list child i + 2 minus
			// the first visible position.
			position++;
			View content = mActualListView.getChildAt(position
					- mActualListView.getFirstVisiblePosition() + 1);
			// When the row is off screen there is no view to play through, so the voice goes to
			// the service via a PlaybackState event with playListener as target.
			if (content == null) {
				Logger.debug(TAG, "=>content==null");
				play(downloadedVoice);
			} else {
				// When the row is visible, its progress view plays the voice and reports through
				// playListener.
				ListenProgressVoiceView voiceView = (ListenProgressVoiceView) ViewCacheUtil
						.findCachedView(content, R.id.pbv_progress_voice_view);
				voiceView.playWithListener(playListener);
				Logger.debug(TAG, "<=startPlay");
			}
		}

	}

	/**
	 * 初始化加载更多视图
	 */
	private void initLoadMoreView() {
		// Needs mInflater, which onCreateView sets before initViews runs.
		if (this.mInflater != null) {
			// Inflated with no parent, so the footer gets the list's default layout params.
			mLoadMore = mInflater.inflate(R.layout.view_load_more, null);
			mActualListView.addFooterView(mLoadMore);
			// Starts hidden; its visibility then marks load-more as busy or finished, see
			// onLastItemVisible.
			mLoadMore.setVisibility(View.INVISIBLE);
			llyt_loading = mLoadMore.findViewById(R.id.llyt_loading);
			tvNomore = mLoadMore.findViewById(R.id.tv_nomore);
		}
	}

	/**
	 * 初始化刷新列表
	 */
	private void initFreshListView() {
		// Wires the pull view's two callbacks: pulling down refreshes, and reaching the last row
		// loads more.
		mListensPullListView = (PullToRefreshListView) mContent
				.findViewById(R.id.ptrlv_lstandsay_listview);
		mListensPullListView.setOnRefreshListener(mOnRefreshListener);
		mListensPullListView
				.setOnLastItemVisibleListener(mOnLastItemVisibleListener);
		// Only pull-down is enabled; the next page is triggered by the last-item callback instead
		// of a pull from the end.
		mListensPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);// 只做下拉刷新
		// The inner ListView is kept for headers, footers, the adapter and row lookups.
		this.mActualListView = mListensPullListView.getRefreshableView();
		// Image loads keep running while the list scrolls or flings, since both pause flags are
		// false.
		mListensPullListView.setOnScrollListener(new PauseOnScrollListener(
				ImageLoader.getInstance(), false, false));
		// The first adapter holds the still empty list, so only the banner row exists until a
		// refresh reply arrives.
		mListenAdapter = new ListenAdapter(getActivity(), mListenBenas,
				mListenType);
		mActualListView.setAdapter(mListenAdapter);
	}

	/**
	 * 初始化无数据的页面
	 */
	private void initNoData() {
		// The no-data view starts hidden and is shown only by the refresh callbacks.
		mNoData = mContent.findViewById(R.id.rl_nodate_container);
		mNoData.setVisibility(View.INVISIBLE);
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		// The order matters: initLoadMoreView needs the ListView that initFreshListView sets.
		initFreshListView();
		initLoadMoreView();
		initNoData();
		View head = mContent.findViewById(R.id.rl_title);
		TextView titleTv = (TextView) head.findViewById(R.id.zh_title_textView);
		TextView shadeTv = (TextView) head
				.findViewById(R.id.zh_share_textView);
		// The topic type gets the topic title and shows the share text view; for other types its
		// visibility comes from the layout.
		if (mListenType == LISTEN_SPECIAL_INFO_TYPE) {
			titleTv.setText(mContext.getResources().getString(R.string.topic));
			shadeTv.setVisibility(View.VISIBLE);

		}
		// Stops playback before finishing the host activity, so the service does not keep playing
		// for a closed screen.
		shadeTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				stopPlay();
				getActivity().finish();

			}
		});

	}

	/**
	 * Requests page mNextPage; the reply goes to loadMoreResponseListener or
	 * loadMoreErrorListener.
	 */
	private void loadMore() {
		// Without a network, isLoadMore stays false and the footer is hidden, so reaching the end
		// later tries again.
		if (!NetworkChecker.isNetworkConnected(mContext)) {
			mLoadMore.setVisibility(View.INVISIBLE);
			if (mProgressPd != null) {
				mProgressPd.dismiss();
			}
			if (mListensPullListView != null) {
				mListensPullListView.onRefreshComplete();
			}
			return;
		}
		// Set before the request and cleared by either load-more callback, so loadMoreData starts
		// only one at a time.
		isLoadMore = true;

		if (mListenType == LISTEN_AND_SAY_INFO_TYPE) {
			// The first and last loaded vids bound the page; for posts with vids 90 through 81 the
			// request sends start 90 and end 81.
			if (mListenBenas != null && mListenBenas.size() > 0) {
				// These are the vids of the list as it is now, after all earlier pages were
				// appended.
				String startVid = mListenBenas.get(0).getVid();
				String endVid = mListenBenas.get(mListenBenas.size() - 1)
						.getVid();
				AppServerApi.getInstance(mContext).getVoiceList(
						"" + mNextPage, startVid, endVid, pageSize,
						loadMoreResponseListener, loadMoreErrorListener);
			} else {
				// With an empty list there are no vids to send, so "0", "0" are used, as in
				// freshData.
				AppServerApi.getInstance(mContext).getVoiceList(
						"" + mNextPage, "0", "0", pageSize,
						loadMoreResponseListener, loadMoreErrorListener);
			}

		}
		// The topic request sends the same bounds plus mTopId and no page size.
		if (mListenType == LISTEN_SPECIAL_INFO_TYPE) {
			if (mListenBenas != null && mListenBenas.size() > 0) {
				String startVid = mListenBenas.get(0).getVid();
				String endVid = mListenBenas.get(mListenBenas.size() - 1)
						.getVid();
				AppServerApi.getInstance(mContext).getTopicList(mTopId,
						"" + mNextPage, startVid, endVid,
						loadMoreResponseListener, loadMoreErrorListener);
			} else {
				AppServerApi.getInstance(mContext).getTopicList(mTopId,
						"" + mNextPage, "0", "0", loadMoreResponseListener,
						loadMoreErrorListener);
			}
		}

	}

	/**
	 * 
	 * <b>描述：</b>
	 * <p>
	 * 加载更多数据
	 * </p>
	 */
	final void loadMoreData() {
		// Skips the call while a load-more is open; only the last-item listener calls this in the
		// code shown.
		if (isLoadMore != true) {

			// The footer is shown before the request, and its visibility blocks further load-more
			// until a callback hides it.
			setLoadMoreView();
			loadMore();
		}
	}

	/**
	 * Without a topic id; onCreate then keeps mTopId at "-1" for any type except the topic type.
	 */
	public static LstAndSayFragment newInstance(int type) {
		LstAndSayFragment fragment = new LstAndSayFragment();
		Bundle args = new Bundle();
		args.putInt(TYPE, type);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Used for the topic type; the id is read in onCreate only when the type is the topic type.
	 */
	public static LstAndSayFragment newInstance(int type, String topId) {
		LstAndSayFragment fragment = new LstAndSayFragment();
		Bundle args = new Bundle();
		args.putInt(TYPE, type);
		args.putString(TOPIC_ID, topId);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 初始化更多数据视图
	 */
	private void setLoadMoreView() {
		// The footer is shown with the spinner rotating and the "no more" text hidden; the
		// load-more callbacks change this later.
		mLoadMore.setVisibility(View.VISIBLE);
		ImageView iv_loading = (ImageView) mLoadMore
				.findViewById(R.id.iv_loading);
		// The spinner view is looked up each time, while the loading and "no more" views were kept
		// by initLoadMoreView.
		AnimationUtil.startRotateAnimation(iv_loading);
		llyt_loading.setVisibility(View.VISIBLE);
		tvNomore.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(TAG, "onCreate...");
		// Without arguments the fragment keeps the feed type and mTopId "-1".
		if (getArguments() != null) {
			mListenType = getArguments().getInt(TYPE);
			// Bundle.getString returns null for a missing key, so a topic fragment made through
			// newInstance(int) gets a null mTopId.
			if (mListenType == LISTEN_SPECIAL_INFO_TYPE) {
				mTopId = getArguments().getString(TOPIC_ID);
			}

		}
		// Registered once for the fragment's life, so a view made again does not register twice.
		// EventBus delivers PlaybackState to onEventMainThread on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops playback when the fragment goes away, so the service does not keep playing for a
		// fragment that no longer exists.
		stopPlay();
		// After the stop above, so that this fragment's own onEventMainThread still receives it.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Receives every PlaybackState posted on the default bus, including the ones play and stopPlay
	 * post here, and passes them to the host activity's service.
	 */
	public void onEventMainThread(PlaybackState event) {

		Logger.debug(TAG, "onEventMainThread==> event type :" + event.getIndex());

		int index = event.getIndex();

		// Index 1 starts playback and index 2 stops it; other values are ignored.
		switch (index) {
		// Playback goes to the service through the host activity; any exception, such as a host
		// that is not MainActivity or no activity at all, is logged and nothing plays.
		case 1:
			try {
				MainActivity act = (MainActivity) getActivity();
				VoiceBean mediaObj = event.getVoice();
				// The event's target is the listener that will get progress and completion, which
				// is playListener when posted by play.
				act.getService().playVoice(mediaObj, event.getTarget());
			} catch (Exception e) {
				Logger.debug(TAG,
						"onEventMainThread == actvity change to MainActivity fail");
			}

			break;

		case 2:
			// Cleared before the service call, so even a failed stop leaves no current bean and
			// later reports are dropped by startPlay.
			mPlayingBean = null;
			try {
				MainActivity act = (MainActivity) getActivity();
				// A missing or different host activity is logged in the same way as for index 1.
				act.getService().stopPlay();
			} catch (Exception e) {
				Logger.debug(TAG,
						"onEventMainThread == actvity change to MainActivity fail");
			}
			break;
		default:
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.debug(TAG, " onCreateView ==>");
		// The layout is inflated without attaching, as onCreateView requires; the system attaches
		// the returned view.
		mContent = inflater.inflate(R.layout.fragment_lstandsay_listview,
				container, false);
		// mInflater and mContext are set here, before initViews, because the views and the adapter
		// use both.
		mInflater = LayoutInflater.from(getActivity());
		mContext = getActivity();
		// Runs on every view creation, so a new view gets new list, footer and no-data objects,
		// while the bus registration in onCreate stays single.
		initViews();

		// The fragment becomes the dispatcher's first listener each time its view is created;
		// results 1, 2, 4 and 5 stop playback, and others are ignored.
		ResultDispatcher.getInstance().setFirstListener(
				new IntResultCallback() {

					@Override
					public void onResult(int result) {
						Logger.debug(TAG, "onResult(int phoneState)==>");
						switch (result) {
						case 1:
							stopPlay();
							break;
						case 2:
							stopPlay();
							break;
						case 4:
							stopPlay();
							break;
						case 5:
							stopPlay();
							break;
						}

					}
				});
		return mContent;
	}

	@Override
	public void onResume() {
		Logger.debug(TAG, " onResume ==>");
		// Each resume asks for the first load, which initListenInfos skips once a refresh reply
		// has been accepted.
		if (this.isRefreshOnCreate) {
			initListenInfos();
		}
		super.onResume();
	}

	/**
	 * Binds one banner row at position 0 for the feed and topic types and one post row per bean,
	 * where row r shows bean r - 1; other list types get no banner row.
	 */
	public class ListenAdapter extends ListDataAdapter<ListenBean> {
		/**
		 * Set from the latest refresh reply before the adapter is attached, so initBanner sees it
		 * when the banner row is first made.
		 */
		List<TopicBean> mBanners;

		/**
		 * Decides whether there is a banner row and which banner layout is used; only the
		 * constructor sets it.
		 */
		private int mListenType;

		TopicImageAdapter mTopicImagePagerAdapter;

		/**
		 * One dot per banner image, rebuilt by initIndicators and recoloured by
		 * MyOnPageChangeListener.
		 */
		List<ImageView> mIndicators = new ArrayList<ImageView>();

		/**
		 * Keeps the dots in step with the pager: the pager index is mapped to a banner index and
		 * only that dot gets the selected drawable.
		 */
		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int index) {
				// The pager index can run far past the banner count, so the adapter maps it back
				// to a banner index.
				int realPosition = mTopicImagePagerAdapter
						.getRealPosition(index);

				// With one banner no dots were made, so this loop does nothing.
				for (int i = 0; i < mIndicators.size(); i++) {
					if (i == realPosition) {
						mIndicators.get(i).setBackgroundResource(
								R.drawable.indicator_select);
					} else {
						mIndicators.get(i).setBackgroundResource(
								R.drawable.indicator_unselect);
					}
				}

			}
		}

		/**
		 * Must be called before the adapter is attached, because the banner row is built only when
		 * its view is first created.
		 */
		public void setBanners(List<TopicBean> banners) {
			this.mBanners = banners;
		}

		/**
		 * Sets the adapter's own user field used by the user banner and the follow button.
		 */
		public void setUserData(UserBean userData) {
			this.mUserData = userData;
		}

		/**
		 * Kept in a field so the click handler inside the popup can dismiss it.
		 */
		DeletePopupWindow mDelWin;

		/**
		 * Data is shared with the fragment by reference, so appends to mListenBenas show up here
		 * after setmDatas.
		 */
		public ListenAdapter(Context context, List datas, int listenType) {
			super(context, datas);
			this.mListenType = listenType;
			// Cached once so gender checks in both banner and rows compare against the same male
			// label.
			mMaleStr = mContext.getResources().getString(R.string.male)
					.toString();
		}

		/**
		 * Shows a delete popup at the bottom of the screen for the given list row.
		 */
		final void createDeleteRecordDialog(final int position, View v) {
			mDelWin = new DeletePopupWindow(mContext, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mDelWin.dismiss();
					switch (v.getId()) {
					case R.id.tv_delete:
						// The row number includes the banner, so row r deletes bean r - 1.
						doDeleteVoice(mDatas.get(position - 1).getVid(),
								position);
						break;

					default:
						break;
					}
				}
			});
			// The popup is anchored to the pressed row but placed at the bottom centre of the
			// window.
			mDelWin.showAtLocation(v, Gravity.BOTTOM
					| Gravity.CENTER_HORIZONTAL, 0, 0);
		}

		@Override
		public int getCount() {
			// The feed and topic types reserve row 0 for the banner.
			if (this.mListenType == LISTEN_AND_SAY_INFO_TYPE
					|| this.mListenType == LISTEN_SPECIAL_INFO_TYPE) {
				// A null list still counts one row, the banner; three beans give four rows.
				return mDatas == null ? 1 : mDatas.size() + 1;
			} else {
				// Types without a banner count only their beans, and a null list gives no rows.
				return mDatas == null ? 0 : mDatas.size();
			}
		}

		/**
		 * The banner is set up only when its view is first created; post rows are bound again on
		 * every call so recycled views show the right bean.
		 */
		@Override
		protected View getItemLayout(View convertView, int position,
				ViewGroup parent) {
			int type = getItemViewType(position);
			Logger.debug(TAG, "getItemLayout...position..." + position);
			// A new view is made only when there is nothing to recycle; getViewTypeCount ensures a
			// recycled view has the same type.
			if (convertView == null) {
				Logger.debug(TAG, "=>getItemLayout...convertView == null...");
				convertView = createViewByType(position);
				// A recycled banner view keeps its earlier setup, which is why a refresh makes a
				// new adapter rather than reusing this one.
				if (type == LISTEN_BANNER_TYPE) {
					initBanner(convertView);
				}
			}

			// Post rows are bound on every call, including recycled views.
			if (type == LISTEN_ITEM_TYPE) {
				initViews(position, convertView);
			}
			return convertView;
		}

		/**
		 * Two types, banner and post, so the ListView keeps separate recycle pools and never gives
		 * a banner view to a post row.
		 */
		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Row 0 is the banner only for the feed and topic types; every other row, and every row of
		 * other types, is a post.
		 */
		@Override
		public int getItemViewType(int position) {

			return (position == 0 && (this.mListenType == LISTEN_AND_SAY_INFO_TYPE || this.mListenType == LISTEN_SPECIAL_INFO_TYPE)) ? LISTEN_BANNER_TYPE
					: LISTEN_ITEM_TYPE;
		}

		/**
		 * View type values; they must stay within 0 and getViewTypeCount minus one.
		 */
		private static final int LISTEN_BANNER_TYPE = 0;
		private static final int LISTEN_ITEM_TYPE = 1;

		/**
		 * Inflates the layout for a row's type; the banner layout depends on the list type.
		 */
		private View createViewByType(int position) {
			View view = null;
			switch (getItemViewType(position)) {
			case LISTEN_BANNER_TYPE:
				if (this.mListenType == LISTEN_AND_SAY_INFO_TYPE) {
					view = mInflater.inflate(
							R.layout.listitem_listen_list_banner, null);
				}
				if (this.mListenType == BaseListenFragment.LISTEN_USER_INFO_INFO_TYPE) {
					view = mInflater.inflate(R.layout.listitem_user_list_banner,
							null);

				}
				if (this.mListenType == LISTEN_SPECIAL_INFO_TYPE) {
					view = mInflater.inflate(
							R.layout.listitem_listen_special_banner,
							null);

				}
				break;
			case LISTEN_ITEM_TYPE:
				view = mInflater.inflate(
						R.layout.listitem_listen_list_item, null);
				break;
			}
			return view;
		}

		/**
		 * Builds one dot per image inside ll_indicator, with the first one selected.
		 */
		private void initIndicators(View view, List<String> downLoadImages) {
			Logger.debug(TAG, "initIndicators...");
			// The old dots and views are removed first, so a second call does not add to them.
			mIndicators.clear();
			LinearLayout ll = (LinearLayout) view
					.findViewById(R.id.ll_indicator);
			// This removes the dots from the layout; the list clear above removes them from the
			// page listener.
			ll.removeAllViews();
			for (int i = 0; i < downLoadImages.size(); i++) {
				ImageView indicator = new ImageView(mContext);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// The left margin is 10 raw pixels, not density-scaled.
				layoutParams.setMargins(10, 0, 0, 0);
				layoutParams.gravity = Gravity.CENTER_VERTICAL;
				indicator.setLayoutParams(layoutParams);
				// The first dot is selected to match the first banner shown.
				if (i == 0) {
					indicator.setBackgroundResource(R.drawable.indicator_select);
				} else {
					indicator.setBackgroundResource(R.drawable.indicator_unselect);
				}
				mIndicators.add(indicator);
				ll.addView(indicator);
			}
		}

		/**
		 * The banner pager from the last banner setup; only initListenSpecilBanner assigns it.
		 */
		private AutoScrollViewPager viewPager;

		/**
		 * The whole banner row is hidden when there are no banners; the type then chooses how it
		 * is filled.
		 */
		private void initBanner(View view) {

			Logger.debug(TAG, "initBanner...");
			// A hidden banner row still occupies position 0, so the data offset stays one.
			if (mBanners != null && mBanners.size() > 0) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
			// Each type has its own banner setup, matching the layout chosen in createViewByType.
			if (this.mListenType == LISTEN_AND_SAY_INFO_TYPE) {
				initListenSpecilBanner(view);
			}
			if (mListenType == BaseListenFragment.LISTEN_USER_INFO_INFO_TYPE) {

				initUserBander(view);
			}
			if (this.mListenType == LISTEN_SPECIAL_INFO_TYPE) {
				initTopicBanner(view);
			}

		}

		/**
		 * Fills the feed banner pager from mBanners and, with two or more banners, adds dots and
		 * starts auto-scrolling.
		 */
		private void initListenSpecilBanner(View view) {
			Logger.debug(TAG, "initListenSpecilBanner...");
			// With no banners the row was already hidden by initBanner, so there is nothing to
			// fill.
			if (mBanners == null) {
				Logger.debug(TAG, "initListenSpecilBanner..mBanners == null.");
				return;
			}

			if (mBanners.size() == 0) {
				Logger.debug(TAG, "initListenSpecilBanner..mBanners.size() == 0.");
				return;
			}

			// The pager height is set in code to 113 dp converted to pixels, inside a FrameLayout
			// parent.
			viewPager = (AutoScrollViewPager) view
					.findViewById(R.id.viewPager);
			FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dip2px(mContext, 113.0F));
			viewPager.setLayoutParams(parms);

			// The URLs are collected only to count the images for the dots and the start index;
			// the pager adapter gets the banners themselves.
			List<String> downLoadImages = new ArrayList<String>();
			for (int i = 0; i < mBanners.size(); i++) {
				downLoadImages.add(mBanners.get(i).getUrl());
			}
			// setInfinite returns the adapter, so the pager is given the adapter with infinite
			// mode on.
			mTopicImagePagerAdapter = new TopicImageAdapter(mContext, mBanners)
					.setInfinite(true);
			viewPager.setAdapter(mTopicImagePagerAdapter);
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			// Time between automatic page changes, in milliseconds.
			int DELAY_MILLIS = 5000;
			viewPager.setInterval(DELAY_MILLIS); // 设置滚动间隔
			// A single banner gets no dots and does not auto-scroll.
			if (downLoadImages.size() > 1) {
				initIndicators(view, downLoadImages);
				viewPager.startAutoScroll();
			}
			// Starts at a large multiple of the banner count: for 4 banners, 1073741823 % 4 = 3
			// gives 1073741820, and for 3 banners the remainder is 0 so 1073741823 is used.
			viewPager.setCurrentItem(1073741823 - (1073741823 % downLoadImages.size()));
		}

		/**
		 * Shows the first banner topic's image and wires its join button; with no banners the row
		 * stays hidden.
		 */
		private void initTopicBanner(View view) {
			if (mBanners != null && mBanners.size() > 0) {
				ImageView topIcIv = (ImageView) view
						.findViewById(R.id.iv_topic_icon);
				Button topicButton = (Button) view
						.findViewById(R.id.bt_join_topic);
				// Only the first banner is used, even if the reply held more.
				mImageLoader.displayImage(mBanners.get(0).getUrl(), topIcIv,
						AppConfig.topicOptions);

				// Stops playback and opens the release screen for this topic's id.
				topicButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						stopPlay();
						Intent intent = new Intent(mContext,
								ReleaseHearActivity.class);
						intent.putExtra("topicId",
								mBanners.get(0).getTopicId());
						mContext.startActivity(intent);

					}
				});
			}
		}

		/**
		 * The shared image loader; avatars, backgrounds and topic images all load through it.
		 */
		private ImageLoader mImageLoader = ImageLoader.getInstance();

		public DisplayImageOptions noDefaultOption = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.build();

		/**
		 * Maps a voice URL to its local download path when a post is clicked.
		 */
		FileManager fileManager = new FileManager();

		/**
		 * Localised male label; a user's sex is compared to it to choose the boy or girl badge.
		 */
		private String mMaleStr;

		private View userbanderView;

		/**
		 * Read when the follow button is clicked, so the follow state flips follow and unfollow
		 * according to the latest reply.
		 */
		UserBean mUserData;

		/**
		 * 用户信息的监听器
		 */
		class UserLevelClickListener implements View.OnClickListener {
			/**
			 * Stops playback, then opens the user list with a type matching the tapped counter and
			 * the current user.
			 */
			@Override
			public void onClick(View view) {
				stopPlay();
				// Each container id maps to one list type; taps on other views do nothing.
				switch (view.getId()) {
				case R.id.ll_followers_container:
					Intent intent = new Intent(mContext, UserListActivity.class);
					intent.putExtra("type", UserListFragment.USER_ME_FOLLOW_TYPE);
					intent.putExtra("user", mUserData);
					mContext.startActivity(intent);
					break;

				case R.id.ll_pls_followers_container:
					Intent intentFriend = new Intent(mContext,
							UserListActivity.class);
					intentFriend.putExtra("type", UserListFragment.USER_ME_FANS_TYPE);
					intentFriend.putExtra("user", mUserData);
					mContext.startActivity(intentFriend);
					break;

				case R.id.ll_pl_fans_container:
					Intent intentFrans = new Intent(mContext,
							UserListActivity.class);
					intentFrans.putExtra("type", UserListFragment.USER_LISTEN_ME_TYPE);
					intentFrans.putExtra("user", mUserData);
					mContext.startActivity(intentFrans);

					break;

				default:
					break;
				}
			}
		}

		/**
		 * 根据UserBean设置UI
		 */
		private void initUserBander(View view) {
			// Fills the user banner from mUserData; with no user only the static parts, such as
			// the chat button and the empty-list hint, are set.
			View top_title = view.findViewById(R.id.rl_user_title);
			// The title bar's background is made fully transparent so the blurred background shows
			// behind it.
			top_title.setBackgroundColor(Color.parseColor("#00000000"));
			// 标题
			TextView mTitle = (TextView) top_title
					.findViewById(R.id.zh_title_textView);

			TextView mChatTextView = (TextView) top_title
					.findViewById(R.id.zh_share_textView);
			// 背景
			ImageView background = (ImageView) view
					.findViewById(R.id.iv_user_image_background);
			// 头像
			ImageView avatarIv = (ImageView) view
					.findViewById(R.id.iv_user_image);
			// 年龄控件和星座
			TextView mAgeTv = (TextView) view.findViewById(R.id.tv_user_age);
			TextView mConstellTv = (TextView) view
					.findViewById(R.id.tv_user_constell);
			// 位置信息
			TextView mLocation = (TextView) view.findViewById(R.id.tv_location);
			View entering = view.findViewById(R.id.ll_user_entering);

			// 关注的个数
			TextView mFollowsNumTv = (TextView) entering
					.findViewById(R.id.tv_pl_follows_count);
			// 粉丝个数
			TextView mFriendDekaratNumTv = (TextView) entering
					.findViewById(R.id.tv_pl_friend_count);
			// 被听个数
			TextView mFlowDekaratNumTv = (TextView) entering
					.findViewById(R.id.tv_pl_flow_count);

			// 关注和被关注的层级点去显示相应的页面
			UserLevelClickListener userLevelClickListener = new UserLevelClickListener();

			View followers_container = entering
					.findViewById(R.id.ll_followers_container);
			followers_container.setOnClickListener(userLevelClickListener);
			View beHearer = entering
					.findViewById(R.id.ll_pls_followers_container);
			beHearer.setOnClickListener(userLevelClickListener);
			// 粉丝
			View fansView = entering
					.findViewById(R.id.ll_pl_fans_container);
			fansView.setOnClickListener(userLevelClickListener);

			// The follow tip is shown first and hidden below when the user is the logged-in user.
			View rlyt_bottom_follow_tip = view
					.findViewById(R.id.rlyt_bottom_follow_tip);
			rlyt_bottom_follow_tip.setVisibility(View.VISIBLE);
			final TextView tvFollow = (TextView) view
					.findViewById(R.id.tv_joinfollw_me);

			// The chat view finishes the host activity after stopping playback.
			mChatTextView.setVisibility(View.VISIBLE);
			mChatTextView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					stopPlay();
					((Activity) mContext).finish();
				}
			});

			// The empty hint shows only when there are no posts.
			View listen_list = view.findViewById(R.id.ll_listen_list);
			if ((mDatas == null) || (mDatas.size() == 0)) {
				listen_list.setVisibility(View.VISIBLE);
			} else {
				listen_list.setVisibility(View.GONE);
			}
			UserBean userBean = this.mUserData;
			if (null != userBean) {
				// Comparing uids hides the follow prompt on the logged-in user's own profile.
				UserBean loginUser = GlobalApplication.loginUser;
				if (null != loginUser
						&& userBean.getUid().equals(loginUser.getUid())) {
					rlyt_bottom_follow_tip.setVisibility(View.GONE);
				}
				// hasFollowUser "0" means not followed, which shows the join prompt; any other
				// value shows followed.
				if ("0".equals(userBean.getHasFollowUser())) {
					tvFollow.setBackgroundResource(R.drawable.corners_blue_bg_selector);
					tvFollow.setText(mContext
							.getString(R.string.follow_me_join));
				} else {
					tvFollow.setBackgroundResource(R.drawable.corners_green_bg_selector);
					tvFollow.setText(mContext.getString(R.string.followed));
				}
				// The click reads mUserData at click time, so after a follow reply flips it the
				// next click sends the opposite request.
				tvFollow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Disabled until the follow or unfollow callback runs, so a second tap
						// cannot start a second request.
						tvFollow.setClickable(false);
						if ("0".equals(mUserData.getHasFollowUser())) {
							doFollowTa(mUserData.getUid(), tvFollow);
						} else {
							doUnfollowTa(mUserData.getUid(), tvFollow);
						}
					}
				});
				mTitle.setText(userBean.getNickName());
				mAgeTv.setText(userBean.getAge());
				String gendar = userBean.getSex();
				// Sex is matched against the localised male label; any other value, including
				// null, gets the girl badge.
				if ((gendar != null) && (gendar.equals(this.mMaleStr))) {
					mAgeTv.setBackgroundResource(R.drawable.boy_bg);
				} else {
					mAgeTv.setBackgroundResource(R.drawable.girl_bg);
				}
				mConstellTv.setText(userBean.getConstell());

				mImageLoader.displayImage(userBean.getAvatarUrl(), avatarIv,
						AppConfig.portraitOptions);
				// The avatar is loaded a second time for the background and blurred when loading
				// completes.
				mImageLoader.displayImage(userBean.getAvatarUrl(), background,
						AppConfig.portraitOptions,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri,
														  View view, Bitmap loadedImage) {

								if (loadedImage != null) {

									// Blurred with radius 6; if blurring gives null, the unblurred
									// image set by the loader stays.
									Bitmap blurredBitmap = BitmapUtils.blur(
											loadedImage, 6, false);
									if (blurredBitmap != null) {
										background
												.setImageBitmap(blurredBitmap);
									}
								}
							}
						});
				mFollowsNumTv.setText(userBean.getFollow());//关注
				mFriendDekaratNumTv.setText(userBean.getBeFollow());//粉丝
				try {
					// The play count is a string; non-numeric values end in the catch and show
					// "0".
					int playNum = Integer.valueOf(userBean.getBePlayNum());
					// Below 10000 the raw count is shown; from 10000 upward it is shown in whole
					// ten-thousands, so 25300 becomes "2" followed by the ten-thousand unit.
					if (playNum < 10000) {
						mFlowDekaratNumTv.setText(userBean.getBePlayNum());
					} else if (playNum >= 10000) {
						mFlowDekaratNumTv.setText(playNum / 10000
								+ mContext.getResources().getString(
								R.string.ten_thousand));
					}
				} catch (Exception e) {
					Logger.debug(TAG, e.toString());
					mFlowDekaratNumTv.setText("0");
				}

			}

		}

		/**
		 * Binds one post row; position is the list row, so the bean is position - 1 because row 0
		 * is the banner.
		 */
		private void initViews(final int position, View convertView) {

			final ListenBean bean = mDatas.get(position - 1);

			VoiceBean voiceData = bean.getAudio();
			UserBean userData = bean.getUserData();

			TextView ageTextView = (TextView) ViewCacheUtil.findCachedView(
					convertView, R.id.tv_item_user_age);

			TextView nickNameView = (TextView) ViewCacheUtil.findCachedView(
					convertView, R.id.tv_user_nickname);

			FrameLayout mageFrameLayout = (FrameLayout) ViewCacheUtil
					.findCachedView(convertView, R.id.fl_user_age);

			final ListenProgressVoiceView progressVoiceView = (ListenProgressVoiceView) ViewCacheUtil
					.findCachedView(convertView, R.id.pbv_progress_voice_view);
			// The progress view gets the voice and the fragment's handler, through which startPlay
			// may later be asked to play the voice.
			progressVoiceView.setVoiceData(voiceData);
			progressVoiceView.setHandler(mHandler);
			// The click listener is set again on every bind so it captures this row's bean and
			// position.
			progressVoiceView.getLlClick().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Logger.debug(TAG, "==>doClick()...position..."
									+ position);
							// The local file path is derived from the URL before any comparison,
							// because playback and the play reports are matched by file path.
							bean.getAudio().setFilePath(
									fileManager.getDownloadPath(bean.getAudio()
											.getUrl()));
							// Playing a different post first marks the old row finished and stops
							// the service; clicking the same post does not stop it.
							if (mPlayingBean != null
									&& !bean.getAudio()
											.getFilePath()
											.equals(mPlayingBean.getAudio()
													.getFilePath())) {
								freshPlayOverStatus(mPlayingBean.getAudio());
								stopPlay();
							}
							// The current bean is set before playback starts, so startPlay and
							// onComplete compare against this post.
							mPlayingBean = bean;
							progressVoiceView.playWithListener(playListener);
						}
					});

			TextView dekaratCommentView = (TextView) ViewCacheUtil
					.findCachedView(convertView, R.id.tv_dekarat_comment);
			final View dekarat = ViewCacheUtil.findCachedView(
					convertView, R.id.rl_dekarat);

			final TextView addCountTextView = (TextView) ViewCacheUtil
					.findCachedView(convertView, R.id.tv_add_count);

			final TextView reduceCountTextView = (TextView) ViewCacheUtil
					.findCachedView(convertView, R.id.tv_reduce_count);

			final ImageView heartImageView = (ImageView) ViewCacheUtil
					.findCachedView(convertView, R.id.iv_ps_heart_down);

			View listenInfoPlDecoratIvContainer = ViewCacheUtil
					.findCachedView(convertView,
							R.id.rl_listen_info_pl_decorat_iv_container);
			View listenInfoPlForwardIvContainer = ViewCacheUtil
					.findCachedView(convertView,
							R.id.rl_listen_info_pl_forward_iv_container);

			final TextView startCountTextView = (TextView) ViewCacheUtil
					.findCachedView(convertView, R.id.tv_ps_start_count);

			// hasLove "0" shows the empty heart in grey; any other value shows the filled heart in
			// red.
			if ("0".equals(bean.getHasLove())) {
				heartImageView.setBackgroundResource(R.drawable.heart_down);
				startCountTextView.setTextColor(getResources().getColor(
						R.color.zh_gary_light));
			} else {
				heartImageView.setBackgroundResource(R.drawable.hearted);
				startCountTextView.setTextColor(getResources().getColor(
						R.color.zh_red_bg));
			}
			TextView forwardCount = (TextView) ViewCacheUtil.findCachedView(
					convertView, R.id.tv_ps_forword_count);
			final TextView decoratCount = (TextView) ViewCacheUtil
					.findCachedView(convertView, R.id.tv_ps_decorat_count);

			TextView showCountTextView = (TextView) ViewCacheUtil
					.findCachedView(convertView, R.id.tv_show_count);

			// The heart type is read from the data at click time, not at bind time, so it follows
			// changes made by doHeart.
			dekarat.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A bean not yet liked sends "1" to like it; a liked bean sends "0" to unlike
					// it.
					String type = "0".equals(mDatas.get(position - 1)
							.getHasLove()) ? "1" : "0";
					doHeart(bean.getVid(), position, type,
							heartImageView, startCountTextView, dekarat,
							addCountTextView, reduceCountTextView);
				}
			});

			// The comment area opens the detail screen only with a network, stopping playback
			// first.
			listenInfoPlDecoratIvContainer
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (NetworkChecker.isNetworkConnected(mContext)) {
								stopPlay();
								Intent intent = new Intent(mContext,
										DetailsActivity.class);
								intent.putExtra("vid",
										bean.getVid());
								mContext.startActivity(intent);
							}

						}
					});

			listenInfoPlForwardIvContainer
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Shows the share UI for this post's vid.
							ShareManager.getInstance(mContext).showShare(bean.getVid(),
									1);

						}
					});
			CircularImage userImageView = (CircularImage) ViewCacheUtil
					.findCachedView(convertView, R.id.iv_user_image);
			TextView listenTime = (TextView) ViewCacheUtil.findCachedView(
					convertView, R.id.tv_voice_time);

			dekaratCommentView.setText(bean.getContent());
			showCountTextView.setText(bean.getPlayNum());
			startCountTextView.setText(bean.getLoveNum());
			decoratCount.setText(bean.getCommentNum());
			forwardCount.setText(bean.getShareNum());
			listenTime.setText(bean.getAddtime());

			if (userData != null) {
				nickNameView.setText(userData.getNickName());
			}
			// A post without user data shows no age and the girl badge.
			ageTextView.setText(userData == null ? null : userData.getAge());
			String gender = userData == null ? null : userData.getSex();
			if ((gender != null) && (gender.equals(this.mMaleStr))) {
				mageFrameLayout.setBackgroundResource(R.drawable.boy_bg);
			} else {
				mageFrameLayout.setBackgroundResource(R.drawable.girl_bg);
			}
			// Tapping elsewhere in the row opens the same detail screen, also only with a network.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (NetworkChecker.isNetworkConnected(mContext)) {
						stopPlay();
						Intent intent = new Intent(mContext,
								DetailsActivity.class);
						intent.putExtra("vid", bean.getVid());
						mContext.startActivity(intent);
					}
				}
			});

			// A null URL is passed when there is no user data; the image loader then shows its
			// configured placeholder for the portrait options.
			mImageLoader.displayImage(userData == null ? null : userData.getAvatarUrl(), userImageView,
					AppConfig.portraitOptions);
			userImageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A voice without user data has no profile to open.
					if (bean.getUserData() == null) {
						return;
					}
					stopPlay();
					Intent intent = new Intent(mContext,
							ShowUserInfoActivity.class);
					intent.putExtra("uid", bean.getUserData().getUid());
					mContext.startActivity(intent);
				}
			});

			// Only the upload list type gets the long-press delete.
			if (this.mListenType == BaseListenFragment.LISTEN_ME_UPLOAD_INFO_TYPE) {

				convertView.setOnLongClickListener(new OnItemLongClickListenner(
						position));
			}
		}

		/**
		 * Keeps the row number from bind time and opens the delete popup for it.
		 */
		class OnItemLongClickListenner implements View.OnLongClickListener {

			private int position;

			OnItemLongClickListenner(int position) {
				this.position = position;
			}

			@Override
			public boolean onLongClick(View v) {

				createDeleteRecordDialog(position, v);

				// Returning false leaves the long press unconsumed, so the view's click listener
				// can also run after it.
				return false;
			}
		}

		/**
		 * Deletes a post on the server and, on success, removes it from the data at position - 1
		 * and redraws.
		 */
		final void doDeleteVoice(final String vid, final int position) {

			Logger.debug(TAG, "=>doDeleteVoice...vid:" + vid);
			// Only a timeout error is shown to the user; other network errors are only logged.
			AppServerApi.getInstance(mContext).deleteVoice(vid,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								Logger.debug(TAG, "=>doDeleteVoice onResponse:"
										+ response);
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.optString("status");
								if ("true".equals(status)) {
									Toast.makeText(
											mContext,
											mContext.getResources().getString(
													R.string.delete_voice_suc),
											Toast.LENGTH_SHORT).show();
									// The row number includes the banner, so row r removes bean r
									// - 1.
									mDatas.remove(position - 1);
									notifyDataSetChanged();
								} else {
									JSONObject errorInfor = new JSONObject(
											jsonObject.optString("error"));
									String errMessage = errorInfor
											.optString("message");
									Logger.debug(TAG,
											"=>doDeleteVoice error:"
													+ errMessage);

									Toast.makeText(mContext, errMessage,
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								Logger.debug(TAG,
										"=>doDeleteVoice response Exception:"
												+ e);
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Logger.debug(TAG, "=>doDeleteVoice VolleyError:"
									+ error);

							if (error instanceof TimeoutError) {
								Toast.makeText(mContext, R.string.pls_chk_net,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}

		/**
		 * Follows a user on the server; the reply callbacks re-enable the button that the click
		 * disabled.
		 */
		final void doFollowTa(String followeeId, final TextView tvFollow) {

			Logger.debug(TAG, "=>doFollowTa");
			AppServerApi.getInstance(mContext).followUser(followeeId, "",
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							// Re-enabled first in both callbacks, so the button is usable again
							// whether the reply is good, bad or unreadable.
							tvFollow.setClickable(true);
							try {
								Logger.debug(TAG, "=>doFollowTa onResponse:"
										+ response);
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.optString("status");
								if ("true".equals(status)) {
									// The local flag is updated, so the next click sends an
									// unfollow.
									mUserData.setHasFollowUser("1");
									tvFollow.setBackgroundResource(R.drawable.corners_green_bg_selector);
									tvFollow.setText(mContext
											.getString(R.string.followed));
									Toast.makeText(
											mContext,
											mContext.getResources()
													.getString(
															R.string.follow_suc),
											Toast.LENGTH_SHORT).show();
								} else {
									JSONObject errorInfor = new JSONObject(
											jsonObject.optString("error"));
									String errMessage = errorInfor
											.optString("message");
									Logger.debug(TAG,
											"=>doFollowTa error:" + errMessage);

									Toast.makeText(mContext, errMessage,
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								Logger.debug(TAG,
										"=>doFollowTa response Exception:" + e);
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							tvFollow.setClickable(true);
							Logger.debug(TAG, "=>doFollowTa VolleyError:"
									+ error);

							if (error instanceof TimeoutError) {
								Toast.makeText(mContext, R.string.pls_chk_net,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}

		/**
		 * Unfollows a user; it mirrors doFollowTa, with the opposite flag and button style.
		 */
		final void doUnfollowTa(String followeeId, final TextView tvFollow) {
			Logger.debug(TAG, "=>doUnfollowTa");
			AppServerApi.getInstance(mContext).unFollowUser(followeeId,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							tvFollow.setClickable(true);
							try {
								Logger.debug(TAG, "=>doUnfollowTa onResponse:"
										+ response);
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.optString("status");
								if ("true".equals(status)) {
									// Set back to "0", so the next click sends a follow and
									// initUserBander shows the join prompt.
									mUserData.setHasFollowUser("0");

									tvFollow.setBackgroundResource(R.drawable.corners_blue_bg_selector);
									tvFollow.setText(mContext.getString(R.string.follow_me_join));
									Toast.makeText(
											mContext,
											mContext.getResources()
													.getString(
															R.string.unfollow_suc),
											Toast.LENGTH_SHORT).show();
								} else {
									JSONObject errorInfor = new JSONObject(
											jsonObject.optString("error"));
									String errMessage = errorInfor
											.optString("message");
									Logger.debug(TAG,
											"=>doUnfollowTa error:"
													+ errMessage);

									Toast.makeText(mContext, errMessage,
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								Logger.debug(TAG,
										"=>doUnfollowTa response Exception:" + e);
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							tvFollow.setClickable(true);
							Logger.debug(TAG, "=>doUnfollowTa VolleyError:"
									+ error);

							if (error instanceof TimeoutError) {
								Toast.makeText(mContext, R.string.pls_chk_net,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}

		/**
		 * Likes or unlikes a post; type "1" likes and "0" unlikes, and the heart is disabled until
		 * a callback runs.
		 */
		final void doHeart(String vid, final int position, final String type,
						   final ImageView heartImageView,
						   final TextView startCountTextView,
						   final View heartBtn, TextView addCountTextView,
						   TextView reduceCountTextView) {
			Logger.debug(TAG, "=>doHeart");
			// Blocks repeat taps while the request is open; both callbacks enable the heart again.
			heartBtn.setClickable(false);
			AppServerApi.getInstance(mContext).loveVoice(vid, "0", "0", type,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							heartBtn.setClickable(true);
							try {
								Logger.debug(TAG, "=>doHeart onResponse:"
										+ response);
								JSONObject jsonObject = new JSONObject(response);
								String status = jsonObject.optString("status");
								if ("true".equals(status)) {
									// The bean is read again at reply time by row number, so the
									// counts are changed on the bean currently at that row.
									ListenBean bean = mDatas.get(position - 1);
									if ("1".equals(type)) {
										heartImageView
												.setBackgroundResource(R.drawable.hearted);
										// A like adds one to the stored count, so "5" becomes 6,
										// and marks the bean as liked.
										int count = Integer.valueOf(bean
												.getLoveNum()) + 1;

										bean.setHasLove("1");
										bean.setLoveNum(count + "");
										startCountTextView.setText(count + "");
										AnimationUtil
												.playCombinedAnimation(heartImageView);
										startCountTextView
												.setTextColor(getResources()
														.getColor(
																R.color.zh_red_bg));
									} else {
										heartImageView
												.setBackgroundResource(R.drawable.heart_down);
										startCountTextView
												.setTextColor(getResources()
														.getColor(
																R.color.zh_gary_light));
										// An unlike subtracts one; the bean and text change only
										// if the result is not negative, so a count of "0" stays
										// 0.
										int count = Integer.valueOf(bean
												.getLoveNum()) - 1;
										if (count >= 0) {
											bean.setHasLove("0");
											bean.setLoveNum(count + "");
											startCountTextView.setText(count
													+ "");
											AnimationUtil
													.playCombinedAnimation(heartImageView);
										}
									}
								} else {
									JSONObject errorInfor = new JSONObject(
											jsonObject.optString("error"));
									String errMessage = errorInfor
											.optString("message");
									Logger.debug(TAG,
											"doHeart error:" + errMessage);

									Toast.makeText(mContext, errMessage,
											Toast.LENGTH_SHORT).show();
								}
							} catch (Exception e) {
								Logger.debug(TAG, "=>doHeart response Exception:"
										+ e);
								e.printStackTrace();
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// Only a timeout is shown to the user; the heart keeps its previous
							// state.
							heartBtn.setClickable(true);
							Logger.debug(TAG, "=>doHeart VolleyError:" + error);
							if (error instanceof TimeoutError) {
								Toast.makeText(mContext, R.string.pls_chk_net,
										Toast.LENGTH_SHORT).show();
							}
						}
					});
		}

	}

	/**
	 * Asks the service, through the bus, to play the voice, with playListener as target for
	 * progress and completion.
	 */
	public void play(VoiceBean voiceBean) {
		Logger.debug(TAG, "play==> mVoiceBean.getUrl())...");

		PlaybackState event = new PlaybackState();
		event.setTarget(this.playListener);
		event.setVoice(voiceBean);
		// Index 1 is the play code that onEventMainThread passes to the service.
		event.setIndex(1);
		EventBus.getDefault().post(event);
	}

	/**
	 * Resets the current post's visible row to finished and asks the service to stop;
	 * onEventMainThread clears mPlayingBean when it receives the event.
	 */
	public void stopPlay() {
		if (mPlayingBean != null) {
			freshPlayOverStatus(mPlayingBean.getAudio());
		}

		// The event is posted even when nothing is playing, so the service stop is always
		// requested.
		PlaybackState event = new PlaybackState();
		event.setIndex(2);
		EventBus.getDefault().post(event);
	}

}
