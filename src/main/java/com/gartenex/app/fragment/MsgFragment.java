/*
 * Shows the user's messages in a pull-to-refresh list and loads them page by page from the app
 * server. onCreateView builds the views, points mMessageBeansList at the list held by
 * MessageHelper, and requests the first page. Pulling down resets the page counter and reloads the
 * first page, and reaching the last row requests the next page using the ids of the first and last
 * loaded messages as bounds. A first-page response rebuilds the list with index 0 reserved for the
 * follow-message group (or null), followed by single messages, and later pages are appended after
 * them. A footer row shows a spinner or "no more" text, and its delayed hide is routed through
 * uiHandler.
 */
package com.gartenex.app.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartenex.app.R;
import com.gartenex.app.adapter.MessageAdapter;
import com.gartenex.app.adapter.RefreshCallback;
import com.gartenex.app.bean.MessageBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.MessageHelper;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.LoadingDialog2;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.AnimationUtil;
import com.gartenex.app.utils.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class MsgFragment extends Fragment {

    String TAG = MsgFragment.class.getSimpleName();

    Context mContext;

    /**
     * Created in onCreateView; only the first getFirstComment call shows it, and every first-page
     * outcome dismisses it.
     */
    LoadingDialog2 mProgressDialog;
    private View mView;

    /**
     * 对评论列表的操作
     */
    PullToRefreshListView mDetailsPullListView;
    /**
     * The plain ListView inside the pull-to-refresh wrapper; the footer and the adapter are
     * attached to it rather than to the wrapper.
     */
    private ListView mActualListView;

    /**
     * Next page to request: it starts at 1, getMsgData resets it to 1, and each successful
     * response adds one, so an initial load asks for page 1 and the first scroll to the end asks
     * for page 2.
     */
    int mCommentPageNum = 1;

    /**
     * 评论列表没有数据
     */
    View mNoDataV;

    /**
     * Text inside mNoDataV; set to the loading-failed string when a response cannot be parsed.
     */
    TextView mNoDatatv;

    /**
     * Spinner row inside the footer; hidden when the server returns an empty page, so only the
     * no-more text remains.
     */
    LinearLayout mLoadingLlyt;
    /**
     * "No more" text inside the footer; shown for an empty page and hidden two seconds later
     * through setNoMoreData and uiHandler.
     */
    TextView mNoMoreV;
    /**
     * 评论列表加载更多
     */
    View mLoadMoreV;

    /**
     * 网络错误
     */
    private static final int NETWORK_ERROR = 4097;

    /**
     * 加载下一页评论列表
     */
    private static final int LOADING_NEXT_DATA = 4098;


    /**
     * Receives mRefreshUiInterface so it can ask the fragment to show the empty view.
     */
    MessageAdapter mMsgListAdapter;
    /**
     * Same object as MessageHelper's messages list, so changes here land in that shared list.
     * Index 0 holds the follow group (a List<MessageBean>) or null, and every later entry is a
     * MessageBean.
     */
    List<Object> mMessageBeansList;


    /**
     * Cleared by the first getFirstComment call, so later reloads rely on the pull header instead
     * of the dialog.
     */
    private boolean isFirst = true;

    /**
     * Created with no looper argument, so messages are handled on the thread that built the
     * fragment; the Timer in setNoMoreData posts here instead of touching views from its own
     * thread.
     */
    Handler uiHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == NETWORK_ERROR) {
                // Returns without a toast when the list view field has not been set.
                if (mDetailsPullListView == null) {
                    return;
                }
                mDetailsPullListView.onRefreshComplete();
                Toast.makeText(mContext, getString(R.string.network_error_tip),
                        Toast.LENGTH_SHORT).show();

            } else if (LOADING_NEXT_DATA == msg.what) {
                // Delayed hide of the footer's no-more text, posted two seconds after an empty
                // page.
                mNoMoreV.setVisibility(View.INVISIBLE);
            }
        }
    };

    private AdapterView.OnItemClickListener mOnListItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Item clicks are only logged; no navigation happens here.
            Logger.debug(TAG, "list position:" + position);
        }

    };

    private PullToRefreshBase.OnRefreshListener<ListView> mOnListRefreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            Logger.debug(TAG, "=>mOnListRefreshListener onRefresh");
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    try {
                        Logger.debug(TAG, "=>RefreshDetailsListTask...doInBackground");
                        // Waits one second before reloading. onPostExecute then queues the request
                        // on the main thread, where the listeners also change the page counter.
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        // An interrupted sleep is only logged; doInBackground still returns
                        // normally, so the reload still runs.
                        Logger.debug(TAG, "=>RefreshDetailsListTask...doInBackground Exception:" + e);
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    Logger.debug(TAG, "=>RefreshDetailsListTask...onPostExecute");
                    super.onPostExecute(result);
                    // getMsgData resets the counter to 1, so a pull replaces the list instead of
                    // appending to it.
                    getMsgData();
                }
            }.execute();
        }
    };

    private PullToRefreshBase.OnLastItemVisibleListener mOnListLastItemVisibleListener = new PullToRefreshBase.OnLastItemVisibleListener() {

        @Override
        public void onLastItemVisible() {
            // Loads more only when isRefreshing() on the list returns false.
            if (!mDetailsPullListView.isRefreshing()) {
                try {
                    // The footer spinner is shown before the request, and getMoreComment hides it
                    // again on most outcomes.
                    setLoadMoreView();
                    getMoreComment();
                } catch (Exception e) {
                    // Any exception from the footer setup or from sending the request is logged
                    // and swallowed, so scrolling keeps working.
                    Logger.error(TAG, "lase item fresh  error", e);
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Lets the adapter show the empty view and hide the footer's no-more text.
     */
    private RefreshCallback mRefreshUiInterface = new RefreshCallback() {
        @Override
        public void refreshUi() {
            mNoDataV.setVisibility(View.VISIBLE);
            mNoMoreV.setVisibility(View.INVISIBLE);
        }
    };


    /**
     * 获取消息数据
     */
    final void getMsgData() {
        mCommentPageNum = 1;// 初始化
        // Shares the first-page path with the initial load in onCreateView.
        getFirstComment();
    }

    private void getFirstComment() {
        Logger.debug(TAG, "=>getFirstComment...mCommentPageNum:" + mCommentPageNum);
        // 仅第一次请求时显示加载框
        if (isFirst) {
            mProgressDialog.show();
            isFirst = false;
        }

        // With no connection no request is sent and the counter is unchanged; the handler ends the
        // pull animation and shows the toast.
        if (!ConnectionUtils.isNetworkAvailable(mContext)) {
            uiHandler.sendEmptyMessage(NETWORK_ERROR);
            mProgressDialog.dismiss();
        } else {
            // The first page is requested with both id bounds set to "0"; only getMoreComment
            // sends real message ids.
            AppServerApi.getInstance(mContext).getMessageList(mCommentPageNum + "",
                    "0",
                    "0",
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                // The dialog and the pull animation end before parsing, so they
                                // stop even when the catch block runs.
                                mProgressDialog.dismiss();
                                mDetailsPullListView.onRefreshComplete();

                                Logger.debug(TAG, "=>getFirstComment onResponse:" + response);

                                JSONObject jsonRoot = new JSONObject(response);

                                // The status is compared as the string "true"; any other value,
                                // including a missing key, goes to the error branch.
                                if ("true".equals(jsonRoot.optString("status"))) {
                                    // 成功
                                    Gson gson = new Gson();
                                    JSONObject messageData = new JSONObject(jsonRoot.optString("data"));
                                    //关注消息
                                    JSONObject messageFromFollow = new JSONObject(messageData.optString("messageFromFollow"));

                                    // The list is cleared before the rebuild, so the follow slot
                                    // always lands at index 0.
                                    mMessageBeansList.clear();
                                    boolean hasUnReadMsg = true;
                                    if (messageFromFollow != null) {
                                        List<MessageBean> msgList = gson.fromJson(messageFromFollow.optString("userList"),
                                                new TypeToken<List<MessageBean>>() {
                                                }.getType());
                                        // Unlike optString, getString throws when "icon" is
                                        // missing, which sends control to the catch block after
                                        // the list has already been cleared.
                                        MessageHelper.getInstance().followIcon = messageFromFollow.getString("icon");

                                        if (msgList != null && msgList.size() > 0) {

                                            // The follow users are copied into one list and stored
                                            // as a single entry, so the whole group takes only
                                            // index 0.
                                            List<MessageBean> followMsgList = new ArrayList<MessageBean>();
                                            for (MessageBean msg : msgList
                                                    ) {
                                                if (mMessageBeansList != null) {
                                                    followMsgList.add(msg);
                                                }
                                            }
                                            mMsgListAdapter.setBannerHidden(false);
                                            mMessageBeansList.add(followMsgList);
                                            mNoDataV.setVisibility(View.INVISIBLE);
                                            hasUnReadMsg = true;
                                        } else {
                                            // The null placeholder keeps index 0 reserved, so
                                            // message entries still start at index 1, which
                                            // getMoreComment depends on.
                                            mMessageBeansList.add(null);
                                            mMsgListAdapter.setBannerHidden(true);
                                            mNoDataV.setVisibility(View.VISIBLE);
                                            hasUnReadMsg = false;
                                        }
                                    } else {
                                        mMessageBeansList.add(null);
                                        mMsgListAdapter.setBannerHidden(true);
                                        hasUnReadMsg = false;

                                    }

                                    // The counter moves on once per successful response, even when
                                    // "list" turns out to be empty.
                                    mCommentPageNum++;
                                    Gson gson2 = new Gson();
                                    JSONObject messageData2 = new JSONObject(jsonRoot.optString("data"));
                                    // "data" is parsed again; its "list" array holds the single
                                    // messages appended after the follow slot.
                                    List<MessageBean> commentList = gson2.fromJson(messageData2.optString("list"),
                                            new TypeToken<List<MessageBean>>() {
                                            }.getType());
                                    if (commentList != null && commentList.size() > 0) {
                                        for (MessageBean msg : commentList
                                                ) {
                                            if (mMessageBeansList != null) {
                                                mMessageBeansList.add(msg);
                                            }
                                        }
                                        mNoDataV.setVisibility(View.INVISIBLE);
                                    } else {
                                        // The empty view appears only when both parts are empty.
                                        // For example, 0 follow users and 0 messages shows it,
                                        // while 3 follow users and 0 messages leaves it hidden.
                                        if (!hasUnReadMsg) {
                                            mNoDataV.setVisibility(View.VISIBLE);
                                        }
                                    }

                                    // A single notify after the full rebuild.
                                    mMsgListAdapter.notifyDataSetChanged();

                                } else {
                                    // 失败
                                    JSONObject error = new JSONObject(jsonRoot.optString("error"));
                                    // In the server-error branch the list and the counter are left
                                    // unchanged, and only the server's message is shown.
                                    Logger.debug(TAG, "error:" + error.optString("message"));
                                    Toast.makeText(mContext, error.optString("message"),
                                            Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                // Reached on malformed JSON, on a missing key read with getString,
                                // or on a Gson failure; the adapter is not notified here.
                                mNoDatatv.setText(R.string.loading_failed);
                                mNoDataV.setVisibility(View.VISIBLE);
                                mMsgListAdapter.setBannerHidden(true);

                                Logger.debug(TAG, "=>getFirstComment response Exception:" + e);
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Logger.debug(TAG, "=>getFirstComment VolleyError:" + error);
                            mProgressDialog.dismiss();
                            mDetailsPullListView.onRefreshComplete();
                            // Also hides the load-more footer. Only a timeout gets a toast; other
                            // errors are only logged.
                            mLoadMoreV.setVisibility(View.INVISIBLE);
                            if (error instanceof TimeoutError) {
                                Toast.makeText(mContext, R.string.request_timeout,
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

            );

        }

    }

    /**
     * 获取更多评论
     */
    final void getMoreComment() {

        Logger.debug(TAG, "=>getMoreComment...mCommentPageNum:" + mCommentPageNum);

        // Without a connection the footer is hidden and no request is made, so the counter stays
        // where it was.
        if (!NetworkChecker.isNetworkConnected(mContext)) {
            mLoadMoreV.setVisibility(View.INVISIBLE);
            return;
        }

        String max = "0";
        String min = "0";
        // With the list [followSlot, A id 50, B id 40, C id 31], max is "50" and min is "31". With
        // only the follow slot present, both stay "0". The casts depend on index 0 being the only
        // entry that is not a MessageBean.
        if (mMessageBeansList.size() > 1) {
            max = ((MessageBean) mMessageBeansList.get(1)).getMessageId();
            min = ((MessageBean) mMessageBeansList.get(mMessageBeansList.size() - 1)).getMessageId();
        }
        AppServerApi.getInstance(mContext).getMessageList(mCommentPageNum + "",
                max,
                min,//最后一个
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Logger.debug(TAG, "=>getMoreComment onResponse:" + response);

                            JSONObject jsonRoot = new JSONObject(response);

                            // On success the counter is increased before parsing, so even an empty
                            // page moves it forward.
                            if ("true".equals(jsonRoot.optString("status"))) {
                                // 成功
                                mCommentPageNum++;
                                Gson gson = new Gson();
                                JSONObject messageData = new JSONObject(jsonRoot.optString("data"));


                                List<MessageBean> msgList = gson.fromJson(messageData.optString("list"),
                                        new TypeToken<List<MessageBean>>() {
                                        }.getType());
                                // New messages go after the existing ones, and the footer is
                                // hidden once the list is notified.
                                if (msgList != null && msgList.size() > 0) {


                                    for (MessageBean msg : msgList
                                            ) {
                                        if (mMessageBeansList != null) {
                                            mMessageBeansList.add(msg);
                                        }
                                    }
                                    mMsgListAdapter.notifyDataSetChanged();
                                    mLoadMoreV.setVisibility(View.INVISIBLE);
                                } else {
                                    // An empty page keeps the footer visible with the no-more
                                    // text, hides its spinner, and schedules the text to be
                                    // hidden.
                                    mLoadMoreV.setVisibility(View.VISIBLE);
                                    mNoMoreV.setVisibility(View.VISIBLE);
                                    setNoMoreData(true);
                                    mLoadingLlyt.setVisibility(View.INVISIBLE);
                                }

                            } else {
                                // 失败
                                JSONObject error = new JSONObject(jsonRoot.optString("error"));
                                Logger.debug(TAG, "error:" + error.optString("message"));
                                Toast.makeText(mContext, error.optString("message"),
                                        Toast.LENGTH_SHORT).show();
                                // A server error hides the footer and leaves the list and the
                                // counter unchanged.
                                mLoadMoreV.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            Logger.debug(TAG, "=>getMoreComment response Exception:" + e);
                            mLoadMoreV.setVisibility(View.INVISIBLE);
                            // A parse failure shows the empty view with the failed text, even over
                            // rows that are already loaded.
                            mNoDatatv.setText(R.string.loading_failed);
                            mNoDataV.setVisibility(View.VISIBLE);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Logger.debug(TAG, "=>getMoreComment VolleyError:" + error);
                        mLoadMoreV.setVisibility(View.INVISIBLE);
                        if (error instanceof TimeoutError) {
                            Toast.makeText(mContext, R.string.request_timeout,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }

        );
    }


    /**
     * 设置加载更多view
     */
    final void setLoadMoreView() {
        mLoadMoreV.setVisibility(View.VISIBLE);
        mLoadingLlyt.setVisibility(View.VISIBLE);
        mNoMoreV.setVisibility(View.INVISIBLE);
        // Finds the progress image inside the footer and starts its rotation while the next page
        // loads.
        ImageView pgb = (ImageView) mLoadMoreV.findViewById(R.id.progressbar_bar);
        AnimationUtil.startRotateAnimation(pgb);
    }


    /**
     * 设置没有更多数据
     */
    final void setNoMoreData(boolean ishow) {
        // Only true schedules anything; false does nothing.
        if (ishow) {
            // 加载完成后隐藏预设时间
            Timer timer = new Timer();
            // Each call creates a new Timer, whose thread runs the task after 2000 ms; the task
            // only posts to uiHandler, which does the view change.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    uiHandler.sendEmptyMessage(LOADING_NEXT_DATA);
                }
            }, 2000);
        }
    }

    /**
     * The order matters. mContext and the views must exist, and mProgressDialog must be created,
     * before getFirstComment runs, because it shows the dialog and its callbacks touch these
     * fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mView = inflater.inflate(R.layout.fragment_msg, container, false);

        TextView tv = (TextView) mView.findViewById(R.id.module_title_header_tv);
        tv.setText(R.string.category_msg);

        mNoDataV = mView.findViewById(R.id.no_data_view);
        mNoDatatv = (TextView) mView.findViewById(R.id.no_data_tv);
        //列表
        mDetailsPullListView = (PullToRefreshListView) mView.findViewById(R.id.details_listview);
        // Only a pull from the top triggers a refresh; loading at the bottom comes from the
        // last-item listener.
        mDetailsPullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mDetailsPullListView.setOnItemClickListener(mOnListItemClickListener);
        mDetailsPullListView.setOnRefreshListener(mOnListRefreshListener);
        mDetailsPullListView.setOnLastItemVisibleListener(mOnListLastItemVisibleListener);
        mActualListView = mDetailsPullListView.getRefreshableView();
        // Inflated with no parent, then added as the list footer and kept invisible until a
        // load-more starts.
        mLoadMoreV = LayoutInflater.from(mContext).inflate(R.layout.loading_more_data_layout,
                null);
        mLoadingLlyt = (LinearLayout) mLoadMoreV.findViewById(R.id.load_more_llyt);
        mNoMoreV = (TextView) mLoadMoreV.findViewById(R.id.nomore_tv);
        mActualListView.addFooterView(mLoadMoreV);
        mLoadMoreV.setVisibility(View.INVISIBLE);

        // MessageHelper is initialised before its messages list is read, and the fragment then
        // shares that list object.
        MessageHelper.getInstance().init(mContext);
        mMessageBeansList = MessageHelper.getInstance().messages;

        // Attached to the inner ListView; the fragment refreshes it through notifyDataSetChanged
        // after changing the shared list.
        mMsgListAdapter = new MessageAdapter(mContext, mRefreshUiInterface);
        mActualListView.setAdapter(mMsgListAdapter);

        // Created here so that getFirstComment can show and dismiss it during the first load.
        mProgressDialog = LoadingDialog2.show(mContext);
        getFirstComment();
        return mView;
    }
}
