/*
 * Builds a list with one header row at position 0, followed by one row per ListenBean. The type
 * passed in picks the header: a looping topic banner, a user profile, a single topic with a
 * release button, or a 1-pixel divider. The header is filled in only when its view is first
 * created. Voice rows are rebound each time they are shown. The listener classes in this package
 * keep a reference to the adapter and share its fields: mContext, mDatas, user, topics,
 * pagerAdapter, imageViews and morePopup. Every row position counts the header, so data is read at
 * position minus one.
 */
package com.gartenex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.gartenex.app.R;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.bean.TopicBean;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.customview.CircularImage;
import com.gartenex.app.customview.DeletePopupWindow;
import com.gartenex.app.customview.ListenVoiceView;
import com.gartenex.app.event.PlaybackState;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.DensityUtils;
import com.gartenex.app.utils.TimeUtil;
import com.gartenex.app.utils.ViewCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ListenAdapter extends ListDataAdapter<ListenBean> {
    /**
     * Banner dot views, one per topic, in order. addBannerDots refills the list and
     * TopicPageChangeListener highlights one of them per page.
     */
    List<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * Set only when a banner is bound, and read by TopicPageChangeListener to map a pager page to
     * a topic index.
     */
    TopicImageAdapter pagerAdapter;

    private AutoScrollViewPager autoScrollPager;
    List<TopicBean> topics;
    /**
     * Header mode, 0 to 5. It also decides whether rows show the author avatar (not in mode 1) and
     * whether a long press opens the delete popup (only in mode 3).
     */
    private int type;
    DeletePopupWindow morePopup;
    /**
     * The profile user for mode 1. The follow listeners update its follow flag after a successful
     * request.
     */
    UserBean user;
    private String defaultStatus = "0";
    /**
     * Localized male label. A user's sex string is compared with it to choose the sex icon.
     */
    private String maleSex;
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    private ImageLoader imageLoader;
    private FileManager helper;

    /**
     * The profile user defaults to whoever is logged in at construction time.
     */
    public ListenAdapter(Context context, List<ListenBean> beans, List<TopicBean> topics, int type) {
        this(context, beans, topics, type, GlobalApplication.loginUser);
    }

    public ListenAdapter(Context context, List<ListenBean> beans, List<TopicBean> topics, int type, UserBean userBean) {
        super(context, beans);
        this.imageLoader = ImageLoader.getInstance();
        this.helper = new FileManager();
        this.topics = topics;
        this.type = type;
        this.user = userBean;
        // The label is read once here, so the sex check in bindUserInfoView uses the language
        // active when the adapter was built.
        this.maleSex = this.mContext.getResources().getString(R.string.male).toString();
    }

    @Override
    protected View getItemLayout(View convertView, int position, ViewGroup parent) {
        // Position 0 is the header and every other position is a voice row.
        int itemViewType = getItemViewType(position);
        // The header is bound only on creation, so a recycled header view keeps its old content
        // even if user or topics change later.
        if (convertView == null) {
            convertView = createItemView(itemViewType);
            if (itemViewType == 0) {
                bindHeaderView(convertView);
            }
        }
        // Voice rows are rebound on every call because recycled views carry data from an earlier
        // position.
        if (itemViewType == 1) {
            bindVoiceItem(position, convertView);
        }
        return convertView;
    }

    /**
     * Type 0 builds the header view and type 1 builds a list_item row. Mode 0 inflates topic_view
     * and later gets the banner pager bound into it; mode 2 inflates banner_view and gets the
     * single-topic binding.
     */
    private View createItemView(int type) {
        View convertView = null;
        switch (type) {
            case 0:
                if (this.type == 0) {
                    convertView = this.mInflater.inflate(R.layout.topic_view, null);
                }
                if (this.type == 1) {
                    convertView = this.mInflater.inflate(R.layout.header, null);
                }
                if (this.type == 2) {
                    convertView = this.mInflater.inflate(R.layout.banner_view, null);
                }
                // Modes 3 to 5 use a plain 1-pixel line as the header, full width because -1 is
                // MATCH_PARENT; bindHeaderView leaves it as it is.
                if (this.type == 3 || this.type == 4 || this.type == 5) {
                    convertView = new View(this.mContext);
                    convertView.setBackgroundColor(this.mContext.getResources().getColor(R.color.color_e5e5e5));
                    convertView.setLayoutParams(new AbsListView.LayoutParams(-1, 1));
                }
                break;
            case 1:
                convertView = this.mInflater.inflate(R.layout.list_item, null);
                break;
        }
        return convertView;
    }

    /**
     * Fills a voice row from the bean at position minus one and attaches its click handlers. The
     * position itself is passed to the voice view and to the long-click handler, so later data
     * lookups subtract one again.
     */
    private void bindVoiceItem(int position, View convertView) {
        // For example, position 3 shows mDatas.get(2).
        ListenBean listenBean = this.mDatas.get(position - 1);
        ListenVoiceView voiceView = (ListenVoiceView) ViewCacheUtil.findCachedView(convertView, R.id.voice_view);
        TextView timeTv = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.time);
        TextView voiceDesc = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.voice_desc);
        TextView playNum = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.play_num);
        TextView loveNum = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.love_num);
        CircularImage authorImg = (CircularImage) ViewCacheUtil.findCachedView(convertView, R.id.author_img);
        TextView addTime = (TextView) ViewCacheUtil.findCachedView(convertView, R.id.add_time);
        VoiceBean voiceBean = listenBean.getAudio();
        timeTv.setText(TimeUtil.formatDuration(voiceBean.getDuration()));
        voiceDesc.setText(listenBean.getContent());
        playNum.setText(listenBean.getPlayNum());
        loveNum.setText(listenBean.getLoveNum());
        voiceView.setVoiceData(voiceBean);
        voiceView.setPosition(position);
        // A fresh listener is set on each bind so a recycled row opens the bean it now shows, not
        // the one it showed before.
        convertView.setOnClickListener(new VoiceDetailClickListener(this, listenBean));
        if (this.type == 1) {
            authorImg.setVisibility(View.GONE);
            addTime.setVisibility(View.VISIBLE);
            addTime.setText(listenBean.getAddtime());
        } else {
            authorImg.setVisibility(View.VISIBLE);
            this.imageLoader.displayImage(listenBean.getUserData().getAvatarUrl(), authorImg, AppConfig.portraitOptions);
            addTime.setVisibility(View.GONE);
        }
        authorImg.setOnClickListener(new UserInfoClickListener(this, listenBean));
        // Only in mode 3 can a long press open the delete popup. Other modes do not set a
        // long-click listener here, so a recycled row keeps any listener it already had.
        if (this.type == 3) {
            convertView.setOnLongClickListener(new VoiceLongClickListener(this, position));
        }
    }

    /**
     * Posts a PlaybackState with index 2 on the default EventBus. The listeners call it just
     * before they start another Activity or finish this one.
     */
    final void postEvent() {
        PlaybackState playbackState = new PlaybackState();
        playbackState.setIndex(2);
        EventBus.getDefault().post(playbackState);
    }

    /**
     * Modes 3 to 5 have no binding branch, which leaves their divider header untouched.
     */
    private void bindHeaderView(View convertView) {
        if (this.type == 0) {
            bindBannerView(convertView);
        } else if (this.type == 1) {
            bindUserInfoView(convertView);
        } else if (this.type == 2) {
            bindTopicView(convertView);
        }
    }

    /**
     * Rebuilds the dot row, one dot per topic URL. The first dot starts highlighted to match the
     * banner's starting topic.
     */
    private void addBannerDots(View convertView, List<String> topicList) {
        this.imageViews.clear();
        LinearLayout lineDots = (LinearLayout) convertView.findViewById(R.id.dots);
        lineDots.removeAllViews();
        for (int i = 0; i < topicList.size(); i++) {
            ImageView dotImage = new ImageView(this.mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // A 10-pixel left margin separates the dots; the value is raw pixels, not dp.
            lp.setMargins(10, 0, 0, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            dotImage.setLayoutParams(lp);
            if (i == 0) {
                dotImage.setBackgroundResource(R.drawable.dot_block);
            } else {
                dotImage.setBackgroundResource(R.drawable.dot_blur);
            }
            this.imageViews.add(dotImage);
            lineDots.addView(dotImage);
        }
    }

    /**
     * Sets up the looping, auto-scrolling banner. Nothing is done when topics is null or empty, so
     * the header then shows topic_view without a working pager.
     */
    private void bindBannerView(View convertView) {
        if (this.topics != null && this.topics.size() != 0) {
            this.autoScrollPager = (AutoScrollViewPager) convertView.findViewById(R.id.holderImageView);
            // The pager height comes from DensityUtils for 140 dp, and its width fills the parent.
            this.autoScrollPager.setLayoutParams(new FrameLayout.LayoutParams(-1, DensityUtils.dip2px(this.mContext, 140.0f)));
            List<String> topicList = new ArrayList();
            for (int i = 0; i < this.topics.size(); i++) {
                topicList.add(this.topics.get(i).getUrl());
            }
            addBannerDots(convertView, topicList);
            this.pagerAdapter = new TopicImageAdapter(this.mContext, this.topics).setInfinite(true);
            this.autoScrollPager.setAdapter(this.pagerAdapter);
            this.autoScrollPager.setOnPageChangeListener(new TopicPageChangeListener(this));
            // The pager turns pages every 5000 ms once auto scroll starts.
            this.autoScrollPager.setInterval(5000);
            // The start page is rounded down to a multiple of the topic count near
            // Integer.MAX_VALUE / 2; for example, with 4 topics, 1073741823 % 4 is 3, so the pager
            // opens at page 1073741820.
            this.autoScrollPager.startAutoScroll();
            // start in the middle, on the first topic, so the banner can scroll both ways
            this.autoScrollPager.setCurrentItem(1073741823 - (1073741823 % topicList.size()));
        }
    }

    /**
     * Shows the first topic's image and wires the release button. It needs topics to hold at least
     * one element whenever it is not null.
     */
    private void bindTopicView(View convertView) {
        ImageView topicImage = (ImageView) convertView.findViewById(R.id.topic_image);
        Button releaseButton = (Button) convertView.findViewById(R.id.release_button);
        // When topics is null, the image stays empty and the button has no listener.
        if (this.topics != null) {
            this.imageLoader.displayImage(this.topics.get(0).getUrl(), topicImage, AppConfig.topicOptions);
            releaseButton.setOnClickListener(new ReleaseHearClickListener(this));
        }
    }

    /**
     * A new DeletePopupWindow is made on each long press and kept in morePopup so
     * MorePopupClickListener can dismiss it. It opens at the bottom center of the window that
     * holds the pressed view.
     */
    void showMorePopup(int position, View view) {
        this.morePopup = new DeletePopupWindow(this.mContext, new MorePopupClickListener(this, position));
        this.morePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The adapter position is passed through unchanged; DeleteResponseListener subtracts one when
     * it removes the row.
     */
    void deleteVoice(String vid, int position) {
        Logger.debug("ListenAdapter","=>doDeleteVoice...vid:" + vid);
        AppServerApi.getInstance(this.mContext).deleteVoice(vid, new DeleteResponseListener(this, position), new DeleteErrorListener(this));
    }

    /**
     * Fills the profile header from user: name, age, sex icon, zodiac text, avatar with a blurred
     * copy behind it, and follow, fan and play counts. It wires the back, follow and count
     * buttons. With a null user the views are left unfilled, but the back and count buttons still
     * get listeners.
     */
    private void bindUserInfoView(View convertView) {
        View userInfoView = convertView.findViewById(R.id.user_info_view);
        userInfoView.setBackgroundColor(Color.parseColor("#00000000"));
        TextView nickName = (TextView) userInfoView.findViewById(R.id.nick_name);
        TextView backButton = (TextView) userInfoView.findViewById(R.id.back_button);
        ImageView userBack = (ImageView) convertView.findViewById(R.id.userBack);
        ImageView userAvatar = (ImageView) convertView.findViewById(R.id.author_img);
        TextView age = (TextView) convertView.findViewById(R.id.age);
        View sex = convertView.findViewById(R.id.sex);
        TextView constell = (TextView) convertView.findViewById(R.id.constell);
        TextView sign = (TextView) convertView.findViewById(R.id.sign);
        View layoutNums = convertView.findViewById(R.id.layout_nums);
        TextView followNum = (TextView) layoutNums.findViewById(R.id.follow_num);
        TextView fansNum = (TextView) layoutNums.findViewById(R.id.fans_num);
        TextView playNum = (TextView) layoutNums.findViewById(R.id.play_num);
        UserListClickListener userListClickListener = new UserListClickListener(this);
        layoutNums.findViewById(R.id.follow_ll).setOnClickListener(userListClickListener);
        layoutNums.findViewById(R.id.fans_ll).setOnClickListener(userListClickListener);
        layoutNums.findViewById(R.id.play_ll).setOnClickListener(userListClickListener);
        View followView = convertView.findViewById(R.id.follow_view);
        followView.setVisibility(View.VISIBLE);
        TextView followButton = (TextView) convertView.findViewById(R.id.follow_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new FinishClickListener(this));
        // no_topic is shown when the user has no voices; it is checked only when the header is
        // created.
        if (this.mDatas == null || this.mDatas.size() == 0) {
            convertView.findViewById(R.id.no_topic).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.no_topic).setVisibility(View.GONE);
        }
        // The follow area is shown first and hidden below when the profile belongs to the
        // logged-in user.
        if (this.user != null) {
            UserBean loginUser = GlobalApplication.loginUser;
            // Comparing uids needs a non-null uid on the profile user.
            if (loginUser != null && this.user.getUid().equals(loginUser.getUid())) {
                followView.setVisibility(View.GONE);
            }
            // The follow flag is the string "0" for not followed; any other value, including null,
            // shows the following style.
            if ("0".equals(this.user.getHasFollowUser())) {
                followButton.setBackgroundResource(R.drawable.user_info_normal);
                followButton.setText("关注");
            } else {
                followButton.setBackgroundResource(R.drawable.user_info_following);
                followButton.setText("已关注");
            }
            followButton.setOnClickListener(new FollowToggleClickListener(this, followButton));
            nickName.setText(this.user.getNickName());
            age.setText(this.user.getAge());
            String userSex = this.user.getSex();
            // A null sex, or any value other than the male label, shows the female icon.
            if (userSex == null || !userSex.equals(this.maleSex)) {
                sex.setBackgroundResource(R.drawable.female_select);
            } else {
                sex.setBackgroundResource(R.drawable.male_select);
            }
            constell.setText(this.user.getConstell());
            this.imageLoader.displayImage(this.user.getAvatarUrl(), userAvatar, AppConfig.portraitOptions);
            // The same avatar URL is loaded twice: once as is, and once through
            // AvatarLoadListener, which swaps in a blurred copy for the background.
            this.imageLoader.displayImage(this.user.getAvatarUrl(), userBack, AppConfig.portraitOptions, new AvatarLoadListener(this, userBack));
            followNum.setText(this.user.getFollow());
            fansNum.setText(this.user.getBeFollow());
            // The play count comes as text. Values of 10000 and above are shown in units of 万 with
            // integer division; for example, 12345 shows as "1万".
            try {
                int iPlayNum = Integer.valueOf(this.user.getBePlayNum()).intValue();
                if (iPlayNum < 10000) {
                    playNum.setText(this.user.getBePlayNum());
                } else {
                    playNum.setText((iPlayNum / 10000) + "万");
                }
            } catch (Exception e) {
                Logger.debug("ListenAdapter",e.toString());
                playNum.setText("0");
            }
        }
    }

    /**
     * The follow request sends an empty second argument. The response listener updates user and
     * the button, and both listeners get the button so it can be re-enabled.
     */
    void followUser(String uid, TextView followText) {
        Logger.debug("ListenAdapter","=>doFollowTa");
        AppServerApi.getInstance(this.mContext).followUser(uid, "", new HeaderFollowResponseListener(this, followText), new HeaderFollowErrorListener(this, followText));
    }

    /**
     * The unfollow counterpart; its listeners reset the follow flag to "0" and re-enable the
     * button.
     */
    void unfollowUser(String uid, TextView followText) {
        Logger.debug("ListenAdapter","=>doUnfollowTa");
        AppServerApi.getInstance(this.mContext).unFollowUser(uid, new HeaderUnfollowResponseListener(this, followText), new HeaderUnfollowErrorListener(this, followText));
    }

    /**
     * Adds one row for the header, so an adapter with null or empty data still shows just the
     * header.
     */
    public int getCount() {
        if (this.mDatas == null) {
            return 1;
        }
        return this.mDatas.size() + 1;
    }

    /**
     * Any position other than 0 is a voice row; this must match the header-first offset used with
     * mDatas.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    public int getViewTypeCount() {
        return 2;
    }
}
