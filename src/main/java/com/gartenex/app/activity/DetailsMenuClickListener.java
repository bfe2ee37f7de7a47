/*
 * Dispatches clicks from the details options popup. Each instance carries the target user, voice
 * and comment ids together with the user and voice follow states. onClick always dismisses the
 * popup first. It then sends option_1 to follow or unfollow the user, option_2 to follow or
 * unfollow the voice, option_3 to report, and option_4 to delete the voice or a comment, each
 * through the activity's do methods.
 */
package com.gartenex.app.activity;

import android.text.TextUtils;
import android.view.View;

import com.gartenex.app.R;

/**
 * 菜单弹框事件监听
 */
class DetailsMenuClickListener implements View.OnClickListener {
    final DetailsActivity activity;
    final String userId;
    /**
     * 关注状态：0未关注，1已关注
     */
    final String followState;
    final String vid;
    /**
     * 关注声音状态：0未关注，1已关注
     */
    final String voiceState;
    final String cid;

    /**
     * Boxed Boolean; it is unboxed when option_4 is clicked, so it must be non-null by then.
     */
    final Boolean isSelf;

    DetailsMenuClickListener(DetailsActivity act, String userId, String followState, String vid, String voiceState, String cid, Boolean isSelf) {
        this.activity = act;
        this.userId = userId;
        this.followState = followState;
        this.vid = vid;
        this.voiceState = voiceState;
        this.cid = cid;

        this.isSelf = isSelf;
    }

    @Override
    public void onClick(View v) {
        activity.optionsPopup.dismiss();
        switch (v.getId()) {
            case R.id.option_1:
                if (!TextUtils.isEmpty(userId)) { // 【关注ta】或【取关ta】
                    // Any followState other than "0" counts as already followed, so the click
                    // sends an unfollow.
                    if (followState.equals("0")) { // 如果目前未关注
                        activity.doFollowTa(userId);
                    } else { // 目前已关注
                        activity.doUnfollowTa(userId);
                    }
                }
                break;
            case R.id.option_2: // 【关注声音】或【取关声音】
                if (!TextUtils.isEmpty(vid)) {
                    if (voiceState.equals("0")) { // 如果目前未关注
                        // The second argument is the target state: "1" to follow and "0" to
                        // unfollow.
                        activity.doFollowVoice(vid, "1");
                    } else { // 已关注
                        activity.doFollowVoice(vid, "0");
                    }
                }
                break;
            case R.id.option_3: // 【举报】
                // The report is sent without checking userId or cid for emptiness.
                activity.doReportUser(userId, cid);
                break;
            case R.id.option_4: // 【删除】
                // isSelf chooses between deleting the whole voice by its vid and deleting comment
                // cid under that vid.
                if(isSelf){
                    // Both delete paths take the vid from the activity's current details, not from
                    // this listener's vid field.
                    activity.doDeleteVoice(activity.details.getVid());
                }else{
                    activity.doDeleteComment(activity.details.getVid(), cid);
                }

                break;
            default:
                break;
        }
    }
}
