package com.gartenex.app.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.adapter.ListDataAdapter;
import com.gartenex.app.bean.ListenBean;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.Logger;
import com.gartenex.app.customview.CircularImage;
import com.gartenex.app.customview.DeletePopupWindow;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.utils.ViewCacheUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter for one user's topic list. Every row uses item_my_topic and is filled by initViews.
 */
public class TaTopicFragment$ListenAdapter extends ListDataAdapter<ListenBean> {
    private static final int LISTEN_BANNER_TYPE = 0;
    private static final int LISTEN_ITEM_TYPE = 1;
    public DisplayImageOptions noDefaultOption = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
    final TaTopicFragment fragment;
    private DeletePopupWindow mDelWin;
    private ImageLoader mImageLoader = ImageLoader.getInstance();
    private FileManager fileManager = new FileManager();
    /**
     * This is safe in a field initialiser because the super constructor, which sets mContext, runs
     * before field initialisers. The string is later compared with each user's sex.
     */
    private String mMaleStr = this.mContext.getResources().getString(R.string.man).toString();

    public TaTopicFragment$ListenAdapter(TaTopicFragment fragment, Context context, List list) {
        super(context, list);
        this.fragment = fragment;
    }

    /**
     * position is ignored. Every row gets the same layout, inflated without a parent.
     */
    private View createViewByType(int position) {
        return mInflater.inflate(R.layout.item_my_topic, null);
    }

    /**
     * The like area stays unclickable from here until something sets it back; both response
     * callbacks receive flLike. The two "0" arguments are sent as they are.
     */
    final void doHeart(String vid, int position, String state, ImageView ivLike, TextView tvLikeNum, View flLike, TextView tvAdd, TextView tvDel) {
        Logger.debug("TaTopicFragment", "=>doHeart");
        flLike.setClickable(false);
        AppServerApi.getInstance(this.mContext).likeVoice(vid, "0", "0", state, new TaTopicFragment$ListenAdapter$1(this, flLike, position, state, ivLike, tvLikeNum), new TaTopicFragment$ListenAdapter$2(this, flLike));
    }

    /**
     * Runs on every bind, new or recycled. Listeners are rebuilt each time so they capture the
     * current position and bean, not a recycled row's.
     */
    private void initViews(final int position, View view) {
        ListenBean listenBean = (ListenBean) mDatas.get(position);
        VoiceBean audio = listenBean.getAudio();
        UserBean userData = listenBean.getUserData();
        TextView nickname = (TextView) ViewCacheUtil.findCachedView(view, R.id.nickname);
        FrameLayout llAgeBg = (FrameLayout) ViewCacheUtil.findCachedView(view, R.id.ll_age_bg);
        TextView age = (TextView) ViewCacheUtil.findCachedView(view, R.id.item_type);
        ListenProgressVoiceView plvv_audio = (ListenProgressVoiceView) ViewCacheUtil.findCachedView(view, R.id.plvv_audio);
        plvv_audio.setVoiceData(audio);
        plvv_audio.setHandler(this.fragment.mHandler);
        plvv_audio.getLlClick().setOnClickListener(new TaTopicFragment$ListenAdapter$4(this, listenBean, plvv_audio));
        TextView letter = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_letter);
        View llLike = ViewCacheUtil.findCachedView(view, R.id.btn_heart_my);
        TextView tvAddHeart = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_add_heart);
        TextView tvDelHeart = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_del_heart);
        ImageView heart = (ImageView) ViewCacheUtil.findCachedView(view, R.id.btn_heart);
        View icnComment = ViewCacheUtil.findCachedView(view, R.id.btn_comments);
        View icnShare = ViewCacheUtil.findCachedView(view, R.id.btn_share);
        TextView tvPlayNum = (TextView) ViewCacheUtil.findCachedView(view, R.id.item_play_num);
        TextView likeNum = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_praise);
        TextView commentNum = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_comments_btn);
        // Only "0" shows the not-liked icon. Any other value, including null, shows the liked icon
        // and colour.
        if ("0".equals(listenBean.getHasLove())) {
            heart.setBackgroundResource(R.mipmap.recorder_ablum_not_like);
            likeNum.setTextColor(this.fragment.getResources().getColor(R.color.green1));
        } else {
            heart.setBackgroundResource(R.mipmap.recorder_ablum_like);
            likeNum.setTextColor(this.fragment.getResources().getColor(R.color.text_color4));
        }
        TextView shareNum = (TextView) ViewCacheUtil.findCachedView(view, R.id.tv_share_btn);
        llLike.setOnClickListener(new HeartClickListener(this, position, listenBean, heart, likeNum, llLike, tvAddHeart, tvDelHeart));
        icnComment.setOnClickListener(new DetailsClickListener(this, listenBean));
        icnShare.setOnClickListener(new ShareClickListener(this, listenBean));
        CircularImage civAvatar = (CircularImage) ViewCacheUtil.findCachedView(view, R.id.civ_avatar);
        TextView listen_time = (TextView) ViewCacheUtil.findCachedView(view, R.id.listen_time);
        letter.setText(listenBean.getContent());
        tvPlayNum.setText(listenBean.getPlayNum());
        likeNum.setText(listenBean.getLoveNum());
        commentNum.setText(listenBean.getCommentNum());
        shareNum.setText(listenBean.getShareNum());
        listen_time.setText(listenBean.getAddtime());
        age.setText(userData == null ? null : userData.getAge());
        if (userData != null) {
            nickname.setText(userData.getNickName());
        }
        String sex = userData == null ? null : userData.getSex();
        // A null sex or any value other than mMaleStr gets the blue badge. Only an exact match
        // gets red.
        if (sex == null || !sex.equals(this.mMaleStr)) {
            llAgeBg.setBackgroundResource(R.drawable.bg_item_type_blue);
        } else {
            llAgeBg.setBackgroundResource(R.drawable.bg_item_type_red);
        }
        view.setOnClickListener(new ItemClickListener(this, listenBean));
        this.mImageLoader.displayImage(userData == null ? null : userData.getAvatarUrl(), civAvatar, AppConfig.portraitOptions);
        civAvatar.setOnClickListener(new UserInfoClickListener(this, listenBean));
    }

    final void startPraiseScale(View view, TextView wordNum, String isHot) {
        // All four animations in the set run at the same time, not in sequence. The two scales
        // multiply: 1.5 at both ends and 1.25 × 1.25 = 1.5625 halfway through.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f);
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, -10.0f, 0.0f, -10.0f);
        TranslateAnimation translateAnimation1 = new TranslateAnimation(-10.0f, 0.0f, -10.0f, 0.0f);
        AnimationSet animation = new AnimationSet(true);
        animation.addAnimation(scaleAnimation);
        animation.addAnimation(scaleAnimation1);
        animation.addAnimation(translateAnimation);
        animation.addAnimation(translateAnimation1);
        // setDuration on the set overrides the children's durations, so every part lasts 500 ms.
        animation.setDuration(500);
        view.startAnimation(animation);
        animation.setAnimationListener(new TaTopicFragment$ListenAdapter$3(this));
    }

    public int getCount() {
        // A null list counts as empty.
        return this.mDatas == null ? 0 : this.mDatas.size();
    }

    protected View getItemLayout(View convertView, int position, ViewGroup parent) {
        int itemType = getItemViewType(position);
        Logger.debug("TaTopicFragment", "getItemLayout...position..." + position);
        if (convertView == null) {
            convertView = createViewByType(position);
        }
        // getItemViewType always returns 1, so every row is bound here.
        if (itemType == 1) {
            initViews(position, convertView);
        }
        return convertView;
    }

    public int getItemViewType(int position) {
        return 1;
    }

    public int getViewTypeCount() {
        // ListView requires every returned type to be below this count. Returning 2 covers type 1.
        return 2;
    }
}
