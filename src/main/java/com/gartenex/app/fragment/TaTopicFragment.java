package com.gartenex.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartenex.app.R;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.VoicePlayCallback;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.app.customview.LoadingDialog2;
import com.gartenex.app.event.PlaybackState;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.ViewCacheUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Posts by the people I follow (TaTopicActivity, opened from the messages banner), loaded with
 * getFollowedVoices. Built like LstAndSayFragment: pull-to-refresh waits a second
 * (TaTopicFragment$RefreshDatatTask) and then freshData; rows play through the PlaybackState
 * events like the feed.
 */
public class TaTopicFragment extends Fragment {

    private static final String TAG = "TaTopicFragment";

    Context mContext;

    PullToRefreshListView mListView;

    ListView mActualListView;

    View mNoData;

    LoadingDialog2 mProgressPd;

    TaTopicFragment$ListenAdapter mListenAdapter;

    List<ListenBean> mListenBeans = new ArrayList<ListenBean>();

    // 当前被播放或下载的信息bean
    ListenBean mPlayingBean;

    /**
     * A row's progress view sends message 0 with the downloaded VoiceBean under "data".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                startPlay((VoiceBean) msg.getData().getSerializable("data"));
            }
        }
    };

    VoicePlayCallback playListener = new VoicePlayCallback() {
        @Override
        public void onProgress(VoiceBean voiceBean, int progress) {
            ListenProgressVoiceView voiceView = findVoiceView(voiceBean);
            if (voiceView != null) {
                voiceView.setPlayProgress(progress);
            }
        }

        @Override
        public void onError(VoiceBean voiceBean) {
        }

        @Override
        public void onComplete(VoiceBean voiceBean) {
            freshPlayOverStatus(voiceBean);
            if (mPlayingBean != null && voiceBean.getFilePath().equals(mPlayingBean.getAudio().getFilePath())) {
                mPlayingBean = null;
            }
        }

        @Override
        public void onEndPlay(VoiceBean voiceBean) {
        }
    };

    private Response.Listener<String> freshResponseListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            try {
                Logger.debug(TAG, "=>freshData onResponse:" + response);
                JSONObject jsonObject = new JSONObject(response);
                if ("true".equals(jsonObject.optString("status"))) {
                    JSONObject data = new JSONObject(jsonObject.optString("data"));
                    List<ListenBean> list = new Gson().fromJson(data.optString("voiceList"),
                            new TypeToken<List<ListenBean>>() {
                            }.getType());
                    mListenBeans = list != null ? list : new ArrayList<ListenBean>();
                    mListenAdapter.mDatas = mListenBeans;
                    mListenAdapter.notifyDataSetChanged();
                } else {
                    JSONObject error = new JSONObject(jsonObject.optString("error"));
                    Logger.debug(TAG, "=>freshData error:" + error.optString("message"));
                }
            } catch (Exception e) {
                Logger.debug(TAG, "=>freshData response Exception:" + e);
            }
            endRefresh();
        }
    };

    private Response.ErrorListener freshErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Logger.debug(TAG, "=>freshData VolleyError:" + error);
            endRefresh();
        }
    };

    final void freshData() {
        if (!NetworkChecker.isNetworkConnected(mContext)) {
            endRefresh();
            return;
        }
        AppServerApi.getInstance(mContext).getFollowedVoices("1", freshResponseListener, freshErrorListener);
    }

    private void endRefresh() {
        if (mProgressPd != null) {
            mProgressPd.dismiss();
        }
        mListView.onRefreshComplete();
        mNoData.setVisibility(mListenBeans.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Plays the finished download only when it belongs to the row last tapped.
     */
    final void startPlay(VoiceBean downloadedVoice) {
        if (mPlayingBean == null || !downloadedVoice.getFilePath().equals(mPlayingBean.getAudio().getFilePath())) {
            return;
        }
        ListenProgressVoiceView voiceView = findVoiceView(downloadedVoice);
        if (voiceView != null) {
            voiceView.playWithListener(playListener);
        } else {
            // The row has scrolled away: play without it.
            PlaybackState event = new PlaybackState();
            event.setTarget(playListener);
            event.setVoice(downloadedVoice);
            event.setIndex(1);
            EventBus.getDefault().post(event);
        }
    }

    final void freshPlayOverStatus(VoiceBean voiceBean) {
        ListenProgressVoiceView voiceView = findVoiceView(voiceBean);
        if (voiceView != null) {
            voiceView.updateUI(100);
        }
    }

    /**
     * The progress view of the visible row playing this audio (matched by url), or null.
     */
    private ListenProgressVoiceView findVoiceView(VoiceBean voiceBean) {
        for (int i = 0; i < mListenBeans.size(); i++) {
            if (voiceBean.getUrl().equals(mListenBeans.get(i).getAudio().getUrl())) {
                View row = mActualListView.getChildAt(i + mActualListView.getHeaderViewsCount()
                        - mActualListView.getFirstVisiblePosition());
                return row == null ? null : (ListenProgressVoiceView) ViewCacheUtil.findCachedView(row, R.id.plvv_audio);
            }
        }
        return null;
    }

    final void sendStopPlayEvent() {
        if (mPlayingBean != null) {
            freshPlayOverStatus(mPlayingBean.getAudio());
            mPlayingBean = null;
        }
        PlaybackState event = new PlaybackState();
        // Index 2 is "stop" for the subscriber.
        event.setIndex(2);
        EventBus.getDefault().post(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        View content = inflater.inflate(R.layout.fragment_ta_topic, container, false);
        TextView back = (TextView) content.findViewById(R.id.ta_topic_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStopPlayEvent();
                getActivity().finish();
            }
        });
        mNoData = content.findViewById(R.id.ta_topic_no_data);
        mNoData.setVisibility(View.INVISIBLE);
        mListView = (PullToRefreshListView) content.findViewById(R.id.ptrlv_ta_topic);
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                new TaTopicFragment$RefreshDatatTask(TaTopicFragment.this).execute();
            }
        });
        mActualListView = mListView.getRefreshableView();
        mListenAdapter = new TaTopicFragment$ListenAdapter(this, mContext, mListenBeans);
        mActualListView.setAdapter(mListenAdapter);

        mProgressPd = LoadingDialog2.show(mContext);
        mProgressPd.show();
        freshData();
        return content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendStopPlayEvent();
    }
}
