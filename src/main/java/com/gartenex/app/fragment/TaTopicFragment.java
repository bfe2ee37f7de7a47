/*
 * Shows a pull-to-refresh list of voice posts fetched with getFollowedVoices, where each row can
 * play its audio, be liked or open other screens. onCreateView shows a loading dialog and fetches
 * at once; each pull waits a second in RefreshDatatTask before fetching again, and every fetch
 * ends in endRefresh. Playback is tracked in mPlayingBean: PlayClickListener sets it, a finished
 * download reaches startPlay only for that bean, and completion or sendStopPlayEvent clears it.
 * Rows are found again by audio url, so progress is drawn on whichever row is on screen.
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
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.gartenex.app.adapter.ListDataAdapter;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.VoicePlayCallback;
import com.gartenex.app.customview.CircularImage;
import com.gartenex.app.customview.DeletePopupWindow;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.app.customview.LoadingDialog2;
import com.gartenex.app.event.PlaybackState;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.ViewCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Posts by the people I follow (TaTopicActivity, opened from the messages banner), loaded with
 * getFollowedVoices. Built like LstAndSayFragment: pull-to-refresh waits a second
 * (RefreshDatatTask) and then freshData; rows play through the PlaybackState
 * events like the feed.
 */
public class TaTopicFragment extends Fragment {

    private static final String TAG = "TaTopicFragment";

    /**
     * Set to the host activity in onCreateView and null before then.
     */
    Context mContext;

    PullToRefreshListView mListView;

    /**
     * The ListView inside mListView; findVoiceView reads its children and scroll position.
     */
    ListView mActualListView;

    /**
     * Shown only when a finished fetch leaves mListenBeans empty.
     */
    View mNoData;

    LoadingDialog2 mProgressPd;

    ListenAdapter mListenAdapter;

    /**
     * Starts empty and is shared with the adapter. A successful fetch replaces it and hands the
     * new list to the adapter as well, so both refer to the same list.
     */
    List<ListenBean> mListenBeans = new ArrayList<ListenBean>();

    // 当前被播放或下载的信息bean
    ListenBean mPlayingBean;

    /**
     * A row's progress view sends message 0 with the downloaded VoiceBean under "data".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Other message codes are ignored.
            if (msg.what == 0) {
                startPlay((VoiceBean) msg.getData().getSerializable("data"));
            }
        }
    };

    /**
     * Gets the callbacks for whichever row is playing. Rows are looked up by url on each call
     * because the list view recycles them.
     */
    VoicePlayCallback playListener = new VoicePlayCallback() {
        @Override
        public void onProgress(VoiceBean voiceBean, int progress) {
            // Null when the row is off screen, in which case the progress is not drawn.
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
            // The row is set to 100 first. mPlayingBean is then cleared only if the finished audio
            // is the one last tapped, so a late completion of an older clip leaves the current one
            // in place.
            freshPlayOverStatus(voiceBean);
            if (mPlayingBean != null && voiceBean.getFilePath().equals(mPlayingBean.getAudio().getFilePath())) {
                mPlayingBean = null;
            }
        }

        @Override
        public void onEndPlay(VoiceBean voiceBean) {
        }
    };

    /**
     * A "status" of "true" means success. "data" holds a JSON string that is parsed a second time
     * to reach "voiceList".
     */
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
                    // A missing list becomes empty, so endRefresh shows the no-data view instead
                    // of failing on null.
                    mListenBeans = list != null ? list : new ArrayList<ListenBean>();
                    // The adapter reads mDatas directly, so it must have the new list before the
                    // notify.
                    mListenAdapter.mDatas = mListenBeans;
                    mListenAdapter.notifyDataSetChanged();
                } else {
                    JSONObject error = new JSONObject(jsonObject.optString("error"));
                    Logger.debug(TAG, "=>freshData error:" + error.optString("message"));
                }
            } catch (Exception e) {
                Logger.debug(TAG, "=>freshData response Exception:" + e);
            }
            // Reached after a success, a server error or any parse exception, so the pull
            // indicator and the loading dialog close in every case.
            endRefresh();
        }
    };

    private Response.ErrorListener freshErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On a network failure the old list stays and only the indicators close.
            Logger.debug(TAG, "=>freshData VolleyError:" + error);
            endRefresh();
        }
    };

    /**
     * Starts one fetch. With no connection the refresh ends at once so the spinner does not stay.
     * "1" is sent to the server unchanged.
     */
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
        // INVISIBLE keeps the view's space in the layout.
        mNoData.setVisibility(mListenBeans.size() == 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Plays the finished download only when it belongs to the row last tapped.
     */
    final void startPlay(VoiceBean downloadedVoice) {
        // Compared by local file path, so a download for a row the user has since left is dropped
        // here.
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

    /**
     * Draws a row as finished by setting its progress to 100, and does nothing when the row is off
     * screen.
     */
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
        // Scans by url and returns at the first match, so only the first row with that url is ever
        // considered.
        for (int i = 0; i < mListenBeans.size(); i++) {
            if (voiceBean.getUrl().equals(mListenBeans.get(i).getAudio().getUrl())) {
                // Converts an adapter position to a child index. For example, item 5 with one
                // header while position 3 is first visible gives child 3. getChildAt returns null
                // for an index outside the visible children.
                View row = mActualListView.getChildAt(i + mActualListView.getHeaderViewsCount()
                        - mActualListView.getFirstVisiblePosition());
                return row == null ? null : (ListenProgressVoiceView) ViewCacheUtil.findCachedView(row, R.id.plvv_audio);
            }
        }
        return null;
    }

    /**
     * Marks the playing row finished before clearing it, then posts the stop event even when
     * nothing was playing.
     */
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
        // The host activity is the context for the API, the loading dialog and the adapter.
        mContext = getActivity();
        View content = inflater.inflate(R.layout.fragment_ta_topic, container, false);
        TextView back = (TextView) content.findViewById(R.id.ta_topic_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback before the activity finishes.
                sendStopPlayEvent();
                getActivity().finish();
            }
        });
        mNoData = content.findViewById(R.id.ta_topic_no_data);
        mNoData.setVisibility(View.INVISIBLE);
        mListView = (PullToRefreshListView) content.findViewById(R.id.ptrlv_ta_topic);
        // Only pulling down refreshes; the end of the list has no loading.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull starts a new task, and the one-second wait runs off the main thread.
                new RefreshDatatTask(TaTopicFragment.this).execute();
            }
        });
        mActualListView = mListView.getRefreshableView();
        // The adapter gets the same list object as mListenBeans.
        mListenAdapter = new ListenAdapter(this, mContext, mListenBeans);
        mActualListView.setAdapter(mListenAdapter);

        // The loading dialog stays up until the first fetch reaches endRefresh.
        mProgressPd = LoadingDialog2.show(mContext);
        mProgressPd.show();
        freshData();
        return content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts the stop event on destroy as well, covering exits other than the back button.
        sendStopPlayEvent();
    }

    /**
     * Adapter for one user's topic list. Every row uses item_my_topic and is filled by initViews.
     */
    public static class ListenAdapter extends ListDataAdapter<ListenBean> {
        private static final int LISTEN_BANNER_TYPE = 0;
        private static final int LISTEN_ITEM_TYPE = 1;
        public DisplayImageOptions noDefaultOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        /**
         * Gives the row listeners access to the fragment's handler, playback state, listener and
         * resources.
         */
        final TaTopicFragment fragment;
        private DeletePopupWindow mDelWin;
        private ImageLoader mImageLoader = ImageLoader.getInstance();
        private FileManager fileManager = new FileManager();
        /**
         * This is safe in a field initialiser because the super constructor, which sets mContext, runs
         * before field initialisers. The string is later compared with each user's sex.
         */
        private String mMaleStr = this.mContext.getResources().getString(R.string.man).toString();

        /**
         * The list becomes the adapter's mDatas, which the fragment later swaps directly.
         */
        public ListenAdapter(TaTopicFragment fragment, Context context, List list) {
            super(context, list);
            this.fragment = fragment;
        }

        /**
         * position is ignored. Every row gets the same layout, inflated without a parent.
         */
        private View createViewByType(int position) {
            return mInflater.inflate(R.layout.item_my_topic, null);
        }

        /**
         * The like area stays unclickable from here until something sets it back; both response
         * callbacks receive flLike. The two "0" arguments are sent as they are.
         */
        final void doHeart(String vid, int position, String state, ImageView ivLike, TextView tvLikeNum, View flLike, TextView tvAdd, TextView tvDel) {
            Logger.debug("TaTopicFragment", "=>doHeart");
            flLike.setClickable(false);
            // state is the wanted like state. The response listener treats "1" as a like and any
            // other value as an unlike.
            AppServerApi.getInstance(this.mContext).likeVoice(vid, "0", "0", state, new LikeResponseListener(this, flLike, position, state, ivLike, tvLikeNum), new LikeErrorListener(this, flLike));
        }

        /**
         * Runs on every bind, new or recycled. Listeners are rebuilt each time so they capture the
         * current position and bean, not a recycled row's.
         */
        private void initViews(final int position, View view) {
            // position indexes mDatas directly, because the adapter's numbering has no header
            // items.
            ListenBean listenBean = mDatas.get(position);
            VoiceBean audio = listenBean.getAudio();
            UserBean userData = listenBean.getUserData();
            TextView nickname = (TextView) ViewCacheUtil.findCachedView(view, R.id.nickname);
            FrameLayout llAgeBg = (FrameLayout) ViewCacheUtil.findCachedView(view, R.id.ll_age_bg);
            TextView age = (TextView) ViewCacheUtil.findCachedView(view, R.id.item_type);
            ListenProgressVoiceView plvv_audio = (ListenProgressVoiceView) ViewCacheUtil.findCachedView(view, R.id.plvv_audio);
            plvv_audio.setVoiceData(audio);
            // With the fragment's handler, a finished download in this view posts message 0, which
            // leads to startPlay.
            plvv_audio.setHandler(this.fragment.mHandler);
            // Play taps go through PlayClickListener, which keeps mPlayingBean up to date before
            // playing.
            plvv_audio.getLlClick().setOnClickListener(new PlayClickListener(this, listenBean, plvv_audio));
            TextView letter = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_letter);
            View llLike = ViewCacheUtil.findCachedView(view, R.id.btn_heart_my);
            TextView tvAddHeart = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_add_heart);
            TextView tvDelHeart = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_del_heart);
            ImageView heart = (ImageView) ViewCacheUtil.findCachedView(view, R.id.btn_heart);
            View icnComment = ViewCacheUtil.findCachedView(view, R.id.btn_comments);
            View icnShare = ViewCacheUtil.findCachedView(view, R.id.btn_share);
            TextView tvPlayNum = (TextView) ViewCacheUtil.findCachedView(view, R.id.item_play_num);
            TextView likeNum = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_praise);
            TextView commentNum = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_comments_btn);
            // Only "0" shows the not-liked icon. Any other value, including null, shows the liked icon
            // and colour.
            if ("0".equals(listenBean.getHasLove())) {
                heart.setBackgroundResource(R.mipmap.recorder_ablum_not_like);
                likeNum.setTextColor(this.fragment.getResources().getColor(R.color.green1));
            } else {
                heart.setBackgroundResource(R.mipmap.recorder_ablum_like);
                likeNum.setTextColor(this.fragment.getResources().getColor(R.color.text_color4));
            }
            TextView shareNum = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_share_btn);
            // The row's views are passed in so the like response can update this row without a
            // full rebind.
            llLike.setOnClickListener(new HeartClickListener(this, position, listenBean, heart, likeNum, llLike, tvAddHeart, tvDelHeart));
            icnComment.setOnClickListener(new DetailsClickListener(this, listenBean));
            icnShare.setOnClickListener(new ShareClickListener(this, listenBean));
            CircularImage civAvatar = (CircularImage) ViewCacheUtil.findCachedView(view, R.id.civ_avatar);
            TextView listen_time = (TextView) ViewCacheUtil.findCachedView(view, R.id.listen_time);
            letter.setText(listenBean.getContent());
            tvPlayNum.setText(listenBean.getPlayNum());
            likeNum.setText(listenBean.getLoveNum());
            commentNum.setText(listenBean.getCommentNum());
            shareNum.setText(listenBean.getShareNum());
            listen_time.setText(listenBean.getAddtime());
            // Without user data the age text is cleared.
            age.setText(userData == null ? null : userData.getAge());
            if (userData != null) {
                nickname.setText(userData.getNickName());
            }
            String sex = userData == null ? null : userData.getSex();
            // A null sex or any value other than mMaleStr gets the blue badge. Only an exact match
            // gets red.
            if (sex == null || !sex.equals(this.mMaleStr)) {
                llAgeBg.setBackgroundResource(R.drawable.bg_item_type_blue);
            } else {
                llAgeBg.setBackgroundResource(R.drawable.bg_item_type_red);
            }
            view.setOnClickListener(new ItemClickListener(this, listenBean));
            // A null url is passed when the user data is missing.
            this.mImageLoader.displayImage(userData == null ? null : userData.getAvatarUrl(), civAvatar, AppConfig.portraitOptions);
            civAvatar.setOnClickListener(new UserInfoClickListener(this, listenBean));
        }

        final void startPraiseScale(View view, TextView likeNum, String state) {
            // All four animations in the set run at the same time, not in sequence. The two scales
            // multiply: 1.5 at both ends and 1.25 × 1.25 = 1.5625 halfway through.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f);
            ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f);
            TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -10.0f, 0.0f, -10.0f);
            TranslateAnimation translateAnimation1 = new TranslateAnimation(-10.0f, 0.0f, -10.0f, 0.0f);
            AnimationSet animation = new AnimationSet(true);
            animation.addAnimation(scaleAnimation);
            animation.addAnimation(scaleAnimation1);
            animation.addAnimation(translateAnimation);
            animation.addAnimation(translateAnimation1);
            // setDuration on the set overrides the children's durations, so every part lasts 500 ms.
            animation.setDuration(500);
            view.startAnimation(animation);
            animation.setAnimationListener(new PraiseAnimationListener(this));
        }

        public int getCount() {
            // A null list counts as empty.
            return this.mDatas == null ? 0 : this.mDatas.size();
        }

        /**
         * A given convertView is reused; only a missing one is inflated.
         */
        protected View getItemLayout(View convertView, int position, ViewGroup parent) {
            int itemType = getItemViewType(position);
            Logger.debug("TaTopicFragment", "getItemLayout...position..." + position);
            if (convertView == null) {
                convertView = createViewByType(position);
            }
            // getItemViewType always returns 1, so every row is bound here.
            if (itemType == LISTEN_ITEM_TYPE) {
                initViews(position, convertView);
            }
            return convertView;
        }

        public int getItemViewType(int position) {
            return LISTEN_ITEM_TYPE;
        }

        public int getViewTypeCount() {
            // ListView requires every returned type to be below this count. Returning 2 covers type 1.
            return 2;
        }

        /**
         * Result of a row's like request: on success the row's bean takes the new state and count, and
         * the heart, the count and its colour follow, with the praise animation.
         */
        static class LikeResponseListener implements Response.Listener<String> {
            final ListenAdapter adapter;
            final View flLike;
            final int position;
            final String state;
            final ImageView ivLike;
            final TextView tvLikeNum;

            LikeResponseListener(ListenAdapter adapter, View flLike, int position, String state, ImageView ivLike, TextView tvLikeNum) {
                this.adapter = adapter;
                this.flLike = flLike;
                this.position = position;
                this.state = state;
                this.ivLike = ivLike;
                this.tvLikeNum = tvLikeNum;
            }

            @Override
            public void onResponse(String response) {
                // Set clickable again before parsing, so a bad reply cannot leave the like area
                // disabled.
                flLike.setClickable(true);
                try {
                    Logger.debug("TaTopicFragment", "=>doHeart onResponse:" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if ("true".equals(jsonObject.optString("status"))) {
                        // Reads the bean at the saved position from the adapter's current list.
                        ListenBean bean = adapter.mDatas.get(position);
                        // "1" likes and adds one, "0" unlikes and takes one away.
                        int count = Integer.valueOf(bean.getLoveNum()) + ("1".equals(state) ? 1 : -1);
                        // With a loveNum of "12" the count is 13 for "1" and 11 for any other
                        // state. A non-numeric count throws before this line, so the catch logs it
                        // and the row stays as it was.
                        bean.setHasLove(state);
                        bean.setLoveNum(count + "");
                        if ("1".equals(state)) {
                            ivLike.setBackgroundResource(R.mipmap.recorder_ablum_like);
                            tvLikeNum.setTextColor(adapter.fragment.getResources().getColor(R.color.text_color4));
                        } else {
                            ivLike.setBackgroundResource(R.mipmap.recorder_ablum_not_like);
                            tvLikeNum.setTextColor(adapter.fragment.getResources().getColor(R.color.green1));
                        }
                        tvLikeNum.setText(count + "");
                        // When the animation ends, every row is rebound from the updated beans.
                        adapter.startPraiseScale(ivLike, tvLikeNum, state);
                    } else {
                        // On failure, "error" holds a JSON string whose message is shown as a
                        // toast.
                        JSONObject error = new JSONObject(jsonObject.optString("error"));
                        Toast.makeText(adapter.mContext, error.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Logger.debug("TaTopicFragment", "=>doHeart response Exception:" + e);
                }
            }
        }

        /**
         * A failed like request makes the like area clickable again; only a timeout is told to the user.
         */
        static class LikeErrorListener implements Response.ErrorListener {
            final ListenAdapter adapter;
            final View flLike;

            LikeErrorListener(ListenAdapter adapter, View flLike) {
                this.adapter = adapter;
                this.flLike = flLike;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                flLike.setClickable(true);
                Logger.debug("TaTopicFragment", "=>doHeart VolleyError:" + error);
                // Other Volley errors are only logged.
                if (error instanceof TimeoutError) {
                    Toast.makeText(adapter.mContext, R.string.pls_chk_net, Toast.LENGTH_SHORT).show();
                }
            }
        }

        /**
         * When the praise animation ends the rows are bound again from their beans.
         */
        static class PraiseAnimationListener implements Animation.AnimationListener {
            final ListenAdapter adapter;

            PraiseAnimationListener(ListenAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Rebinding redraws the heart and the count from the beans the response changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        }

        /**
         * Play tap on a row. Tapping another row than the one playing marks the old one finished and
         * stops it; the tapped row becomes the playing one and plays (or downloads first).
         */
        static class PlayClickListener implements View.OnClickListener {
            final ListenAdapter adapter;
            final ListenBean bean;
            final ListenProgressVoiceView voiceView;

            PlayClickListener(ListenAdapter adapter, ListenBean bean, ListenProgressVoiceView voiceView) {
                this.adapter = adapter;
                this.bean = bean;
                this.voiceView = voiceView;
            }

            @Override
            public void onClick(View view) {
                TaTopicFragment fragment = adapter.fragment;
                // Tapping the audio that is already playing again skips the stop event and keeps
                // the current state.
                if (fragment.mPlayingBean != null
                        && !bean.getAudio().getFilePath().equals(fragment.mPlayingBean.getAudio().getFilePath())) {
                    fragment.sendStopPlayEvent();
                }
                // Set before playing so that the download message for this bean passes the check
                // in startPlay.
                fragment.mPlayingBean = bean;
                voiceView.playWithListener(fragment.playListener);
            }
        }
    }

    /**
     * Waits one second on a background thread, then calls freshData from onPostExecute on the main
     * thread.
     */
    static class RefreshDatatTask extends AsyncTask<Void, Void, Void> {
        final TaTopicFragment fragment;

        RefreshDatatTask(TaTopicFragment fragment) {
            super();
            this.fragment = fragment;
        }

        // waits a second in the background before the data is refreshed
        protected Void doInBackground(Void... voids) {
            try {
                // An interrupt is swallowed, and the refresh still happens.
                Thread.sleep(1000);
            } catch (Exception e) {
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            // The no-network branch of freshData and both of its listeners end in endRefresh,
            // which closes the pull indicator.
            this.fragment.freshData();
        }
    }
}
