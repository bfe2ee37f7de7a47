package com.gartenex.app.activity;

import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.utils.PhotoUtils;

/**
 * Click handler for the photo-choice popup. The popup is always dismissed first. Then the btn1 id
 * takes a photo and btn2 picks one through the activity's PhotoUtils instance, while any other id
 * only closes the popup.
 */
class EditUserInfoClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    EditUserInfoClickListener(EditUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.photoPopup.dismiss();
        switch (v.getId()) {
            // Each choice hands off to PhotoUtils and returns at once.
            case R.id.btn1:
                PhotoUtils.getInstance(this.activity).takePhoto();
                return;
            case R.id.btn2:
                PhotoUtils.getInstance(this.activity).pickPhoto();
                return;
            default:
                return;
        }
    }
}
