/*
 * Builds a confirm dialog with a title, a message, a confirm button and an optional cancel button,
 * 80% of the screen width wide. initView inflates the view from onCreate. Both buttons share
 * ConfirmDialogClickListener, which forwards taps to the listener set through setListener. The
 * four-argument constructor leaves cancelText null, which gives a one-button dialog. The screen
 * width is read once and cached in AppConfig.screenWidth for later dialogs and popups.
 */
package com.gartenex.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.utils.DensityUtils;

/**
 * 一个2个按钮的确认对话框
 */
public class ConfirmDialog extends Dialog{

    private Context context;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    private View contentView;

    /**
     * Package-visible so the click listener can reach it. When it is null, button taps do nothing.
     */
    ConfirmDialogListener listener;

    private boolean showExtra;

    public ConfirmDialog(Context context, String title, String message, String confirmText){
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
    }

    public ConfirmDialog(Context context, String title, String message, String confirmText, String cancelText){
        super(context, R.style.dialog);
        this.context = context;
        this.title = title;
        this.confirmText = confirmText;
        this.message = message;
        this.cancelText = cancelText;
    }

    public void initView(){

        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        setContentView(contentView);

        TextView titleView = (TextView)contentView.findViewById(R.id.dialog_title);
        TextView messageView = (TextView)contentView.findViewById(R.id.dialog_message);
        TextView confirmView = (TextView)contentView.findViewById(R.id.dialog_button_confirm);
        TextView cancelView = (TextView)contentView.findViewById(R.id.dialog_button_cancel);
        TextView extraView = (TextView) contentView.findViewById(R.id.dialog_extra);

        if (!showExtra) {
            extraView.setVisibility(View.GONE);
            contentView.findViewById(R.id.dialog_extra_divider).setVisibility(View.GONE);
        }

        titleView.setText(title);
        messageView.setText(message);
        confirmView.setText(confirmText);
        // A null cancelText selects the one-button form: the cancel button and both dividers next
        // to it are hidden.
        if(cancelText == null) {
            cancelView.setVisibility(View.GONE);
            findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
            findViewById(R.id.dialog_extra_divider).setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
        }

        // Each button gets its own listener instance. The handler tells the buttons apart by view
        // id and does not dismiss the dialog itself.
        confirmView.setOnClickListener(new ConfirmDialogClickListener(this));
        cancelView.setOnClickListener(new ConfirmDialogClickListener(this));

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero means the width has not been measured yet, so the first dialog or popup that sees
        // zero fills it in. Example: 720 pixels gives a dialog 576 pixels wide.
        if(AppConfig.screenWidth==0){
            AppConfig.screenWidth = DensityUtils.getScreenWidth(context);
        }
        params.width = (int)(AppConfig.screenWidth * 0.8);
        window.setAttributes(params);
    }

    public void setListener(ConfirmDialogListener listener){
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

}
