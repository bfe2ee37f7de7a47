/*
 * Lists users. Each row shows avatar, nickname, sex badge, age, voice count, follower count and a
 * follow button. getItemLayout inflates a row when none is recycled, and bindView fills it from
 * mDatas and wires the avatar, row and follow button clicks. A follow tap comes back through
 * FollowClickListener into doFollow or doUnfollow, which send the request through AppServerApi.
 * The response listeners then update the user's flag in mDatas and the row's icon and label in
 * place.
 */
package com.gartenex.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.Logger;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.ViewCacheUtil;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class UserListAdapter extends ListDataAdapter<UserBean> {
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Field initializers run after the superclass constructor has set mContext, so resources can
     * be read here. A user's sex field must equal this localized text for the male badge.
     */
    private String maleSexValue = mContext.getResources()
            .getString(R.string.male_label).toString();

    public UserListAdapter(Context context, List<UserBean> datas) {
        super(context, datas);
    }

    private void bindView(View itemView, int position) {
        // position must be a valid index into mDatas; getItemLayout passes the adapter position
        // straight through.
        UserBean user = this.mDatas.get(position);

        ImageView avatarView = (ImageView) ViewCacheUtil.findCachedView(
                itemView, R.id.userAvatar);
        TextView nickNameView = (TextView) ViewCacheUtil.findCachedView(
                itemView, R.id.nickName);
        TextView ageView = (TextView) ViewCacheUtil.findCachedView(
                itemView, R.id.age);
        View sexView = ViewCacheUtil.findCachedView(itemView, R.id.sex);
        TextView voiceNumView = (TextView) ViewCacheUtil.findCachedView(
                itemView, R.id.voiceNum);
        TextView beFollowView = (TextView) ViewCacheUtil.findCachedView(
                itemView, R.id.beFollow);
        LinearLayout followLayout = (LinearLayout) ViewCacheUtil
                .findCachedView(itemView, R.id.follow_btn_layout);
        ImageView followIcon = (ImageView) ViewCacheUtil.findCachedView(
                itemView, R.id.follow_btn_icon);
        TextView followText = (TextView) ViewCacheUtil.findCachedView(
                itemView, R.id.follow_btn_text);
        this.imageLoader.displayImage(user.getAvatarUrl(), avatarView,
                AppConfig.portraitOptions);
        nickNameView.setText(user.getNickName());
        String sex = user.getSex();
        // Any other sex value, null included, gets the female badge.
        if ((sex != null) && (sex.equals(this.maleSexValue))) {
            sexView.setBackgroundResource(R.drawable.sex_male_label);
        } else {
            sexView.setBackgroundResource(R.drawable.sex_female_label);
        }

        ageView.setText(user.getAge());

        // Uses the same "0" test as FollowClickListener, so the label shown and the request sent
        // on tap always agree.
        if ("0".equals(user.getHasFollowUser())) {
            followText.setText(mContext.getResources().getString(
                    R.string.follow_ta));
            followIcon.setBackgroundResource(R.mipmap.follow_btn_icon);
        } else {
            followText.setText(mContext.getResources().getString(
                    R.string.show_user_unfollow_label));
            followIcon
                    .setBackgroundResource(R.mipmap.has_follow_btn_icon);
        }

        // The follow button carries the position and its icon and text views as tags
        followLayout.setTag(Integer.valueOf(position));
        // These tag keys must match the ones FollowClickListener reads back; change both places
        // together.
        followLayout.setTag(2131558440, followIcon);
        followLayout.setTag(2131558441, followText);
        // A new listener per bind. It carries no position itself and reads it from the tag at tap
        // time.
        followLayout.setOnClickListener(new FollowClickListener(this));
        voiceNumView.setText(user.getVoiceNum());
        beFollowView.setText(user.getBeFollow());

        avatarView.setOnClickListener(new UserAvatarClickListener(this,
                user));
        itemView.setOnClickListener(new UserItemClickListener(this,
                user));
    }

    final void doFollow(String uid, final ImageView followIcon,
            final TextView followText, final int position) {
        Logger.debug("UserListAdapter", "=>doFollowTa");
        AppServerApi.getInstance(this.mContext).followUser(uid, "",
                new FollowResponseListener(this, position, followIcon, followText),
                new FollowErrorListener(this));
    }

    final void doUnfollow(String uid, final ImageView followIcon,
            final TextView followText, final int position) {
        Logger.debug("UserListAdapter", "=>doUnfollowTa");
        // Unfollow failures go to UserListErrorListener, not to FollowErrorListener.
        AppServerApi.getInstance(this.mContext).unFollowUser(uid,
                new UnfollowResponseListener(this, position, followIcon, followText),
                new UserListErrorListener(this));
    }

    @Override
    protected View getItemLayout(View convertView, int position,
            ViewGroup parent) {
        // mInflater is set because this adapter uses the two-argument base constructor. A recycled
        // row still holds the previous user's values, so bindView resets every field and listener
        // either way.
        if (convertView == null) {
            convertView = this.mInflater
                    .inflate(R.layout.loading_users_list_item, null);
        }
        bindView(convertView, position);
        return convertView;
    }
}
