package com.gartenex.app.fragment;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.gartenex.app.R;
import com.gartenex.app.common.Logger;

/**
 * A failed like request makes the like area clickable again; only a timeout is told to the user.
 */
class TaTopicFragment$ListenAdapter$2 implements Response.ErrorListener {
    final TaTopicFragment$ListenAdapter adapter;
    final View flLike;

    TaTopicFragment$ListenAdapter$2(TaTopicFragment$ListenAdapter adapter, View flLike) {
        this.adapter = adapter;
        this.flLike = flLike;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        flLike.setClickable(true);
        Logger.debug("TaTopicFragment", "=>doHeart VolleyError:" + error);
        if (error instanceof TimeoutError) {
            Toast.makeText(adapter.mContext, R.string.pls_chk_net, Toast.LENGTH_SHORT).show();
        }
    }
}
