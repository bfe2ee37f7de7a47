/*
 * Builds the same kind of confirm panel as ConfirmDialog, but inside a PopupWindow that fills the
 * screen, with the visible container narrowed to 80% of the screen width. Unlike the dialog, the
 * view is built in the constructor, so the popup is complete as soon as it exists. Button taps go
 * through ConfirmPopupClickListener, which reads the listener at tap time, so the listener can be
 * set after construction. The screen width is cached in AppConfig.screenWidth in the same way as
 * in the dialog.
 */
package com.gartenex.app.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.utils.DensityUtils;

public class ConfirmPopup extends PopupWindow{

    private Context context;
    private String title;
    private String message;
    private String confirmText;
    private String cancelText;

    private View contentView;
    private LinearLayout container;

    private boolean showExtra;

    /**
     * Read by the click listener when a button is tapped. A null value means taps do nothing.
     */
    ConfirmPopupListener listener;

    public ConfirmPopup(Context context, String title, String message, String confirmText){
        super(context);
        this.context = context;
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        initView();
    }

    public ConfirmPopup(Context context, String title, String message, String confirmText, String cancelText){
        super(context);
        this.context = context;
        this.title = title;
        this.confirmText = confirmText;
        this.message = message;
        this.cancelText = cancelText;
        initView();
    }

    public void initView(){

        contentView = LayoutInflater.from(context).inflate(R.layout.popup_confirm, null);
        setContentView(contentView);

        container = (LinearLayout) contentView.findViewById(R.id.popup_container);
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
        // A null cancelText, as left by the four-argument constructor, hides the cancel button and
        // both dividers, leaving only the confirm button.
        if(cancelText == null) {
            cancelView.setVisibility(View.GONE);
            contentView.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
            contentView.findViewById(R.id.dialog_extra_divider).setVisibility(View.GONE);
        } else {
            cancelView.setText(cancelText);
        }

        confirmView.setOnClickListener(new ConfirmPopupClickListener(this));
        cancelView.setOnClickListener(new ConfirmPopupClickListener(this));

        setContentView(contentView);

        // The window fills the screen while the container is narrowed below, so the panel sits
        // inside a full-size window that has no background drawable.
        setWidth(LinearLayout.LayoutParams.FILL_PARENT);
        setHeight(LinearLayout.LayoutParams.FILL_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(null);

        // The cast needs the container's layout params to be LinearLayout params; otherwise a
        // ClassCastException is thrown. Example: 1080 pixels gives a panel 864 pixels wide.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)container.getLayoutParams();
        if(AppConfig.screenWidth==0){
            AppConfig.screenWidth = DensityUtils.getScreenWidth(context);
        }
        params.width = (int)(AppConfig.screenWidth * 0.8);
        container.setLayoutParams(params);
    }

    public void setListener(ConfirmPopupListener listener){
        this.listener = listener;
    }

    /**
     * Returns the view inflated in initView.
     */
    @Override
    public View getContentView() {
        return contentView;
    }
}
