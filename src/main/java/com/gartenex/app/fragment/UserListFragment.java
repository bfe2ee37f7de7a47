/*
 * Shows a paged, pull-to-refresh list of users fetched from the app server for one user, in one of
 * three list kinds picked by an int type. A pull refresh, or initListenInfos putting the list into
 * its refreshing state, resets to page one and starts RefreshDatatTask, which waits a second and
 * sends the request. Reaching the last row requests the next page with isLoadMore set. Both paths
 * share responseListener and errorListener, which parse the reply, replace or append mUserBeans,
 * advance mNextPage and toggle the footer and empty views. The type and user survive in the saved
 * state, and no request is sent until setmUserbea has given a user.
 */
package com.gartenex.app.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartenex.app.R;
import com.gartenex.app.adapter.ListDataAdapter;
import com.gartenex.app.adapter.UserListAdapter;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.LoadingDialog2;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserListFragment extends Fragment {

	private static final String TAG = "UserListFragment";
	private View mContent;
	private LayoutInflater mInflater;
	PullToRefreshListView mListensPullListView;
	private ListView mActualListView;
	View mLoadMore;
	View mNoData;
	View llyt_loading;
	View tvNomore;
	/**
	 * True while a next-page request is pending; it blocks duplicate loads in loadMoreData and
	 * tells responseListener to append rather than replace.
	 */
	boolean isLoadMore = false;
	private View mFlNodata;
	protected String pageSize = "10";
	/**
	 * Page sent with the next request: reset to 1 on refresh, and after a successful reply set to
	 * the server's page plus one, so a reply with page "3" makes the next request ask for 4.
	 */
	protected int mNextPage = 1;
	LoadingDialog2 mProgressPd;
	boolean isRefreshOnCreate = true;
	private UserBean mUserbea;
	/**
	 * Once true, initListenInfos does nothing, so onResume stops reloading until
	 * initListenInfos(boolean) clears it.
	 */
	boolean mIsDataLoaded = false;
	ListDataAdapter mUsersAdapter;
	List<UserBean> mUserBeans = new ArrayList<UserBean>();
	protected Context mContext;
	private int mUserListType = 0;

	public UserListFragment() {
		super();
	}

	/**
	 * Index should be one of the USER_*_TYPE constants; any other value makes getListenInfoList
	 * send no request. The platform recreates fragments through the no-argument constructor, and
	 * onCreate then reads the type and user back from the saved state.
	 */
	public UserListFragment(int index) {
		super();
		mUserListType = index;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Keys match those written in onSaveInstanceState.
			mUserListType = savedInstanceState.getInt("type");
			mUserbea = (UserBean) savedInstanceState.getSerializable("user");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", mUserListType);
		outState.putSerializable("user", mUserbea);
	}

	private PullToRefreshBase.OnRefreshListener<ListView> mOnRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
			// Leaving load-more mode makes the reply replace the list instead of appending to it.
			isLoadMore = false;
			mNextPage = 1;
			new RefreshDatatTask().execute();
		}
	};

	private PullToRefreshBase.OnLastItemVisibleListener mOnLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {
		@Override
		public void onLastItemVisible() {
			// Skips while a pull refresh runs, and while the footer is visible: that covers a
			// pending load and also the "no more" footer left after an empty page, so paging stops
			// there.
			if (mListensPullListView.isRefreshing())
				;
			else if (mLoadMore.getVisibility() != View.VISIBLE) {
				loadMoreData();
			}

		}
	};

	protected Response.Listener<String> responseListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			// Dismissed first so the dialog closes on every branch below, the exception path
			// included.
			mProgressPd.dismiss();
			try {

				Logger.debug(TAG, "=>doGetListenList...response:" + response);
				JSONObject json = new JSONObject(response);
				String status = json.optString("status");

				if ("true".equals(status)) {
					// A missing "data" field yields an empty string, whose parsing throws and
					// lands in the catch block.
					JSONObject data = new JSONObject(json.optString("data"));
					List<UserBean> list = new Gson().fromJson(data.optString("list"),
							new TypeToken<List<UserBean>>(){}.getType());
					// A missing or non-numeric page throws NumberFormatException, also handled by
					// the catch block.
					mNextPage = Integer.valueOf(data.optString("page")) + 1;

					if (isLoadMore) {
						isLoadMore = false;

						// An empty next page shows the "no more" text instead of the spinner and
						// leaves the footer visible, which stops further loads.
						if (list == null || list.size() == 0) {
							isLoadMore = false;
							mLoadMore.setVisibility(View.VISIBLE);
							llyt_loading.setVisibility(View.GONE);
							tvNomore.setVisibility(View.VISIBLE);
						} else {
							isLoadMore = false;
							mLoadMore.setVisibility(View.INVISIBLE);
							// Appends onto the list the adapter already shows, then hands that
							// same list back.
							mUserBeans.addAll(list);
							mUsersAdapter.setmDatas(mUserBeans);

						}
					} else {

						// A non-empty refresh replaces the rows; an empty one keeps what is shown
						// and reveals the empty view only when nothing was loaded.
						if (list != null && list.size() > 0) {
							mNoData.setVisibility(View.INVISIBLE);
							mUserBeans = list;

							bindData(mUserBeans);

						} else {
							if (mUserBeans == null || mUserBeans.size() == 0) {
								mNoData.setVisibility(View.VISIBLE);

							}
						}
					}
				} else {
					// On a failure status the error message is only logged; the footer is hidden
					// and the empty view reflects whether any rows exist.
					JSONObject error = new JSONObject(json.optString("error"));
					Logger.debug(TAG, "=>doGetListenList error:"
							+ error.optString("message"));

					if (mUserBeans == null || mUserBeans.size() == 0) {
						mNoData.setVisibility(View.VISIBLE);

					} else {
						mNoData.setVisibility(View.GONE);
					}
					isLoadMore = false;
					mLoadMore.setVisibility(View.INVISIBLE);

				}
			} catch (Exception e) {
				Logger.debug(TAG, "=>doGetListenList catch Exception:" + e);

				// Any parse failure keeps existing rows and ends a pending page load so paging can
				// be tried again.
				if (mUserBeans == null || mUserBeans.size() == 0) {
					mNoData.setVisibility(View.VISIBLE);

				}
				if (isLoadMore) {
					isLoadMore = false;
					mLoadMore.setVisibility(View.INVISIBLE);
				}

				e.printStackTrace();
			}

			// 通知停止刷新
			mIsDataLoaded = true;
			// Set for every reply handled here, error statuses included, so onResume will not
			// refresh again by itself.
			mListensPullListView.onRefreshComplete();
		}
	};

	/**
	 * initFreshListView normally creates the adapter already, so this usually only swaps its data.
	 */
	final void bindData(List<UserBean> userBeans) {
		if (mUsersAdapter == null) {
			mUsersAdapter = new UserListAdapter(getActivity(), userBeans);

		}
		mUsersAdapter.setmDatas(userBeans);
	}

	/**
	 * Sends the request for mNextPage in the current list kind, with replies going to the two
	 * listeners; with no user or an unknown type it sends nothing. It is called from
	 * RefreshDatatTask's worker thread and from loadMoreData.
	 */
	final void getListenInfoList() {
		if (mUserbea != null) {
			switch (mUserListType) {
			case USER_ME_FOLLOW_TYPE:
				AppServerApi.getInstance(mContext).getFollows(
						mUserbea.getUid(), "" + mNextPage, responseListener,
						errorListener);
				break;
			case USER_ME_FANS_TYPE:
				AppServerApi.getInstance(mContext).getFans(mUserbea.getUid(),
						"" + mNextPage, responseListener, errorListener);
				break;
			case USER_LISTEN_ME_TYPE:

				// The first page sends "0" for both bounds; later pages send the uids of the first
				// and last loaded rows, falling back to "0" when nothing is loaded.
				if (mNextPage == 1) {
					AppServerApi.getInstance(mContext).getListeners(
							mUserbea.getUid(), "" + mNextPage, "0", "0",
							responseListener, errorListener);
				} else {
					if (mUserBeans != null && mUserBeans.size() > 0) {
						String firstUid = mUserBeans.get(0).getUid();
						String lastUid = mUserBeans.get(mUserBeans.size() - 1)
								.getUid();
						AppServerApi.getInstance(mContext).getListeners(
								mUserbea.getUid(), "" + mNextPage, firstUid,
								lastUid, responseListener, errorListener);
					} else {
						AppServerApi.getInstance(mContext).getListeners(
								mUserbea.getUid(), "" + mNextPage, "0", "0",
								responseListener, errorListener);
					}
				}

				break;

			default:
				break;
			}

		}
	}

	/**
	 * Mirrors the failure-status handling, but leaves mIsDataLoaded unchanged so a later onResume
	 * tries again.
	 */
	protected Response.ErrorListener errorListener = new Response.ErrorListener() {
		public void onErrorResponse(VolleyError error) {
			mListensPullListView.onRefreshComplete();
			mProgressPd.dismiss();
			mLoadMore.setVisibility(View.INVISIBLE);

			if (mUserBeans == null || mUserBeans.size() == 0) {
				mNoData.setVisibility(View.VISIBLE);

			} else {
				mNoData.setVisibility(View.GONE);
			}

			if (isLoadMore) {
				isLoadMore = false;
			}

			Logger.debug(TAG, "=>doGetListenList VolleyError:" + error);
		}
	};

	private void initFreshListView() {
		// 获取PullToRefreshListView组件
		mListensPullListView = (PullToRefreshListView) mContent
				.findViewById(R.id.lv_header_addmore);
		mListensPullListView.setOnRefreshListener(mOnRefreshListener);
		mListensPullListView.setOnLastItemVisibleListener(mOnLastItemVisibleListener);
		// Only pulling down refreshes; paging at the bottom goes through the last-item listener
		// and footer.
		mListensPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mActualListView = mListensPullListView.getRefreshableView();
		// Both flags false, so images keep loading during scrolls and flings.
		mListensPullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, false));
		// The adapter is built on the shared mUserBeans list.
		mUsersAdapter = new UserListAdapter(getActivity(), mUserBeans);
		mActualListView.setAdapter(mUsersAdapter);
	}

	private void initLoadMoreView() {
		// onCreateView sets mInflater before initViews runs.
		if (mInflater != null) {
			mLoadMore = mInflater.inflate(R.layout.pull_to_refresh_addmore, null);
			mActualListView.addFooterView(mLoadMore);
			// INVISIBLE keeps the footer's space while no load is running.
			mLoadMore.setVisibility(View.INVISIBLE);
			llyt_loading = mLoadMore.findViewById(R.id.test);
			tvNomore = mLoadMore.findViewById(R.id.tv_nomore);
			mLoadMore.setBackgroundColor(getResources().getColor(
					R.color.white_eb));
		}
	}

	private void initNoData() {
		mNoData = mContent.findViewById(R.id.ll_list_empty);
		mNoData.setVisibility(View.INVISIBLE);
	}

	/**
	 * initLoadMoreView needs mActualListView, which initFreshListView sets, so this order is
	 * required.
	 */
	private void initViews() {
		initFreshListView();
		initLoadMoreView();
		initNoData();
	}

	/**
	 * The flag check ensures only one page request is outstanding at a time.
	 */
	final void loadMoreData() {
		if (!isLoadMore) {
			isLoadMore = true;
			setLoadMoreView();
			getListenInfoList();
		}

	}

	private void setLoadMoreView() {
		mLoadMore.setVisibility(View.VISIBLE);
		ImageView loadingImageView = (ImageView) mLoadMore
				.findViewById(R.id.img_loading);
		AnimationUtil.startRotateAnimation(loadingImageView);
	}

	/**
	 * Does nothing once data is loaded; otherwise shows the dialog and puts the list into its
	 * refreshing state, and mOnRefreshListener then does the loading.
	 */
	public void initListenInfos() {
		if (!mIsDataLoaded) {
			if (!NetworkChecker.isNetworkConnected(mContext)) {
			}
			if (mProgressPd == null) {
				mProgressPd = LoadingDialog2.show(mContext);
			}
			mProgressPd.show();
			mListensPullListView.setRefreshing();
		}
	}

	/**
	 * The argument is unused; clearing mIsDataLoaded forces initListenInfos to load again.
	 */
	public void initListenInfos(boolean refresh) {
		mIsDataLoaded = false;
		initListenInfos();
	}

	public static final int USER_ME_FOLLOW_TYPE = 0;
	public static final int USER_ME_FANS_TYPE = 1;
	public static final int USER_LISTEN_ME_TYPE = 2;

	/**
	 * onPostExecute runs once the request has been sent, not when its reply arrives; without a
	 * network it closes the dialog and refresh header itself, otherwise it hides the footer.
	 */
	class RefreshDatatTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Logger.debug(TAG, "=>RefreshDatatTask...doInBackground");
				Thread.sleep(1000);
				getListenInfoList();

			} catch (Exception e) {
				Logger.debug(TAG, "=>RefreshDatatTask...doInBackground Exception:" + e);
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Logger.debug(TAG, "=>RefreshDatatTask...onPostExecute");
			if (!NetworkChecker.isNetworkConnected(mContext)) {
				if (mProgressPd != null)
					mProgressPd.dismiss();
				mListensPullListView.onRefreshComplete();
				return;
			} else {
				mLoadMore.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fragment instance survives activity recreation, so fields such as mUserBeans persist
		// while the views are rebuilt here each time.
		setRetainInstance(true);
		mContent = inflater.inflate(R.layout.fragment_user_followed_list,
				container, false);
		mInflater = LayoutInflater.from(getActivity());
		// getListenInfoList and initListenInfos use mContext, so they depend on onCreateView
		// having run.
		mContext = getActivity();
		// A retained fragment's dialog belongs to the activity it was made for, so each view gets
		// one made for this activity (shown by initListenInfos).
		mProgressPd = LoadingDialog2.show(mContext);
		initViews();

		return mContent;
	}

	@Override
	public void onResume() {

		// Loads automatically the first time; after data has loaded, initListenInfos returns
		// without doing anything.
		if (isRefreshOnCreate) {
			initListenInfos();
		}
		super.onResume();
	}

	/**
	 * User whose follows, fans or listeners are fetched; it must be set before the first load.
	 */
	public void setmUserbea(UserBean mUserbea) {
		this.mUserbea = mUserbea;
	}
}
