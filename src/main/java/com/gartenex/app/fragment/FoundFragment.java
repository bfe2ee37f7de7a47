/*
 * Fetches one voice post from the app server, downloads its audio, plays a short bundled intro
 * video and then plays the audio through a bound ChatService, drawing playback progress on a
 * RecordProgressView ring. After the network call, every step runs as a mFoundFgmtHandler message.
 * START_FOUND_NEW_RELEASE fetches, START_DOWN_FILE downloads, GIF_PALY_END ends the intro, 4099 or
 * REPEAT_PALY start playback, 258 with runThread ticks the ring, and REPLAY_END stops. A new voice
 * plays only once both gates, animation and voiceDownloaded, are set, that is when the 2200 ms
 * intro and the download have both finished. Shared fields such as mDetailsBean, mLoadObject,
 * filePath and stopVoice let later messages drop work that a refresh, a close or a jump to details
 * has made stale.
 */
package com.gartenex.app.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gartenex.app.R;
import com.gartenex.app.activity.DetailsActivity;
import com.gartenex.app.bean.DetailsBean;
import com.gartenex.app.callback.IntResultCallback;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.FileDownloadListener;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.common.ResultDispatcher;
import com.gartenex.app.customview.RecordProgressView;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.service.ChatService;
import com.gartenex.app.service.ChatServiceBinder;
import com.gartenex.app.utils.ThreadPoolUtil;
import com.gartenex.app.utils.TimeUtil;
import com.gartenex.app.utils.ToastUtil;

import org.json.JSONObject;

import java.io.File;

public class FoundFragment extends Fragment implements View.OnClickListener,View.OnLongClickListener
{

    String TAG = "FoundFragment";
    /**
     * Created in onCreateView; builds download paths from audio URLs, downloads audio and deletes
     * old files.
     */
    FileManager mFileManager;

    /**
     * Non-null only while ChatService is bound; each playback and stop step checks it, so before
     * the connection arrives a play request falls through to REPLAY_END.
     */
    ChatServiceBinder mChatBinder;
    //播放界面
    private RelativeLayout mCartoonRltyt;
    RecordProgressView mReleaseView;

    //是否已经停止接收语音
    boolean stopVoice = false;

    Context mContext;
    /**
     * Message codes for mFoundFgmtHandler; the handler also uses the bare codes 258 and 4099, and
     * changeVisibale reuses START_FOUND_NEW_RELEASE and 4099 as view states.
     */
    private static final int START_DOWN_FILE = 4100;
    private static final int START_FOUND_NEW_RELEASE = 4101;
    private static final int GIF_PALY_END = 4102;
    private static final int DELAY_MP4 = 4103;
    private static final int DELAY_GONE_VIDEOVIEW = 4104;
    private static final int REPEAT_PALY = 4105;
    private static final int REPLAY_END = 0x10002;

    private View view;
    private RelativeLayout mFoundCartoonRlty;
    private TextView mFoundHearDetailTv;
    private RelativeLayout mGestureRltyt;

    private ImageView mFoundFirstImg;
    /**
     * Cleared by the first refresh click, so the button's bottom margin is changed only on that
     * click.
     */
    private boolean isFirstClick = true;

    //刷新一个控制
    private Button mFoundFreshOneBt;
    RelativeLayout mMaskingRlyt;


    private String uri;
    VideoView mVideoView;

    TextView mFoundHearTimeTv;
    TextView mFoundTitleTv;


    /**
     * Bean whose download most recently started, set in the listener's onStart; it survives
     * mDetailsBean being cleared, so replay and the details button still work on it.
     */
    DetailsBean mLoadObject;

    /**
     * Unbinds the service bound in onCreateView and replaces the phone-state listener with null.
     */
    @Override
    public void onDestroy() {
        mContext.unbindService(mChatServiceConnection);
        // Nothing of this screen runs after it is gone: the pending intro end, ticks and phone states.
        mFoundFgmtHandler.removeCallbacksAndMessages(null);
        ResultDispatcher.getInstance().setFourthListener(null);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Looks up the views, adds the progress ring to the cartoon layout and points the VideoView at
     * the bundled intro clip; it must run before changeVisibale or any handler message touches
     * these fields.
     */
    private void initView(View view)
    {
        TextView tv;
        tv = (TextView) view.findViewById(R.id.header_text);
        tv.setText(R.string.uf);
        mFoundHearTimeTv = (TextView)view.findViewById(R.id.found_hear_time_tv);
        mFoundTitleTv = (TextView)view.findViewById(R.id.found_title_content_tv);
        mFoundCartoonRlty = (RelativeLayout) view.findViewById(R.id.found_cartoon_rlty);
        mFoundHearDetailTv  = (TextView)view.findViewById(R.id.found_hear_detail_btn);

        mFoundHearDetailTv.setOnClickListener(this);

        // The ring starts with the play icon and state PLAY, so the first tap on it sends
        // REPEAT_PALY.
        mReleaseView = new RecordProgressView(mContext, 1f, AppConfig.recordOuterRadius,
                AppConfig.recordStrokeWidth, AppConfig.recordInnerRadius, AppConfig.recordBitmapRadius);
        mReleaseView.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.play_icon));
        mReleaseView.setOnClickListener(this);
        mReleaseView.setOnLongClickListener(this);
        mRecordState = RECORD_STATE.PLAY;

        mFoundCartoonRlty.addView(mReleaseView);
        mFoundFreshOneBt = (Button)view.findViewById(R.id.found_fresh_one_btn);
        mFoundFreshOneBt.setOnClickListener(this);

        mGestureRltyt = (RelativeLayout)view.findViewById(R.id.found_gesture_rlyt);
        mCartoonRltyt   = (RelativeLayout)view.findViewById(R.id.found_play_rlyt);
        mFoundFirstImg = (ImageView)view.findViewById(R.id.found_first_img);
        mFoundFirstImg.setVisibility(View.VISIBLE);
        mVideoView  = (VideoView)view.findViewById(R.id.found_mp4_video_vv);
        // An android.resource URI built from the package name and the raw id lets VideoView play
        // the bundled release clip from the app's own resources.
        uri = "android.resource://" + mContext.getPackageName() + "/"+R.raw.release;

        //设置视频路径  
        mVideoView.setVideoURI(Uri.parse(uri));

        MediaController mMediaController = new MediaController(mContext);
        mMediaController.setVisibility(View.INVISIBLE);
        mVideoView.setMediaController(mMediaController);

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
            }
        });
        mMaskingRlyt = (RelativeLayout)view.findViewById(R.id.found_masking_rltyt);

    }

    /**
     * Keeps mChatBinder in step with the binding; after a disconnect, REPLAY_END skips its stop
     * steps because the binder is null.
     */
    private ServiceConnection mChatServiceConnection = new ServiceConnection()
    {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder)
        {
            mChatBinder = (ChatServiceBinder)iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName)
        {
            mChatBinder = null;
        }
    };
    /**
     * mContext must be set before initView uses it; binding is asynchronous, so mChatBinder stays
     * null until onServiceConnected runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.uf_release, container, false);
        mContext = getActivity();
        initView(view);
        Intent serviceIntent = new Intent(mContext, ChatService.class);
        mContext.bindService(serviceIntent, mChatServiceConnection, Context.BIND_AUTO_CREATE);
        // Phone states 1, 4 and 5 stop playback through REPLAY_END; every other value is ignored.
        ResultDispatcher.getInstance().setFourthListener(new IntResultCallback()
        {
            @Override
            public void onResult(int phoneState)
            {
                if ((phoneState == 1 || phoneState == 4 || phoneState == 5) && mFoundFgmtHandler != null)
                {
                    Logger.info(TAG, "PhoneStatus phoneState !" + phoneState);
                    mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
                }
            }
        });
        mFileManager = new FileManager();

        return view;
    }

    /********************************* 播放,终止相关 ****************************************/

    DetailsBean mDetailsBean;
    /**
     * 根据标识变换当前视图内容
     *
     * @param status
     */
    final void changeVisibale(final int status)
    {
        // Returns quietly if initView has not run yet. START_FOUND_NEW_RELEASE shows the intro
        // video, 4099 restores the play screen after it, and any other value, such as
        // closePlayVoice's 0, restores it and also resets the ring state.
        if (mCartoonRltyt == null || mFoundFirstImg == null || mVideoView == null ||
                mFoundFreshOneBt == null)
        {
            return;
        }
        if (status == START_FOUND_NEW_RELEASE) //获取新的语音,触摸屏动画
        {
            mGestureRltyt.setVisibility(View.GONE);
            mCartoonRltyt.setVisibility(View.GONE);
            mVideoView.setVisibility(View.VISIBLE);
            mMaskingRlyt.setVisibility(View.VISIBLE);

            mVideoView.start();
            // The mask covers the VideoView for its first 400 ms until DELAY_MP4 hides it.
            mFoundFgmtHandler.sendEmptyMessageDelayed(DELAY_MP4, 400);
            mFoundFirstImg.setVisibility(View.GONE);
            mFoundFreshOneBt.setVisibility(View.GONE);
            
            if(isFirstClick){
                // LayoutParams margins are in pixels, so this sets 60 px below the refresh button.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mFoundFreshOneBt.getLayoutParams();
                layoutParams.bottomMargin=60;
            }

            // After 2200 ms this sets animation, on the main thread like onComplete. Playback (4099)
            // starts only when both the animation and the download are done. Whichever finishes
            // second sends it: this task if voiceDownloaded is already true, otherwise onComplete.
            mFoundFgmtHandler.postDelayed(new Runnable()
            {
                public void run()
                {
                    animation = true;
                    mFoundFgmtHandler.sendEmptyMessage(GIF_PALY_END);
                    if (voiceDownloaded)
                    {
                        mFoundFgmtHandler.sendEmptyMessage(4099);
                    }
                }
            }, 2200);
        }
        else if (status == 4099) //动画播放结束,恢复播放界面
        {
            mFoundFreshOneBt.setVisibility(View.VISIBLE);
            mCartoonRltyt.setVisibility(View.VISIBLE);
            mGestureRltyt.setVisibility(View.VISIBLE);
            mFoundFirstImg.setVisibility(View.GONE);
            // The VideoView itself is hidden 200 ms later by DELAY_GONE_VIDEOVIEW, after the play
            // screen is visible again.
            mVideoView.stopPlayback();
            mMaskingRlyt.setVisibility(View.GONE);
            mFoundFgmtHandler.sendEmptyMessageDelayed(DELAY_GONE_VIDEOVIEW, 200);
        }
        else //停止播放,恢复初始界面
        {
            mFoundFreshOneBt.setVisibility(View.VISIBLE);
            mCartoonRltyt.setVisibility(View.VISIBLE);
            mGestureRltyt.setVisibility(View.VISIBLE);
            mFoundFirstImg.setVisibility(View.GONE);
            mVideoView.stopPlayback();
            mFoundFgmtHandler.sendEmptyMessageDelayed(DELAY_GONE_VIDEOVIEW, 200);
            mMaskingRlyt.setVisibility(View.GONE);
            // Unlike the 4099 branch, this also resets the ring state, so the next tap replays
            // instead of stopping.
            mRecordState = RECORD_STATE.PLAY;
        }

    }



    /**
     * Messages are handled in the order sent, so a REPLAY_END sent just before
     * START_FOUND_NEW_RELEASE stops the old voice before the new fetch begins.
     */
    Handler mFoundFgmtHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case START_DOWN_FILE:
                    if (mDetailsBean != null)
                    {
                        // filePath comes from the audio URL and is kept for playback, replay and
                        // deletion on the next refresh.
                        filePath  = mFileManager.getDownloadPath(mDetailsBean.getAudio().getUrl());
                        mFoundTitleTv.setText(mDetailsBean.getContent());
                        mFoundHearTimeTv.setText(TimeUtil.formatDuration(mDetailsBean.getAudio().getDuration()));
                        mReleaseView.setIsLoading(true);
                        // The listener's onStart sets mLoadObject, and onComplete acts only if
                        // mDetailsBean still equals that object.
                        mFileManager.downloadDetails(filePath, mDetailsBean,
                                mDetailsBean.getAudio().getUrl(), mIListenDownLoad);
                    }
                    return;
                case START_FOUND_NEW_RELEASE:
                    //播放动画前,先把之前下载的文件去掉
                    if(filePath!=null){
                        mFileManager.deleteRecursive(new File(filePath));
                    }
                    // The ring stays unclickable until the download's onComplete re-enables it.
                    mReleaseView.setClickable(false);
                    getNewRelease();
                    return;
                case GIF_PALY_END:
                    // GIF_PALY_END is queued before any 4099 sent by the same task, so the screen
                    // is restored before playback starts.
                    changeVisibale(4099);
                    return;
                case DELAY_MP4:
                    mMaskingRlyt.setVisibility(View.GONE);
                    return;
                case DELAY_GONE_VIDEOVIEW:
                    mVideoView.setVisibility(View.GONE);
                    return;
                case REPLAY_END:
                    Logger.info(TAG, "replay end !");
                    System.out.println("found play mChatBinder="+mChatBinder);
                    // Without a bound binder nothing is stopped and runThread is not removed. With
                    // one, removing runThread ends the 258 tick chain, and the ring returns to an
                    // empty arc and the play icon, ready for REPEAT_PALY.
                    if(mChatBinder!=null){
                        mChatBinder.stopPlay();
                        mFoundFgmtHandler.removeCallbacks(runThread);
                        mReleaseView.setSpace(0f);
                        mReleaseView.invalidate();
                        mRecordState = RECORD_STATE.PLAY;
                        mReleaseView.setBitmap(BitmapFactory.decodeResource(getResources(),
                                R.drawable.play_icon));
                    }

                    break;
                // Replays the last object whose download started (mLoadObject) from filePath, when
                // the service is bound.
                case REPEAT_PALY:
                    Logger.info(TAG, "replay mDetailsBean !" + mDetailsBean + ":stopVoice:" + stopVoice);
                    if (mLoadObject != null && mChatBinder != null)
                    {
                        mReleaseView.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable
                                .record_icon_press));
                        mChatBinder.playFile(filePath);

                        // Resets the clock: realTime marks the start, startTime restarts at 0 and
                        // the parsed duration bounds the loop; sending 258 draws the empty ring
                        // and starts ticking.
                        startTime = 0;
                        mRecordState = RECORD_STATE.PLAY_END;
                        realTime = System.currentTimeMillis();
                        durationTime = TimeUtil.parseIntOrDefault(mLoadObject.getAudio().getDuration());
                        System.out.println("found play filePath="+filePath);
                        mFoundFgmtHandler.sendEmptyMessage(258);
                    }
                    else
                    {
                        mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
                    }
                    return;
                case 258: //刷新播放进度
                    float space = 0;
                    if (startTime != 0)
                    {
                        if (durationTime == -1) return;
                        // Example: durationTime 20 and startTime 5 give 360 / 20 * 5 = 90 degrees,
                        // a quarter ring. A durationTime of -1 ends the chain above without
                        // drawing or rescheduling.
                        space = 360f / durationTime * startTime;
                    }
                    mReleaseView.setSpace(space);
                    mReleaseView.invalidate();
                    // runThread runs 60 ms later and sends 258 again, so the ring redraws about
                    // every 60 ms until REPLAY_END removes it.
                    mFoundFgmtHandler.postDelayed(runThread, 60);

                    return;
                case 4099: //播放新获取的语音
                    Logger.info(TAG, "replay mDetailsBean !" + mDetailsBean + ":stopVoice:" + stopVoice);
                    // stopVoice blocks playback if the user left or closed while the download or
                    // animation was still pending; nothing plays while the service is unbound.
                    if (mDetailsBean != null && !stopVoice && mChatBinder != null)
                    {
                        mReleaseView.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable
                                .record_icon_press));
                        // filePath was computed by START_DOWN_FILE for this bean; state PLAY_END
                        // below makes the next tap on the ring stop playback.
                        mChatBinder.playFile(filePath);

                        startTime = 0;
                        mRecordState = RECORD_STATE.PLAY_END;
                        realTime = System.currentTimeMillis();
                        durationTime = TimeUtil.parseIntOrDefault(mDetailsBean.getAudio().getDuration());
                        System.out.println("found play filePath="+filePath);
                        mFoundFgmtHandler.sendEmptyMessage(258);
                    }
                    else
                    {
                        mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
                    }
                    return;
            }
        }
    };


    /**
     * Download callbacks from FileManager; comparing against mLoadObject keeps a stale download
     * from moving the ring or starting playback.
     */
    FileDownloadListener mIListenDownLoad = new FileDownloadListener()
    {
        @Override
        public void onStart(DetailsBean detailsBean)
        {
            Logger.info(TAG, "IDownLoadListener onStart detailsBean :" + detailsBean);
            mLoadObject = detailsBean;
        }

        @Override
        public void onProgress(int progress)
        {
            if (mReleaseView != null)
            {
                // Progress moves the ring only when the download belongs to the voice being shown.
                if(mDetailsBean != null && mDetailsBean.equals(mLoadObject)){
                    mReleaseView.setProgress(progress);
                }

            }
        }

        @Override
        public void onComplete(int status, String filePath)
        {
            Logger.info(TAG, "IDownLoadListener onComplete status :" + status);
            // The ring is re-enabled on every completion, successful or not.
            mReleaseView.setClickable(true);
            // Only status 0 for the current voice sets voiceDownloaded and clears the loading
            // look.
            if (status == 0 && mDetailsBean != null && mDetailsBean.equals(mLoadObject))
            {
                voiceDownloaded = true;
                mReleaseView.setIsLoading(false);
                if (animation)
                {
                    mFoundFgmtHandler.sendEmptyMessage(4099);
                }
            }
        }
    };

    /**
     * Parsed audio duration, compared with startTime in seconds; -1 stops the tick loop in message
     * 258.
     */
    int durationTime;
    /**
     * Wall-clock milliseconds when playback began.
     */
    long realTime;

    /**
     * Elapsed playback seconds, recomputed by runThread from realTime.
     */
    float startTime;

    /**
     * One progress tick, posted to the handler and run on its thread, since a posted Runnable is
     * only called, not started. It checks the old elapsed value before computing the new one, so
     * with durationTime 3 the stop comes on the first tick after 3 s is reached, up to about 60 ms
     * late.
     */
    Runnable runThread = new Thread()
    {
        @Override
        public void run()
        {
            long curTime = System.currentTimeMillis(); //now

            if (startTime >= durationTime)
            {
                mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
            }
            else
            {
                // Dividing by 1000.0F turns elapsed milliseconds into fractional seconds, e.g.
                // 1500 ms gives 1.5.
                startTime = (curTime - realTime) / 1000.0F;
                mFoundFgmtHandler.sendEmptyMessage(258);
            }
        }
    };


    @Override
    public void onClick(final View view)
    {
        if (view.getId() == R.id.found_hear_detail_btn)
        {
            // Details open only once some download has started and the network is up; stopVoice
            // blocks pending playback and REPLAY_END stops the current audio before
            // DetailsActivity gets the vid.
            if(mLoadObject!=null){
                if(NetworkChecker.isNetworkConnected(mContext)){
                    stopVoice = true;
                    mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
                    Intent intent = new Intent(mContext,DetailsActivity.class);
                    intent.putExtra("vid",mLoadObject.getVid());
                    mContext.startActivity(intent);
                }
            }
        }
        else if (view.getId() == R.id.found_fresh_one_btn)
        {
            // The old file is deleted and both gates reset before the intro starts, so the new
            // voice waits for a fresh download and the full 2200 ms animation.
            if(filePath!=null){
                mFileManager.deleteRecursive(new File(filePath));
            }
            mDetailsBean = null;
            voiceDownloaded = false;
            animation = false;
            changeVisibale(START_FOUND_NEW_RELEASE);
            isFirstClick = false;
            // REPLAY_END is queued before START_FOUND_NEW_RELEASE, so the old audio stops before
            // the next fetch.
            mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
            mFoundFgmtHandler.sendEmptyMessage(START_FOUND_NEW_RELEASE);
        }
        else if (view == mReleaseView)
        {
            // PLAY replays the last downloaded voice; PLAY_END means audio is playing, so the tap
            // stops it.
            switch (mRecordState)
            {
                case PLAY:
                    mFoundFgmtHandler.sendEmptyMessage(REPEAT_PALY);
                    break;
                case PLAY_END:
                    mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
                    break;
            }
        }
    }

    /**
     * Download path of the current voice's audio; null until the first START_DOWN_FILE.
     */
    String filePath;
    /**
     * Gate set by onComplete; with animation it decides which side sends 4099.
     */
    boolean voiceDownloaded = false;
    /**
     * Gate set by the 2200 ms intro task.
     */
    boolean animation = false;

    /**
     * 获取新的语音
     */
    final void getNewRelease()
    {
        // A new fetch clears stopVoice so its response can go on to download and play.
        stopVoice = false;
        mReleaseView.setIsLoading(false);
        ThreadPoolUtil.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The request is started from a pool thread and is skipped while mContext is still
                // null.
                if (mContext == null)
                {
                    return;
                }
                AppServerApi.getInstance(mContext).exploreVoices(new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        try
                        {
                            Logger.debug(TAG, "=>voiceGetExplore onResponse:" + response);
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.optString("status");
                            // Only status "true" parses data into mDetailsBean; a stopVoice set
                            // meanwhile by a close or the details button suppresses the download.
                            if ("true".equals(status))
                            {
                                Gson gson = new Gson();
                                mDetailsBean = gson.fromJson(jsonObject.optString("data"),
                                        DetailsBean.class);

                                if (mFileManager != null && !stopVoice && mDetailsBean != null)
                                {
                                    mFoundFgmtHandler.sendEmptyMessage(START_DOWN_FILE);
                                }
                            }
                            else
                            {
                                // Otherwise the error object's message is shown; a missing or
                                // malformed error object lands in the catch below and is only
                                // logged.
                                JSONObject error = new JSONObject(jsonObject.optString("error"));
                                String errorMsg = error.optString("message");
                                Logger.debug(TAG, "error:" + errorMsg);
                                Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        catch (Exception e)
                        {
                            Logger.debug(TAG, "=>voiceGetExplore response Exception:" + e);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        Logger.debug(TAG, "=>voiceGetExplore VolleyError:" + error);
                        // Only timeouts produce a toast; other Volley errors are just logged.
                        if (error instanceof TimeoutError)
                        {
                            Toast.makeText(mContext, R.string.init_failed_and_exit, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /**
     * Chooses what a tap on the ring does; set to PLAY_END when playback starts and back to PLAY
     * by REPLAY_END or changeVisibale(0).
     */
    RECORD_STATE mRecordState;

    @Override
    public boolean onLongClick(View view)
    {
        if (view == mReleaseView)
        {
            ToastUtil.getInstance().showToast(mContext.getString(R.string.click_exchange_state));
        }
        // Returning false leaves the long press unconsumed, so releasing the touch still delivers
        // onClick.
        return false;
    }

    /**
     * 停止播放语音
     */
    public void closePlayVoice()
    {
        Logger.info(TAG, "closePlayVoice  !");
        // stopVoice and a null mDetailsBean make any pending response, download completion or 4099
        // skip playback; changeVisibale(0) restores the initial screen and REPLAY_END stops the
        // current audio.
        stopVoice = true;
        mDetailsBean = null;
        changeVisibale(0);
        if (mReleaseView != null )
        {
            mReleaseView.setIsLoading(false);
        }

        mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
    }
    /**
     * Fetches a new voice without the refresh button's steps: the intro is not started and
     * voiceDownloaded and animation keep their old values, so if animation is still true playback
     * starts as soon as the download completes.
     */
    public void refreshPlayVoice()
    {
        Logger.info(TAG, "refreshPlayVoice  !");
        mFoundFgmtHandler.sendEmptyMessage(REPLAY_END);
        mFoundFgmtHandler.sendEmptyMessage(START_FOUND_NEW_RELEASE);
    }

    /**
     * PLAY means nothing is playing and a tap replays; PLAY_END means audio is playing and a tap
     * stops it.
     */
    enum RECORD_STATE
    {
        PLAY,
        PLAY_END;
    }
}
