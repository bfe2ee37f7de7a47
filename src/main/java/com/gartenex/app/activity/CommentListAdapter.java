/*
 * Feeds the details screen's list from activity.details. Row 0 shows the post itself (author,
 * text, voice, likes and the praise strip), row 1 shows a comment-count bar, and later rows show
 * either one comment each or a single filler view when there are no comments. getCount and
 * getItemViewType read the same comment list, so both must agree whenever that list changes, and
 * getView branches on the type and reuses convertView per type. Binding row 0 also writes
 * playNumText, praiseLayout and praiseList back into the activity, so those fields point at real
 * views only after the header row has been drawn. Clicks go to the activity or to per-row voice
 * listeners.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartenex.app.R;
import com.gartenex.app.bean.CommentBean;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.customview.CircularImage;
import com.gartenex.app.customview.HorizontalListView;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.app.utils.DensityUtils;
import com.gartenex.app.utils.ViewCacheUtil;

/**
 * <评论List数据适配器>
 */
public class CommentListAdapter extends BaseAdapter {
	/**
	 * Source of all row data (details), of shared helpers (imageLoader, progressHandler,
	 * praiseAdapter) and the click handler for most row views.
	 */
	final DetailsActivity activity;
	private LayoutInflater inflater;

	/**
	 * 构造方法
	 * @param activity
	 * @param context
	 */
	public CommentListAdapter(DetailsActivity activity, Context context) {
		super();
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Two fixed rows (post and count bar) plus one per comment; with no comments it still
		// returns 3 so one empty-state row is shown. For example, 0 comments gives 3 rows and 5
		// comments gives 7.
		return activity.details.getCommentData().size() <= 0 ? 3 : 2
				+ activity.details.getCommentData().size();
	}

	@Override
	public Object getItem(int position) {
		return activity.details;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Four layouts: 0 post, 1 count bar, 2 empty placeholder, 3 comment; the list keeps a
		// separate recycle pool per type, so a convertView handed to getView always comes from the
		// same layout.
		return 4;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0)
			return 0;
		if (position == 1)
			return 1;
		// Positions from 2 on are comments when any exist; otherwise position 2 is the single
		// placeholder row.
		if (position > 1)
			return activity.details.getCommentData().size() > 0 ? 3
					: 2;
		else
			return 3;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 获取列表项的类型
		int type = getItemViewType(position);
		if (type == 0) {
			// 定义展示表白详细
			if (convertView == null) {
				// Inflated without a parent, so the inflater does not apply layout params from a
				// parent to the root view.
				convertView = inflater.inflate(
						R.layout.fragment_detail_list_item, null);
			}
			// 头像
			CircularImage avatarImage = ViewCacheUtil.findCachedView(convertView, R.id.fd_avatar);
			// Avatar taps are handled by the activity's own click handler.
			avatarImage.setOnClickListener(activity);
			activity.imageLoader.displayImage(activity.details.getUserData()
					.getAvatarUrl(), avatarImage, AppConfig.portraitOptions);
			// 昵称
			TextView nickNameText = ViewCacheUtil.findCachedView(convertView,
					R.id.fd_nickname);
			nickNameText.setText(activity.details.getUserData()
					.getNickName());
			// 设置年龄
			TextView ageText = ViewCacheUtil.findCachedView(convertView, R.id.fd_user_sex_age);
			ageText.setText(activity.details.getUserData().getAge());
			// 设置性别
			FrameLayout sexLayout = ViewCacheUtil.findCachedView(convertView, R.id.fd_sex_layout);
			// Compared with the localized male label; any other value gets the girl style.
			if (activity.details.getUserData().getSex()
					.equals(activity.getResources().getString(R.string.signup_gender_male))) {
				sexLayout.setBackgroundResource(R.drawable.shape_boy);
			} else {
				sexLayout.setBackgroundResource(R.drawable.shape_girl);
			}
			// 分享次数
			TextView shareNumberText = ViewCacheUtil.findCachedView(convertView,
					R.id.fd_share_count);
			shareNumberText.setText(activity.details.getShareNum());
			// 点击分享按钮
			View shareIcon = ViewCacheUtil.findCachedView(convertView, R.id.fd_share);
			shareIcon.setOnClickListener(activity);
			// 发表时间
			TextView addTime = ViewCacheUtil.findCachedView(convertView, R.id.fd_addtime);
			addTime.setText(activity.details.getAddtime());
			// 表白内容
			TextView loveText = ViewCacheUtil.findCachedView(convertView,
					R.id.fd_content);
			loveText.setText(activity.details.getContent());

			// 初始化VoiceView
			ListenProgressVoiceView progressVoiceView = ViewCacheUtil
					.findCachedView(convertView, R.id.fd_listen_voice_play);
			// A new VoiceBean is filled from the post's audio with only aid, url and duration,
			// then handed to the view on every bind.
			VoiceBean voiceBean = new VoiceBean();
			// 获取表白的语音ID
			voiceBean.setAid(activity.details.getAudio().getAid());
			voiceBean.setUrl(activity.details.getAudio()
					.getUrl());
			voiceBean.setDuration(activity.details.getAudio()
					.getDuration());
			// 设置语音详情的，语音数据
			progressVoiceView.setVoiceData(voiceBean);
			progressVoiceView.setHandler(activity.progressHandler);
			// Taps on the voice area go through VoicePlayClickListener, which makes this view the
			// activity's current progress view before playback.
			progressVoiceView.getLlClick().setOnClickListener(
					new VoicePlayClickListener(this, progressVoiceView));

			// Kept on the activity so code there can reach the play-count view of the currently
			// bound post row.
			activity.playNumText = ViewCacheUtil.findCachedView(convertView,
					R.id.fd_listen_dynamic_msg);
			// 播放次数
			activity.playNumText.setText(activity.details.getPlayNum());
			// 定义点赞为爱心
			ImageView loveImage = ViewCacheUtil.findCachedView(convertView,
					R.id.fd_listen_love);
			// Only the exact string "0" shows the unpressed heart; any other value shows the
			// pressed one.
			if (activity.details.getHasLove().equals("0")) {
				loveImage.setBackgroundResource(R.mipmap.ico_love_unpressed);
			} else {
				loveImage.setBackgroundResource(R.mipmap.ico_love_pressed);
			}
			// 点赞数量
			TextView loveNumText = ViewCacheUtil.findCachedView(convertView,
					R.id.fd_listen_love_num);
			loveNumText.setText(activity.details.getLoveNum());
			// The heart layout carries its icon and count views as keyed tags, giving the
			// activity's click handler access to both from the tapped view.
			ViewCacheUtil.findCachedView(convertView,
					R.id.fd_listen_love_layout).setTag(
					R.id.HEART_ICON_TAG_KEY, loveImage);
			ViewCacheUtil.findCachedView(convertView,
					R.id.fd_listen_love_layout).setTag(
					R.id.HEART_UI_TAG_KEY, loveNumText);
			// 设置爱心的监听
			ViewCacheUtil.findCachedView(convertView, R.id.fd_listen_love_layout).setOnClickListener(
					activity);

			// 喜欢列表界面
			activity.praiseLayout = ViewCacheUtil.findCachedView(convertView,
					R.id.fd_like_whole_layout);
			// Runs after praiseLayout is assigned just above, so it acts on the view in this row.
			activity.updatePraiseVisibility();
			// 喜欢列表
			activity.praiseList = ViewCacheUtil.findCachedView(
					convertView, R.id.fd_like_list);
			// The adapter is set again on every bind of row 0, so the strip is rebuilt from the
			// adapter's current data.
			activity.praiseList.setAdapter(activity.praiseAdapter);
			ViewCacheUtil.findCachedView(convertView, R.id.fd_into_like_list)
					.setOnClickListener(activity);
		} else if (type == 1) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.fragment_detail_list_comment, null);
			}
			// 获取评论数
			String commentNumber = activity.getResources().getString(R.string.fd_comment) + " ("
					+ activity.details.getCommentNum() + ")";
			if (commentNumber != null) {
				TextView commentNumText = ViewCacheUtil.findCachedView(
						convertView, R.id.fd_comment_accounts);
				// Text is the localized label plus the raw comment count, e.g. a label "Comments"
				// and count "12" give "Comments (12)".
				commentNumText.setText(commentNumber);
			}
		} else if (type == 2) {

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.fragment_comment_no_data, null);
			}
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			// Height fills what is left of the screen after the post row, one reply item, the
			// header and the bottom bar, minus a further 52; e.g. 1920 - 900 - 200 - 150 - 120 -
			// 52 = 498. Before header and bottomBar are measured their measured heights are 0,
			// which makes the placeholder taller.
			params.height = DensityUtils.getScreenHeight(activity.context)
					- activity.detailHeaderHeight - activity.replyItemHeight
					- activity.header.getMeasuredHeight()
					- activity.bottomBar.getMeasuredHeight() - 52;
			LinearLayout layout = ViewCacheUtil.findCachedView(convertView,
					R.id.rl_no_data);
			// The params are applied only when the inflated row contains rl_no_data.
			if (layout != null) {
				layout.setLayoutParams(params);
			}
		} else if (type == 3) {

			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.fragment_detail_comment_item, null);
			}

			// The comment index is the row position minus the two fixed rows; e.g. position 4
			// shows comment 2.
			int commentPosition = position - 2;
			// Positions outside the comment list leave the recycled view untouched.
			if (commentPosition >= 0
					&& commentPosition < activity.details.getCommentData()
							.size()) {
				final CommentBean comment = activity.details.getCommentData().get(commentPosition);
				// 头像
				CircularImage avatarImage = ViewCacheUtil.findCachedView(
						convertView, R.id.it_comment_avatar);
				// The comment index is stored as the view's tag, which the activity's shared click
				// handler receives along with the view.
				avatarImage.setTag(commentPosition);
				avatarImage.setOnClickListener(activity);
				activity.imageLoader.displayImage(comment
						.getUserData().getAvatarUrl(), avatarImage,
						AppConfig.portraitOptions);
				// 昵称
				TextView nickNameText = ViewCacheUtil
						.findCachedView(convertView,
								R.id.it_comment_nick_name);
				nickNameText.setText(comment.getUserData()
						.getNickName());
				// 设置年龄
				TextView ageText = ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_user_sex_age);
				ageText.setText(comment.getUserData().getAge());
				// 设置性别
				FrameLayout sexLayout = ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_sex_layout);
				if (comment.getUserData().getSex()
						.equals(activity.getResources().getString(R.string.signup_gender_male))) {
					// 当性别为男生时，设置为男的样式
					sexLayout.setBackgroundResource(R.drawable.shape_boy);
				} else {
					// 否则设置为女的样式
					sexLayout.setBackgroundResource(R.drawable.shape_girl);
				}
				// 定义更多按钮
				View moreImage = ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_more);
				// Same index tag as the avatar, so the more button resolves to the same comment.
				moreImage.setTag(commentPosition);
				moreImage.setOnClickListener(activity);
				// 发表时间
				TextView addTime = ViewCacheUtil.findCachedView(
						convertView, R.id.fd_addtime);
				addTime.setText(comment.getAddtime());
				// 初始化VoiceView
				ListenProgressVoiceView progressVoiceView = ViewCacheUtil
						.findCachedView(convertView,
								R.id.it_comment_voice_play);
				VoiceBean voiceBean = new VoiceBean();
				// 获取评论的语音ID
				voiceBean.setAid(comment.getAudio().getAid());
				voiceBean.setUrl(comment.getAudio().getUrl());
				voiceBean.setDuration(comment.getAudio().getDuration());
				// 设置语音详情的，语音数据
				progressVoiceView.setVoiceData(voiceBean);
				progressVoiceView.setHandler(activity.progressHandler);
				// This listener captures both the index and the CommentBean, so playback uses this
				// comment's audio and the index is passed to setProgressVoiceView.
				progressVoiceView.getLlClick().setOnClickListener(
						new CommentVoicePlayClickListener(this, progressVoiceView, commentPosition, comment));

				ImageView loveImage = ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_listen_love);
				// Same rule as the post row: only "0" shows the unpressed heart.
				if (activity.details.getCommentData().get(commentPosition).getHasLove()
						.equals("0")) {
					loveImage
							.setBackgroundResource(R.mipmap.ico_love_unpressed);
				} else {
					loveImage
							.setBackgroundResource(R.mipmap.ico_love_pressed);
				}
				TextView loveNumText = ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_listen_love_num);
				loveNumText.setText(comment.getLoveNum());
				// The plain tag (the comment index) and the keyed tags set below live in separate
				// slots on the view, so neither call overwrites the other.
				ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_listen_love_layout).setTag(
						commentPosition);
				ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_listen_love_layout).setTag(
						R.id.HEART_ICON_TAG_KEY, loveImage);
				ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_listen_love_layout).setTag(
						R.id.HEART_UI_TAG_KEY, loveNumText);
				ViewCacheUtil.findCachedView(convertView,
						R.id.it_comment_listen_love_layout).setOnClickListener(
						activity);
				position++;
			}
		}
		return convertView;
	}
}
