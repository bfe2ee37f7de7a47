/*
 * Shows a paged, pull-to-refresh list of voice items and fills it from JSON responses whose layout
 * depends on mListenType. A pull, or initListenInfos, runs RefreshDatatTask, which waits a second
 * and calls the subclass's getListenInfoList; responseListener and errorListener are shared
 * protected handlers for those requests. A successful response is parsed by getListenList and
 * either appended to mListenBenas (load more) or replaces it through bindData. isLoadMore and
 * mNextPage are shared paging state reset by a pull. Playback is driven through EventBus
 * PlaybackState events, index 1 to play and 2 to stop, which reach the host activity's service.
 */
package com.gartenex.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartenex.app.R;
import com.gartenex.app.activity.BaseFragmentActivity;
import com.gartenex.app.adapter.ListenAdapter;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.bean.TopicBean;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.callback.IntResultCallback;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.ResultDispatcher;
import com.gartenex.app.customview.LoadingDialog2;
import com.gartenex.app.event.PlaybackState;
import com.gartenex.app.utils.AnimationUtil;
import com.gartenex.app.utils.ViewCacheUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseListenFragment extends Fragment {
	private static final String TAG = "BaseListenFragment";
	
	/**
	 * The type constants choose the title text, the pull mode, how getListenList reads the
	 * response and which ListenAdapter constructor is used.
	 */
	public static final int LISTEN_AND_SAY_INFO_TYPE = 0;
	public static final int LISTEN_USER_INFO_INFO_TYPE = 1; // 用户界面/个人界面
	public static final int LISTEN_SPECIAL_INFO_TYPE = 2; // 专题页
	public static final int LISTEN_ME_UPLOAD_INFO_TYPE = 3;// 我发布的
	public static final int LISTEN_ME_NOTICE_INFO_TYPE = 4;
	public static final int LISTEN_ME_WITH_INFO_TYPE = 5;

	/**
	 * Must be set before onCreateView, because initViews and initFreshListView read it once to set
	 * the title and the pull mode.
	 */
	public int mListenType = LISTEN_AND_SAY_INFO_TYPE;

	PullToRefreshListView mListensPullListView;
	private ListView mActualListView;
	ListenAdapter mListenAdapter;

	View mLoadMore;
	/**
	 * Children of the footer: llyt_loading shows while a page loads, tvNomore when a load-more
	 * page comes back empty.
	 */
	View llyt_loading,tvNomore;
	/**
	 * True from loadMoreData until a response or error arrives; it makes responseListener append
	 * instead of replace and blocks a second overlapping load.
	 */
	boolean isLoadMore = false;
	private LayoutInflater mInflater;
	protected Context mContext;

	protected String pageSize = "10";
	/**
	 * Starts at 1, is reset to 1 on each pull, and is then set from the page number in each parsed
	 * response.
	 */
	protected int mNextPage = 1;
	LoadingDialog2 mProgressPd;

	/**
	 * Filled by getListenList only for types 0 and 2, then passed to the adapter for the topic
	 * banner.
	 */
	List<TopicBean> topicList;

	/**
	 * When true, every onResume calls initListenInfos, but mIsDataLoaded limits that to a load
	 * only until one response has been handled.
	 */
	boolean isRefreshOnCreate = true;
	/**
	 * Set after any handled response, success or failure; initListenInfos(boolean) clears it to
	 * force another load.
	 */
	boolean mIsDataLoaded = false;

	/**
	 * Backing list of the adapter: replaced by a refresh, extended by load more.
	 */
	public List<ListenBean> mListenBenas = new ArrayList<ListenBean>();
	private View mContent;
	private boolean isOnscreeen = true;
	private UserBean mUserData;

	

	/**
	 * Dismisses the loading dialog first, then parses the body; every path ends by marking data
	 * loaded and stopping the pull animation.
	 */
	protected Response.Listener<String> responseListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			try {

				if (mProgressPd != null) {
					mProgressPd.dismiss();
				}
				Logger.debug(TAG, "=>doGetListenList...response:" + response);
				JSONObject jsonResut = new JSONObject(response);
				String status = jsonResut.optString("status");
				// Any status other than the string "true" is an error; the no-data view shows only
				// if nothing was loaded before, so an old list stays visible.
				if (!"true".equals(status)) {
					jsonResut = new JSONObject(jsonResut.optString("error"));
					Logger.debug(TAG, "=>doGetListenList error:"
							+ jsonResut.optString("message"));
					if (null == mListenBenas || mListenBenas.size() == 0) {
						mNoData.setVisibility(View.VISIBLE);
					} else {
						mNoData.setVisibility(View.GONE);
					}
					isLoadMore = false;
					mLoadMore.setVisibility(View.INVISIBLE);

				} else {
					List<ListenBean> list = getListenList(jsonResut);
					// Load-more branch: an empty page keeps the footer VISIBLE with the "no more"
					// text, and that visible footer stops onLastItemVisible from asking again.
					if (isLoadMore) {
						isLoadMore = false;
						if (list == null || list.size() == 0) {
							isLoadMore = false;
							mLoadMore.setVisibility(View.VISIBLE);
							llyt_loading.setVisibility(View.GONE);
							tvNomore.setVisibility(View.VISIBLE);
						} else {
							Logger.debug(TAG, "load more size..." + list.size());

							mLoadMore.setVisibility(View.INVISIBLE);
							isLoadMore = false;
							mListenBenas.addAll(list);
							// The adapter gets the same list object that was just extended.
							mListenAdapter.setmDatas(mListenBenas);
						}
					} else {
						// Refresh branch: types 0, 1 and 2 bind any non-null list, even an empty
						// one, while types 3, 4 and 5 need at least one item; otherwise the old
						// list is kept.
						if (mListenType == LISTEN_SPECIAL_INFO_TYPE
								|| mListenType == LISTEN_AND_SAY_INFO_TYPE||mListenType == LISTEN_USER_INFO_INFO_TYPE) {
							if (null != list) {
								mNoData.setVisibility(View.INVISIBLE);
								mListenBenas = list;
								bindData(list, topicList);
							} else {
								if (null == mListenBenas
										|| mListenBenas.size() == 0) {
									mNoData.setVisibility(View.VISIBLE);
								}
							}
						} else if(mListenType == LISTEN_ME_UPLOAD_INFO_TYPE
								||mListenType ==LISTEN_ME_NOTICE_INFO_TYPE
								||mListenType ==LISTEN_ME_WITH_INFO_TYPE){
							if (null != list &&list.size()>0) {
								mNoData.setVisibility(View.INVISIBLE);
								mListenBenas = list;
								bindData(list, topicList);
							} else {
								if (null == mListenBenas
										|| mListenBenas.size() == 0) {
									mNoData.setVisibility(View.VISIBLE);
								}
							}
						}
						
					}		

				}
			} catch (Exception e) {
				// Bad JSON or a null view lands here: no-data is shown only for an empty list, and
				// a pending load more is cleared so scrolling can retry.
				Logger.debug(TAG, "=>doGetListenList catch Exception:" + e);
				if (null == mListenBenas || mListenBenas.size() == 0) {
					mNoData.setVisibility(View.VISIBLE);
					
				}
				if (isLoadMore) {
					isLoadMore = false;
					mLoadMore.setVisibility(View.INVISIBLE);
				}

				e.printStackTrace();
			}
			// Runs after both success and failure, so a later onResume will not reload.
			mIsDataLoaded = true;
			mListensPullListView.onRefreshComplete();
		}
	};
	private BroadcastReceiver screensOnOffReceiver;
	View mNoData;

	/**
	 * Creates the loading dialog once and reuses it; putting the list into the refreshing state
	 * makes the pull-to-refresh library call mOnRefreshListener, which starts the actual request.
	 */
	public void initListenInfos() {
		if (!mIsDataLoaded) {
			Logger.debug(TAG, " initListenInfos ==>...mIsDataLoaded..."
					+ mIsDataLoaded);
			if (!NetworkChecker.isNetworkConnected(mContext)) {
			}
			if (mProgressPd == null) {
				mProgressPd = LoadingDialog2.show(mContext);
			}
			mProgressPd.show();
			mListensPullListView.setRefreshing();
		}
	}
	public void initListenInfos(boolean refresh) {
		// Clearing the flag first lets initListenInfos start a load even after one has finished.
		mIsDataLoaded =false;
		initListenInfos();
		
	}
	/**
	 * Called on a background thread from RefreshDatatTask and on the main thread from
	 * loadMoreData.
	 */
	abstract void getListenInfoList();

	/**
	 * On a network failure the refresh ends, the footer hides, and isLoadMore is cleared so the
	 * next time the last item shows another load can start.
	 */
	protected Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			mListensPullListView.onRefreshComplete();
			if (mProgressPd != null) {
				mProgressPd.dismiss();
			}

			mLoadMore.setVisibility(View.INVISIBLE);

			if (null == mListenBenas || mListenBenas.size() == 0) {
				mNoData.setVisibility(View.VISIBLE);
			}

			if (isLoadMore) {
				isLoadMore = false;
			}

			Logger.debug(TAG, "=>doGetListenList VolleyError:" + error);

		}
	};

	/**
	 * Builds a new adapter on each refresh instead of updating the old one; the user-info type
	 * also passes the mUserData parsed in getListenList. list must not be null.
	 */
	final void bindData(List<ListenBean> list, List<TopicBean> topicList) {

		Logger.debug(TAG, "bindData==> .....list.size..." + list.size());
		if(mListenType==LISTEN_USER_INFO_INFO_TYPE){
			mListenAdapter = new ListenAdapter(getActivity(), list, topicList,
					mListenType,mUserData);

		}else{
			mListenAdapter = new ListenAdapter(getActivity(), list, topicList,
					mListenType);
		}
		mActualListView.setAdapter(mListenAdapter);
	}

	/**
	 * Returns null when any parse step throws. Types 0 and 2 read data.voiceList.list and
	 * data.topicBanner.list and take the page from voiceList; type 1 reads data.voiceList directly
	 * and keeps data.userData; types 3 to 5 read data.voiceList and data.page.
	 */
	final List<ListenBean> getListenList(JSONObject jResult) {
		List<ListenBean> list = null;
		try {
			if (mListenType == LISTEN_AND_SAY_INFO_TYPE
					|| mListenType == LISTEN_SPECIAL_INFO_TYPE) {
				// ---侦听界面的返回数据
				JSONObject dataTemp = new JSONObject(jResult.optString("data"));
				String topicTemp = dataTemp.optString("topicBanner");
				String voiceListTemp = dataTemp.optString("voiceList");
				Gson gson = new Gson();
				JSONObject voiceTemp = new JSONObject(voiceListTemp);
				list = gson.fromJson(voiceTemp.optString("list"),
						new TypeToken<List<ListenBean>>() {
						}.getType());

				topicList = gson.fromJson(new JSONObject(topicTemp).optString("list"),
						new TypeToken<List<TopicBean>>() {
						}.getType());

				// For example a page of "3" gives mNextPage 4; a missing page makes
				// Integer.valueOf throw, and the catch then drops the list already parsed.
				mNextPage = Integer.valueOf(voiceTemp.optString("page")) + 1;
			}
			if(mListenType ==LISTEN_USER_INFO_INFO_TYPE){
				JSONObject dataTemp = new JSONObject(jResult.optString("data"));
				Gson gson = new Gson();
				UserBean user =  gson.fromJson(dataTemp.optString("userData"), UserBean.class);
				// A null user from the JSON leaves the previously stored mUserData in place.
				if(user!=null){
					mUserData =user;
				}
	
				list =gson.fromJson(dataTemp.optString("voiceList"), new TypeToken<List<ListenBean>>() {
				}.getType());
				// Type 1 carries no page number, so the page only counts up from its current
				// value.
				mNextPage ++;
			}
			
			
			if (mListenType == LISTEN_ME_UPLOAD_INFO_TYPE
					|| mListenType == LISTEN_ME_NOTICE_INFO_TYPE||mListenType ==LISTEN_ME_WITH_INFO_TYPE) {

				JSONObject data = new JSONObject(jResult.optString("data"));
				Gson gson = new Gson();
				list = gson.fromJson(data.optString("voiceList"),
						new TypeToken<List<ListenBean>>() {
						}.getType());
				mNextPage = Integer.valueOf(data.optString("page")) + 1;
			}
			Logger.debug(TAG, "mNextPage===>....." + mNextPage);

		} catch (Exception e) {
			Logger.debug(TAG, "=>getListenList catch Exception:" + e);
			list = null;
		}

		return list;
	}

	/**
	 * Waits one second off the main thread, then issues the request through getListenInfoList;
	 * errors thrown there are only logged.
	 */
	class RefreshDatatTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Logger.debug(TAG, "=>RefreshDatatTask...doInBackground");
				Thread.sleep(1000);
				getListenInfoList();

			} catch (Exception e) {
				Logger.debug(TAG, "=>RefreshDatatTask...doInBackground Exception:"
						+ e);
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			Logger.debug(TAG, "=>RefreshDatatTask...onPostExecute");
			// When offline, the task dismisses the dialog and ends the refresh itself; when online
			// it hides the footer and stops any current playback.
			if (!NetworkChecker.isNetworkConnected(mContext)) {
				if (mProgressPd != null) {
					mProgressPd.dismiss();
				}
				mListensPullListView.onRefreshComplete();
			} else {
				mLoadMore.setVisibility(View.INVISIBLE);
				sendStopPlayEvent();
			}

		}

	}

	/**
	 * 查找与事件音频对应的列表项的播放图标;
	 */
	private void reFreshPlayIcon(PlaybackState event) {
		List<ListenBean> datas = mListenAdapter.getDatas();
		// index stays -1 when no item's audio URL equals the event's voice URL.
		int index = -1;
		String url = event.getVoice().getUrl();
		for (int i = 0; i < datas.size(); i++) {
			if (url.equals(datas.get(i).getAudio().getUrl())) {
				index = i;
				break;
			}
		}
		if (index != -1) {
			// The child is found by adding 2 to the data index and subtracting the first visible
			// position; data index 5 with first visible position 3 gives child 4.
			ImageView view = (ImageView) ViewCacheUtil.findCachedView(
					mActualListView.getChildAt(index + 2
							- mActualListView.getFirstVisiblePosition()),
					R.id.iv_listen);
		}
	}

	private void initFreshListView() {
		mListensPullListView = (PullToRefreshListView) mContent
				.findViewById(R.id.listen_info_list);

		mListensPullListView.setOnRefreshListener(mOnRefreshListener);
		mListensPullListView
				.setOnLastItemVisibleListener(mOnLastItemVisibleListener);

		// The user-info type has pull-to-refresh turned off; all other types pull from the top.
		if (mListenType == LISTEN_USER_INFO_INFO_TYPE) {
			mListensPullListView.setMode(Mode.DISABLED);
		} else {
			mListensPullListView.setMode(Mode.PULL_FROM_START);
		}
		mActualListView = mListensPullListView.getRefreshableView();
		// With both flags false, image loading keeps running while the list scrolls or flings.
		mListensPullListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, false));

	}

	/**
	 * Needs mActualListView, so it must run after initFreshListView; with no inflater mLoadMore
	 * stays null.
	 */
	private void initLoadMoreView() {
		if (mInflater != null) {
			mLoadMore = mInflater.inflate(R.layout.load_more, null);
			mActualListView.addFooterView(mLoadMore);
			mLoadMore.setVisibility(View.INVISIBLE);
			llyt_loading =mLoadMore.findViewById(R.id.llyt_loading);
			tvNomore=mLoadMore.findViewById(R.id.tv_nomore);
		}
	}

	private void initNoData() {
		mNoData = mContent.findViewById(R.id.no_data_view);
		mNoData.setVisibility(View.INVISIBLE);
	}

	/**
	 * The order matters: the list view must exist before the footer is added to it.
	 */
	private void initViews() {
		initFreshListView();
		initLoadMoreView();
		initNoData();
		View vHeader = mContent
				.findViewById(R.id.listen_bar_title);
		TextView tv = (TextView) (vHeader.findViewById(R.id.text_title));
		TextView tvLeft = (TextView) (vHeader.findViewById(R.id.btn_left));
		
		// The user-info type hides the whole title bar.
		if (mListenType == LISTEN_USER_INFO_INFO_TYPE) {
			mContent.findViewById(R.id.listen_bar_title).setVisibility(View.GONE);
		}
		if (mListenType == LISTEN_SPECIAL_INFO_TYPE) {
			tv.setText("专题");
			tvLeft.setVisibility(View.VISIBLE);
		}

		if (mListenType == LISTEN_ME_UPLOAD_INFO_TYPE) {
			tv.setText("我发布的");
			tvLeft.setVisibility(View.VISIBLE);
		}
		if (mListenType == LISTEN_ME_NOTICE_INFO_TYPE) {
			tv.setText(getResources().getString(R.string.listem_noti_me));
			tvLeft.setVisibility(View.VISIBLE);
		}
		if (mListenType == LISTEN_ME_WITH_INFO_TYPE) {
			tv.setText(getResources().getString(R.string.listen_with_me));
			tvLeft.setVisibility(View.VISIBLE);

		}
		// Stops playback before finishing the host activity so audio does not keep playing.
		tvLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendStopPlayEvent();
				getActivity().finish();
			}
		});
	}

	/**
	 * 加载更多数据的监听;
	 */
	private OnLastItemVisibleListener mOnLastItemVisibleListener = new OnLastItemVisibleListener() {

		@Override
		public void onLastItemVisible() {
			// More is loaded only when no pull refresh is active and the footer
			// is hidden, meaning it is neither loading nor showing "no more".
			if (!mListensPullListView.isRefreshing()
					&& mLoadMore.getVisibility() != View.VISIBLE) {
				loadMoreData();
			}
		}
	};

	/**
	 * The isLoadMore guard stops overlapping requests; the footer is shown as loading before the
	 * request starts.
	 */
	final void loadMoreData() {
		if (!isLoadMore) {
			isLoadMore = true;
			setLoadMoreView();
			getListenInfoList();
		}
	}

	/**
	 * Index 2 is the stop request, handled in onEventMainThread by calling stopPlay on the host
	 * service.
	 */
	final void sendStopPlayEvent() {
		PlaybackState event = new PlaybackState();
		event.setIndex(2);
		EventBus.getDefault().post(event);
	}
	/**
	 * 顶部刷新的监听;
	 */
	private OnRefreshListener<ListView> mOnRefreshListener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// A pull drops any pending load more and restarts paging from page 1.
			isLoadMore = false;
			mNextPage = 1;
			new RefreshDatatTask().execute();
		}

	};
	/**
	 * The now-visible footer also blocks onLastItemVisible until the response hides it again.
	 */
	private void setLoadMoreView() {
		mLoadMore.setVisibility(View.VISIBLE);
		AnimationUtil
				.startRotateAnimation((ImageView) (mLoadMore.findViewById(R.id.ltmprb)));
		llyt_loading.setVisibility(View.VISIBLE);
		tvNomore.setVisibility(View.INVISIBLE);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.debug(TAG, " onCreateView ==>");
		// mContent and mContext must be set before initViews, which looks up every view inside
		// mContent.
		mContent = inflater.inflate(R.layout.listen_frag_content, container,
				false);
		mInflater = LayoutInflater.from(getActivity());
		mContext = getActivity();
		initViews();
		
		// Stops playback when the callback reports the phone off hook or ringing, or the states 4
		// or 5.
		ResultDispatcher.getInstance().setFirstListener(new IntResultCallback() {
			
			@Override
			public void onResult(int state) {
				Logger.debug(TAG, "onResult(int phoneState)==>");
				
				if(state ==TelephonyManager.CALL_STATE_OFFHOOK||state ==TelephonyManager.CALL_STATE_RINGING
						||state ==4||state ==5){
					sendStopPlayEvent();
				}
			}
		});
		
		return mContent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered once for the fragment's life, so a view made again does not register twice.
		// Events are delivered to onEventMainThread on the main thread.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		sendStopPlayEvent();
		// After the stop above, so that this fragment's own onEventMainThread still receives it.
		EventBus.getDefault().unregister(this);
	}

	
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		Logger.debug(TAG, " onResume ==>");
		// Because of the mIsDataLoaded check, only resumes before the first completed response
		// start a load.
		if (isRefreshOnCreate) {
			initListenInfos();
		}
		super.onResume();
	}
	    /**
	     * Index 1 plays event's voice for its target and index 2 stops; any other index is
	     * ignored. A host that is not a BaseFragmentActivity makes the cast fail, which is only
	     * logged.
	     */
	    public void onEventMainThread(PlaybackState event) {
	    	Logger.debug(TAG, "onEventMainThread==> event type :" + event.getIndex());
	    	
	        switch (event.getIndex()) {
	            case 1:
	                // If the host is not a BaseFragmentActivity, the cast fails and the failure is only
	                // logged.
	                try {
						((BaseFragmentActivity) BaseListenFragment.this.getActivity()).getService().playVoice(event.getVoice(),event.getTarget());
					} catch (Exception e) {
						Logger.debug(TAG, "onEventMainThread == actvity change to MainActivity fail");
					}
	                break;
	            case 2:
	            	try {
						((BaseFragmentActivity) BaseListenFragment.this.getActivity()).getService().stopPlay();
					} catch (Exception e) {
						Logger.debug(TAG, "onEventMainThread == actvity change to MainActivity fail");
					}
	                break;
	        }
	    }

}
