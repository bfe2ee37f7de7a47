/*
 * Shows a user's ListenFragment for a uid taken from the launching intent the first time and from
 * saved state after a recreation. onSaveInstanceState writes the uid under "uid" so the next
 * onCreate can read it back, and showListenFragment always builds the fragment with the fixed
 * first argument 1 and that uid.
 */
package com.gartenex.app.activity;

import android.os.Bundle;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.fragment.ListenFragment;

/**
 * 用户信息页
 */
public class ShowUserInfoActivity extends BaseFragmentActivity {

    /**
     * Kept across recreation by onSaveInstanceState.
     */
    private String userId;

    private void showListenFragment() {
        // 在容器中加入该用户的列表页
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A missing uid becomes the string "null" through the concatenation.
        // Replaces the list the fragment manager restores after a recreation, which has lost its uid.
        transaction.replace(R.id.fl_composition_container, new ListenFragment(1, "" + userId));
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 恢复销毁前保存的数据
        if (savedInstanceState != null) {
            userId = savedInstanceState.getString("uid");
            Logger.debug("ShowUserInfoActivity", "  if (savedInstanceState!=null)...UID..." + userId);
        } else {
            // A first launch requires the intent to carry extras; if the "uid" key is absent, the
            // value is null.
            userId = getIntent().getExtras().getString("uid");
        }
        // The layout is set before showListenFragment so the container exists when the transaction
        // runs.
        setContentView(R.layout.activity_fragment_container);
        showListenFragment();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uid", userId);
    }
}
