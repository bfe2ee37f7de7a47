/*
 * Lets the user record a voice clip, type a caption and upload both under a topic id. initViews
 * connects the record view to HearRecordCallback, centres the icon layout and picks one of two
 * caption fields. The submit button runs isRecordValid and then submitRecord, which hands the
 * audio path, caption, topic id and recorded time to AppServerApi with a HearUploadListener.
 * Cancel and the back key both go through confirmExit, which asks first when a recording is
 * running or the caption holds text. onCreate binds ChatService and onDestroy unbinds it, so the
 * binding lasts as long as the screen.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.common.NetworkChecker;
import com.gartenex.app.customview.CommonIncludeTopView;
import com.gartenex.app.customview.ConfirmDialog;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.customview.ProgressCallback;
import com.gartenex.app.customview.RecordView;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.service.ChatService;
import com.gartenex.app.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 发布录音：录制语音并填写文字后上传
 */
public class ReleaseHearActivity extends BaseActivity implements
        View.OnClickListener {

    private Button submitButton;
    private CommonIncludeTopView topView;
    private EditText contentEdit;
    /**
     * Screen height in pixels, read once in initViews and used to centre the icon layout
     * vertically.
     */
    int screenHeight;
    RelativeLayout recordLayout;
    RelativeLayout iconLayout;

    TextView tipView;

    RecordView recordView;

    boolean firstLayout = true;
    String hintText;
    DialogHelper loadingDialog;

    /**
     * Sent with every upload; stays "0" unless the launching intent carries a topicId extra.
     */
    private String topicId = "0";

    /**
     * Filled by isRecordValid from the record view, so submitRecord only sends a current value
     * when the check runs first, as onClick does.
     */
    private long recordTime;// 录音的时间

    private String pendingText = null;

    private TextWatcher textWatcher = new ContentTextWatcher(this);

    private ProgressCallback recordCallback = new HearRecordCallback(this);


    /**
     * 统计字符串中的汉字个数
     *
     * @param str
     * @return
     */
    int countChineseChars(String str) {
        // The pattern covers the basic CJK Unified Ideographs range and has no capture groups, so
        // groupCount() is 0 and the inner loop adds exactly one per match; for "ab中文" the result
        // is 2.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]");
        Matcher m = p.matcher(str);
        int count = 0;
        while (m.find()) {
            for (int i = 0; i <= m.groupCount(); i++) {
                count += 1;
            }
        }
        return count;
    }

    private void initViews() {
        topView = (CommonIncludeTopView) findViewById(R.id.top_view);
        topView.setLeftTv(R.string.cancel);
        topView.setMiddleTv(R.string.info_create_hear);
        topView.setLeftTvClikListener(this);
        topView.setRltvBg(R.color.family_bg);

        // These metrics supply both the screen height used for centring and the density read
        // further down.
        android.util.DisplayMetrics dm = new android.util.DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        recordView = (RecordView) findViewById(R.id.record_view);
        recordView.setRecordInterface(recordCallback);
        recordLayout = (RelativeLayout) findViewById(R.id.record_layout);

        iconLayout = (RelativeLayout) findViewById(R.id.iconLayout);

        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) iconLayout
                .getLayoutParams();
        // Puts the icon layout's top edge half the dimension above the screen middle, which
        // centres it vertically; with a 1920 px screen and a 300 px dimension the margin is 960 -
        // 150 = 810. The int cast binds to getDimension, so the halving is integer division.
        ll.topMargin = (screenHeight / 2)
                - (int) getResources().getDimension(
                R.dimen.heart_cosmetic_width) / 2;

        // A global layout listener fires on every layout pass of the tree until it is removed;
        // this one is given the activity.
        recordView.getViewTreeObserver().addOnGlobalLayoutListener(
                new RecordLayoutListener(this));

        tipView = (TextView) findViewById(R.id.tipView);

        float density = dm.density;
        System.out.println("density=" + Build.MANUFACTURER);

        // Build.MANUFACTURER is compared case-sensitively, so only these exact strings select the
        // second field.
        if (Build.MANUFACTURER.equals("nubia")
                || Build.MANUFACTURER.equals("Letv")
                || Build.MANUFACTURER.equals("Meizu")) {
            // 这三个厂商使用另一个输入框
            contentEdit = (EditText) findViewById(R.id.contentEdit2);
        } else {
            contentEdit = (EditText) findViewById(R.id.contentEdit);
        }

        // Only the chosen field is made visible here; the other keeps the visibility the layout
        // gives it.
        contentEdit.setVisibility(View.VISIBLE);

        contentEdit
                .setOnEditorActionListener(new ContentEditorActionListener(this));

        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        contentEdit.addTextChangedListener(textWatcher);

        // Replaces any filters set in the layout with a single LengthLimitFilter built with this
        // activity and 60.
        InputFilter[] filters = {new LengthLimitFilter(this, 60)};

        contentEdit.setFilters(filters);

        hintText = context.getString(R.string.hint_topic_tag);
        loadingDialog = new DialogHelper(this);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each showing its own toast code:
     * no valid record time (8194), a caption that is blank after trimming (8193), valid record
     * time below 5 (8195), and voice time below 3 (8196, which also sends 4101 to the record
     * view). For example, a clip with valid time 4 and a caption stops at the third check. The
     * method returns false when recordView is null.
     */
    private boolean isRecordValid() {
        boolean valid = false;
        if (recordView != null) {
            recordTime = recordView.getRecordValidTime();
            if (recordTime == 0) {
                ToastUtil
                        .getInstance()
                        .showToastByCode(8194, 0);
            } else {
                if (contentEdit.getText().toString().trim() == null
                        || contentEdit.getText().toString().trim()
                        .equals("")) {
                    ToastUtil.getInstance().showToastByCode(
                            8193, 0);
                } else {
                    if (recordTime < 5) {
                        ToastUtil.getInstance().showToastByCode(
                                8195,
                                0);
                    } else {
                        if (recordView.getRecordVoiceTime() < 3) {
                            ToastUtil
                                    .getInstance()
                                    .showToastByCode(
                                            8196,
                                            0);
                            recordView
                                    .setMessage(4101);
                        } else {
                            valid = true;
                        }
                    }
                }
            }
        }
        return valid;
    }

    /**
     * With no network the method does nothing and shows no message. Otherwise it shows the loading
     * dialog and starts the upload, whose outcome goes to HearUploadListener.
     */
    private void submitRecord() {

        Map<String, String> map = new HashMap<String, String>();
        // The upload takes the audio file by its path under the "audio" key; the recorded time is
        // narrowed to int for the call below.
        map.put("audio", recordView.getRecordFileNamePath());
        String content = contentEdit.getText().toString();
        if (NetworkChecker.isNetworkConnected(context)) {
            loadingDialog.show(R.string.text_loading_listener, null);

            HearUploadListener uploadAudioListener = new HearUploadListener(this);
            AppServerApi.getInstance(context).uploadAudio(content, topicId,
                    map, (int) recordTime, uploadAudioListener);
        }
    }


    /**
     * 从中心放大的缩放动画
     *
     * @return
     */
    protected Animation createScaleAnimation() {
        // Scales both axes from 0 to full size around the view's centre (pivot 0.5 relative to
        // itself) over 1500 ms; setFillAfter keeps the full-size state after the animation ends.
        Animation scaleAnimation = new ScaleAnimation((float) 0.00,
                (float) 1.00, (float) 0.00, (float) 1.00,
                Animation.RELATIVE_TO_SELF, (float) 0.5,
                Animation.RELATIVE_TO_SELF, (float) 0.5);
        scaleAnimation.setDuration(1500);
        scaleAnimation.setFillAfter(true);

        return scaleAnimation;
    }

    /**
     * Leaves at once only when nothing is recording and the caption is blank after trimming;
     * otherwise the decision passes to ExitConfirmListener on the dialog.
     */
    private void confirmExit() {
        if (recordView.getIsRecord() == true
                || (contentEdit.getText().toString().trim() != null
                && !contentEdit.getText().toString().trim().equals(""))) {
            ConfirmDialog dialog = new ConfirmDialog(context, getResources()
                    .getString(R.string.tips_dialog_title), getResources()
                    .getString(R.string.hear_exit_confirm_message), getResources()
                    .getString(R.string.ok), getResources().getString(
                    R.string.cancel));
            dialog.show();
            dialog.setListener(new ExitConfirmListener(this, dialog));
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            if (isRecordValid())
                submitRecord();
        } else if (v.getId() == R.id.commont_top_View_left) {// 取消
            confirmExit();
        }
    }

    /**
     * Set to this activity at the start of onCreate; initViews reads it for the hint string and
     * the loading dialog, so the assignment must come before that call.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_fragment_container4);
        initViews();
        if (getIntent().getStringExtra("topicId") != null) {
            topicId = getIntent().getStringExtra("topicId");
        }
        // BIND_AUTO_CREATE starts the service if needed; the same serviceConnection is passed to
        // unbindService in onDestroy.
        bindService(new Intent(context, ChatService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // Registers ReleaseServerCallback through the base class after the views exist.
        setCallback(new ReleaseServerCallback(this));
    }

    @Override
    protected void onDestroy() {
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumed here, so only the dialog's confirm (or confirmExit itself) closes the screen.
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
