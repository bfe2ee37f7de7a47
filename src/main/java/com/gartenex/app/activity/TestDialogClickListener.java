/*
 * On click, gets the ShareManager instance for TestActivity and calls showShare with null and 1.
 */
package com.gartenex.app.activity;

import android.view.View;

import com.gartenex.app.customview.ShareManager;

class TestDialogClickListener implements View.OnClickListener {

    final TestActivity activity;

    TestDialogClickListener(final TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareManager.getInstance(activity).showShare(null, 1);
    }
}
