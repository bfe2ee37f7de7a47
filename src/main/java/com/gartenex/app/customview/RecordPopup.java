/*
 * Wraps a RecordView in a popup that fills the screen and has start and stop buttons. The
 * constructor passes the service binder and a progress callback to the view, and both buttons
 * report to the caller's click listener. The other methods pass straight through to the
 * RecordView. The stop button starts disabled and is enabled only through setStopEnabled.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.service.ChatServiceBinder;

/**
 * 录音动画弹出面板
 */
public class RecordPopup extends PopupWindow {

    private View contentView;
    private TextView startButton;
    private TextView stopButton;
    private RecordView recordView;

    public RecordPopup(Context context, ChatServiceBinder binder, ProgressCallback callback, View.OnClickListener clickListener){
        super(context);

        LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflator.inflate(R.layout.popup_record, null);

        startButton = (TextView)contentView.findViewById(R.id.button_start);
        stopButton = (TextView)contentView.findViewById(R.id.button_stop);
        stopButton.setEnabled(false);
        recordView = (RecordView)contentView.findViewById(R.id.record_view);
        //为录音视图设置一个server。这里的binder是service的引用
        recordView.setAttribute(1);
        recordView.setServer(binder);
        //设置录音进度回调
        recordView.setRecordInterface(callback);

        startButton.setOnClickListener(clickListener);
        stopButton.setOnClickListener(clickListener);

        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        // Not focusable, so the popup does not take focus from the window beneath it.
        setFocusable(false);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x59000000));
    }

    /*
    录制结束，返回语音文件地址
     */
    public String getRecordFilePath(){
        return recordView.getRecordFileNamePath();
    }

    public void setMessage(int what){
        recordView.setMessage(what);
    }

    /**
     * value is unboxed, so passing null throws a NullPointerException.
     */
    public void setStopEnabled(Boolean value){
        stopButton.setEnabled(value);
    }

    /**
     * Returns the RecordView's valid time as text through String.valueOf.
     */
    public String getRecordValidTime(){
        return String.valueOf(recordView.getRecordValidTime());
    }

    public void stopRecording(){
        recordView.cancelRecord();
    }

}
