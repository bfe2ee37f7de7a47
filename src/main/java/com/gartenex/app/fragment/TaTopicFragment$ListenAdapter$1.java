package com.gartenex.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.gartenex.app.R;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.common.Logger;

import org.json.JSONObject;

/**
 * Result of a row's like request: on success the row's bean takes the new state and count, and
 * the heart, the count and its colour follow, with the praise animation.
 */
class TaTopicFragment$ListenAdapter$1 implements Response.Listener<String> {
    final TaTopicFragment$ListenAdapter adapter;
    final View flLike;
    final int position;
    final String state;
    final ImageView ivLike;
    final TextView tvLikeNum;

    TaTopicFragment$ListenAdapter$1(TaTopicFragment$ListenAdapter adapter, View flLike, int position, String state, ImageView ivLike, TextView tvLikeNum) {
        this.adapter = adapter;
        this.flLike = flLike;
        this.position = position;
        this.state = state;
        this.ivLike = ivLike;
        this.tvLikeNum = tvLikeNum;
    }

    @Override
    public void onResponse(String response) {
        flLike.setClickable(true);
        try {
            Logger.debug("TaTopicFragment", "=>doHeart onResponse:" + response);
            JSONObject jsonObject = new JSONObject(response);
            if ("true".equals(jsonObject.optString("status"))) {
                ListenBean bean = (ListenBean) adapter.mDatas.get(position);
                // "1" likes and adds one, "0" unlikes and takes one away.
                int count = Integer.valueOf(bean.getLoveNum()) + ("1".equals(state) ? 1 : -1);
                bean.setHasLove(state);
                bean.setLoveNum(count + "");
                if ("1".equals(state)) {
                    ivLike.setBackgroundResource(R.mipmap.recorder_ablum_like);
                    tvLikeNum.setTextColor(adapter.fragment.getResources().getColor(R.color.text_color4));
                } else {
                    ivLike.setBackgroundResource(R.mipmap.recorder_ablum_not_like);
                    tvLikeNum.setTextColor(adapter.fragment.getResources().getColor(R.color.green1));
                }
                tvLikeNum.setText(count + "");
                adapter.startPraiseScale(ivLike, tvLikeNum, state);
            } else {
                JSONObject error = new JSONObject(jsonObject.optString("error"));
                Toast.makeText(adapter.mContext, error.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.debug("TaTopicFragment", "=>doHeart response Exception:" + e);
        }
    }
}
