/*
 * Creates a centered loading dialog from a fixed layout and style, and keeps the most recently
 * created one in a static field. show only builds and returns the dialog, or returns null for a
 * null context, so the caller still has to display it. The dialog dismisses itself when its window
 * loses focus.
 */
package com.gartenex.app.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.gartenex.app.R;

public class LoadingDialog2 extends Dialog {

    private static LoadingDialog2 instance = null;

    public LoadingDialog2(Context context, int theme) {
        super(context,theme);
    }

    public static LoadingDialog2 show(Context context){

        if(context==null){
            return null;
        }

        instance = new LoadingDialog2(context,R.style.loading_dialog);
        instance.setContentView(R.layout.dialog_loading);
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;
        return instance;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(instance == null){
            return;
        }
        if(!hasFocus){
           dismiss();
        }
    }
}
