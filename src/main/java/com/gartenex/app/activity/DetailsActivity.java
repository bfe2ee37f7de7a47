/*
 * Shows a voice post and its comment replies in a pull-to-refresh list, and plays the post's audio
 * and each comment's audio in turn from a bottom play bar. onCreate wires the views and listeners,
 * binds ChatService and requests the details, which are held in details. Playback goes from
 * doContinuePlay or doNextPlay to doAudioPlay. That fills currentVoice and either posts code 100
 * to playHandler or downloads the file first. handleDetailsMessage then starts the row's
 * ListenProgressVoiceView, and on code 101 moves to the next audio while the play bar is visible.
 * Server actions go through AppServerApi, with listener objects that are handed this activity.
 */
package com.gartenex.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartenex.app.R;
import com.gartenex.app.bean.AudioBean;
import com.gartenex.app.bean.CommentBean;
import com.gartenex.app.bean.DetailsBean;
import com.gartenex.app.bean.UserBean;
import com.gartenex.app.bean.VoiceBean;
import com.gartenex.app.callback.IntResultCallback;
import com.gartenex.app.common.AppConfig;
import com.gartenex.app.common.FileManager;
import com.gartenex.app.common.GlobalApplication;
import com.gartenex.app.common.Logger;
import com.gartenex.app.common.ResultDispatcher;
import com.gartenex.app.common.VoicePlayCallback;
import com.gartenex.app.customview.ActivityHeader;
import com.gartenex.app.customview.CircularImage;
import com.gartenex.app.customview.DialogHelper;
import com.gartenex.app.customview.HorizontalListView;
import com.gartenex.app.customview.ListenProgressVoiceView;
import com.gartenex.app.customview.LoadingDialog2;
import com.gartenex.app.customview.OptionsPopup;
import com.gartenex.app.customview.ProgressCallback;
import com.gartenex.app.customview.RecordPopup;
import com.gartenex.app.customview.ShareManager;
import com.gartenex.app.customview.VoicePlayProgressView;
import com.gartenex.app.event.PlaybackState;
import com.gartenex.app.net.AppServerApi;
import com.gartenex.app.service.ChatService;
import com.gartenex.app.utils.AnimationUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailsActivity extends BaseActivity implements View.OnClickListener {

	ActivityHeader header;
	private LinearLayout shareLayout;
	private LinearLayout continuePlayLayout;
	LinearLayout headerLayout;
	PullToRefreshListView refreshListView;
	ListView listView;
	LinearLayout bottomBar;
	RelativeLayout playBar;
	View topDivider;
	View bottomDivider;
	private CircularImage avatarImage;
	LinearLayout praiseLayout;
	HorizontalListView praiseList;
	private TextView nicknameText;
	private ImageView prevButton;
	private VoicePlayProgressView playProgressView;
	private ImageView stopButton;
	ImageView nextButton;
	
	View footerView;
	LinearLayout footerLayout;
	TextView footerText;
	
	ListenProgressVoiceView progressVoiceView;
	
	Context context;
	ImageLoader imageLoader;

	CommentListAdapter commentAdapter = null; 
	LoveUserListAdapter praiseAdapter = null;
	OptionsPopup optionsPopup;
	RecordPopup recordPopup;
	TextView emptyText = null;
	LoadingDialog2 loadingDialog;
	DialogHelper tipHelper;
	
	DetailsBean details;
	private String vid;
	Boolean isPlaying = false;
	/**
	 * The voice that is playing or about to play. prepareAudioFile overwrites its fields, and
	 * getNextPlayIndex and doContinuePlay read its aid to find where playback stands.
	 */
	VoiceBean currentVoice = null;
	Handler playHandler;
	
	int pageIndex = 0;
	int currentPage = 1;
	int totalPage;
	int detailHeaderHeight;
	int replyItemHeight;
	int currentIndex = 0;
	int playPosition = 0;
	int playProgress = 0;
	boolean isStop = false;
	boolean playStopped = false;
	boolean playEnabled = false;
	boolean continueEnabled = false;
	int continueState;
	TextView playNumText;
	Handler progressHandler = new ProgressHandler(this);
	Boolean autoPlay = false;
	private FileManager audioFileManager;
	/**
	 * Timestamps of the last accepted tap for each debounced control. Each is kept separately, so
	 * a like tap does not block a forward tap.
	 */
	private long lastClick = 0, lastLikeClick = 0, lastForwardClick = 0, lastBackwardClick = 0;
	private final String zeroText = "0", oneText = "1";
	private final int maxCount = 8;
	
	/**
	 * Returns true only when the bean is non-null and its aid, duration, file path and url are all
	 * non-empty. The checks run in that order and the first failure is logged.
	 * handleDetailsMessage runs this before playing on code 100.
	 */
	private Boolean isVoicePlayable(VoiceBean voiceBean){
		if(voiceBean == null){
			Logger.debug("DetailsActivity", "=>isVoicePlayable...null return false");
			return false;
		}else if(TextUtils.isEmpty(voiceBean.getAid())){
			Logger.debug("DetailsActivity", "=>isVoicePlayable...aid empty return false");
			return false;
		}else if(TextUtils.isEmpty(voiceBean.getDuration())){
			Logger.debug("DetailsActivity", "=>isVoicePlayable...duration empty return false");
			return false;
		}else if(TextUtils.isEmpty(voiceBean.getFilePath())){
			Logger.debug("DetailsActivity", "=>isVoicePlayable...file path empty return false");
			return false;
		}else if(TextUtils.isEmpty(voiceBean.getUrl())){
			Logger.debug("DetailsActivity", "=>isVoicePlayable...url empty return false");
			return false;
		}else{
			Logger.debug("DetailsActivity", "=>isVoicePlayable...return true");
			return true;
		}
	}
	
	/**
	 * Index comes from getNextPlayIndex. At -1 (main audio) prev is disabled, and next is enabled
	 * only when comments exist; with none, next keeps its state. At the last comment, e.g. index 2
	 * of 3, next is disabled and prev enabled. Any other index enables both. An index of -2 or
	 * less changes nothing.
	 */
	private void setPlayBtnBg(final int index){
		Logger.debug("DetailsActivity", "=>setPlayBtnBg...index:" + index);
		if(index <= -2){

		}else if(index == -1){
			prevButton.setBackgroundResource(R.mipmap.icon_prev_disable);
			prevButton.setEnabled(false);
			if(details.getCommentData().size() > 0){
				nextButton.setBackgroundResource(R.drawable.icon_next_normal);
				nextButton.setEnabled(true);
			}
		}else if(index == details.getCommentData().size() - 1){
			nextButton.setBackgroundResource(R.mipmap.icon_next_disable);
			nextButton.setEnabled(false);
			prevButton.setBackgroundResource(R.drawable.icon_prev_normal);
			prevButton.setEnabled(true);
		}else{
			prevButton.setBackgroundResource(R.drawable.icon_prev_normal);
			prevButton.setEnabled(true);
			nextButton.setBackgroundResource(R.drawable.icon_next_normal);
			nextButton.setEnabled(true);
		}
	}
	
	/**
	 * The first value goes to the bottom bar and its top divider, the second to the play bar and
	 * its bottom divider. Every caller here passes opposite values, so one bar shows at a time.
	 */
	void setControlVisibility(int barAndDivider, int playBarAndDivider){
		bottomBar.setVisibility(barAndDivider);
		topDivider.setVisibility(barAndDivider);
		playBar.setVisibility(playBarAndDivider);
		bottomDivider.setVisibility(playBarAndDivider);
	}
	
	/**
	 * Code 100 plays currentVoice only if it is playable. Code 101 marks completion and advances
	 * only while the play bar is visible, so stopping continuous play ends the chain. Code 102
	 * carries a percentage in msg.obj.
	 */
	void handleDetailsMessage(Message msg) {
		
		int progress;
		
		switch (msg.what) {
		case 100:
			Logger.debug("DetailsActivity", "=>handleDetailsMessage...case PLAY_AUDIO");
			if(isVoicePlayable(currentVoice)){
				Logger.debug("DetailsActivity", "=>handleDetailsMessage...case PLAY_AUDIO playAudio");
				playAudio(currentVoice);
			}
			break;
		case 101:
			Logger.debug("DetailsActivity", "=>handleDetailsMessage...case PLAY_AUDIO_COMPLETE");
			playProgressView.setProgress(100);
			currentIndex = 0;
			isPlaying = false;
			if(playBar.getVisibility() == View.VISIBLE){
				doNextPlay(true);	
			}
			break;
		case 102:
			// String.valueOf lets obj be an Integer or a numeric String; any other text makes
			// parseInt throw NumberFormatException.
			progress = Integer.parseInt(String.valueOf(msg.obj));
			playProgressView.setProgress(progress);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the owner of the given audio in the play bar. The post author is used when the aid
	 * matches the main audio, otherwise the first comment whose audio aid matches. With no match,
	 * the avatar and nickname stay as they were.
	 */
	void updateUserInfoForAudio(final AudioBean audioBean){
		if(audioBean.getAid().equals(details.getAudio().getAid())){
			//main audio user info
			imageLoader.displayImage(details.getUserData().getAvatarUrl(), avatarImage, AppConfig.portraitOptions);
			nicknameText.setText(details.getUserData().getNickName());
		}else{
			boolean isExistAid = false;
			CommentBean commentBean = null;
			//other user aid
			for(CommentBean commentBeanTemp : details.getCommentData()){
				if(audioBean.getAid().equals(commentBeanTemp.getAudio().getAid())){
					isExistAid = true;
					commentBean = commentBeanTemp;
					break;
				}
			}

			if(isExistAid){
				imageLoader.displayImage(commentBean.getUserData().getAvatarUrl(), avatarImage, AppConfig.portraitOptions);
				nicknameText.setText(commentBean.getUserData().getNickName());
			}
		}
	}
	
	/**
	 * True appends a UserBean copied field by field from the logged-in user. False removes the
	 * first entry with the same uid. Either way the adapter is refreshed and the praise row shown
	 * or hidden.
	 */
	void updatePraiseList(Boolean hasLoved){
		
		Logger.debug("DetailsActivity", "=>updatePraiseList");
		
		if(hasLoved){
		
			Logger.debug("DetailsActivity", "=>updatePraiseList...if");
			
			UserBean userDataBean = new UserBean();
			userDataBean.setUid(GlobalApplication.loginUser.getUid());
			userDataBean.setNickName(GlobalApplication.loginUser.getNickName());
			userDataBean.setSex(GlobalApplication.loginUser.getSex());
			userDataBean.setAvatarUrl(GlobalApplication.loginUser.getAvatarUrl());
			userDataBean.setBrithday(GlobalApplication.loginUser.getBrithday());
			userDataBean.setAge(GlobalApplication.loginUser.getAge());
			userDataBean.setHasFollowUser(GlobalApplication.loginUser.getHasFollowUser());
			details.getVoiceLoveUser().add(userDataBean);
			
		}else{
			
			Logger.debug("DetailsActivity", "=>updatePraiseList...else");
			
			if(details.getVoiceLoveUser().size() > 0){
				for(UserBean bean : details.getVoiceLoveUser()){
					if(bean.getUid().equals(GlobalApplication.loginUser.getUid())){
						Logger.debug("DetailsActivity", "=>updatePraiseList...else...remove");
						// The loop breaks right after removal because continuing a for-each over
						// the list it just changed would throw ConcurrentModificationException.
						details.getVoiceLoveUser().remove(bean);
						break;
					}
				}
			}
			
		}
		
		praiseAdapter.notifyDataSetChanged();
		updatePraiseVisibility();
	}
	
	/**
	 * The response listener keeps uid so it can apply the new state to that user.
	 */
	void doFollowTa(final String uid){
		
		Logger.debug("DetailsActivity", "=>doFollowTa");
		
		AppServerApi.getInstance(context).followUser(uid, "", new FollowTaResponseListener(this, uid), new FollowTaErrorListener(this));
	}
	
	/**
	 * If uid is the post author, the author's flag is set. Otherwise only the first comment by
	 * that uid is updated before the loop stops.
	 */
	void updateFollowState(final String uid, final String action){
		if(!uid.equals(details.getUserData().getUid())){
			for(int i = 0; i < details.getCommentData().size(); i++){
				if(uid.equals(details.getCommentData().get(i).getUserData().getUid())){
					details.getCommentData().get(i).getUserData().setHasFollowUser(action);
					break;
				}
			}
		}else{
			details.getUserData().setHasFollowUser(action);
		}
	}
	
	/**
	 * From onClick, heartState is "0" for the post and "1" for a comment, loveState is "1" to love
	 * and "0" to take it back, and index is -1 for the post. The listener receives the icon and
	 * count views so it can update them.
	 */
	private void doHeart(final String vid, final String cid, final String heartState, final String loveState, final int index, final ImageView imgLike, final TextView txtLike){
		
		Logger.debug("DetailsActivity", "=>doHeart");
		
		AppServerApi.getInstance(context).loveVoice(vid, cid, heartState, loveState, 
		new HeartResponseListener(this, imgLike, heartState, txtLike, loveState, index), 
		new HeartErrorListener(this));
	}
	
	/**
	 * Maps the url to its local download path and copies aid, url, duration and that path into
	 * currentVoice. This must run before code 100 is posted, because isVoicePlayable checks
	 * exactly these four fields.
	 */
	private String prepareAudioFile(final AudioBean audioBean){
		String audioPath = audioFileManager.getDownloadPath(audioBean.getUrl());
		currentVoice.setAid(audioBean.getAid());
		currentVoice.setUrl(audioBean.getUrl());
		currentVoice.setDuration(audioBean.getDuration());
		currentVoice.setFilePath(audioPath);
		return audioPath;
	}
	
	/**
	 * Finds the progress view of the row about to play. getChildAt counts only visible children,
	 * so the list position is reduced by the first visible position. For example, comment 2 with
	 * first visible position 1 gives child 2 + 3 - 1 = 4. A null child leaves progressVoiceView
	 * unchanged.
	 */
	void setProgressVoiceView(final int index){
		Logger.debug("DetailsActivity", "=>setProgressVv...index:" + index);
		if(index <= -2){
		
		}else if(index == -1){

			// The main voice row is list position 1, shifted by the first visible one like the
			// comments below; scrolled off, it gives null and progressVoiceView keeps its previous view.
			View viewTemp = listView.getChildAt(1 - listView.getFirstVisiblePosition());
			if(viewTemp != null){
				progressVoiceView = (ListenProgressVoiceView)viewTemp.findViewById(R.id.fd_listen_voice_play);
			}
		}else{
			View viewTemp = listView.getChildAt(index + 3 - listView.getFirstVisiblePosition());
			if(viewTemp != null){
				progressVoiceView = (ListenProgressVoiceView)viewTemp.findViewById(R.id.it_comment_voice_play);	
			}
		}
	}
	
	/**
	 * Resets the play counters and marks playback as running, then starts the row's progress view
	 * with detailPlayListener attached. If progressVoiceView is null nothing starts, though
	 * isPlaying is still set true. voiceBean is used only for the log.
	 */
	void playAudio(final VoiceBean voiceBean){
		
		Logger.debug("DetailsActivity", "=>playAudio...aid:" + voiceBean.getAid());
		
		currentIndex = 0;
		autoPlay = false;
		isPlaying = true;
		
		if(progressVoiceView != null){
			Logger.debug("DetailsActivity", "=>playAudio...play");
			progressVoiceView.setDetailPlayListener(detailPlayListener);
			progressVoiceView.playDefault();
		}
	}
	
	/**
	 * True steps forward and false steps back. The parameter shadows the autoPlay field. Example:
	 * with comment 0 playing, going back gives -1, so the main audio plays with prev disabled. A
	 * result of -2 (no neighbour) does nothing.
	 */
	private void doNextPlay(Boolean autoPlay){
		
		int index = getNextPlayIndex(autoPlay);
		Logger.debug("DetailsActivity", "=>doNextPlay...index:" + index);
		if(index <= -2){
			
		}else{

			setPlayBtnBg(index);
			setProgressVoiceView(index);
			
			AudioBean audioBean = null;
			if(index == -1){
				audioBean = details.getAudio();
			}else{
				audioBean = details.getCommentData().get(index).getAudio();
			}
			
			if(audioBean != null){
				updateUserInfoForAudio(audioBean);	
				doAudioPlay(audioBean);
			}
		
		}
	}
	
	void doUnfollowTa(final String uid){

		Logger.debug("DetailsActivity", "=>doUnfollowTa");
		
		AppServerApi.getInstance(context).unfollowUser(uid, 
		new UnfollowTaResponseListener(this, uid), 
		new UnfollowTaErrorListener(this));
	}
	
	final void doFollowVoice(final String vid, final String action){
		
		Logger.debug("DetailsActivity", "=>doFollowVoice...action:" + action);
		
		AppServerApi.getInstance(context).followVoice(vid, action, new FollowVoiceResponseListener(this, action), new FollowVoiceErrorListener(this));
	}
	
	// returns the comment index to play next, -1 for the main audio, -2 for none
	private int getNextPlayIndex(final Boolean nextPlay){
		// Forward from the main audio goes to comment 0 if any comments exist. Forward from
		// comment i goes to i+1 unless it is the last, e.g. comment 2 of 3 gives -2. Back from the
		// main audio gives -2, from comment 0 gives -1, and from comment i gives i-1. An aid found
		// nowhere gives -2.
		String aid = currentVoice.getAid();
		int commentListSize = details.getCommentData().size();
		
		if(nextPlay){
			
			if(aid.equals(details.getAudio().getAid())){
				if(commentListSize > 0){
					return 0;
				}else{
					return -2;
				}
			}else{
				
				for(int i = 0; i < commentListSize; i++){
					if(aid.equals(details.getCommentData().get(i).getAudio().getAid())){
						if(i+1 < commentListSize){
							return i+1;
						}else{
							return -2;
						}
					}
				}
					
			}
			
		}else{

			if(aid.equals(details.getAudio().getAid())){
				return -2;
			}else{
				
				for(int i = 0; i < commentListSize; i++){
					if(aid.equals(details.getCommentData().get(i).getAudio().getAid())){
						if(i == 0){
							return -1;
						}else if(i - 1 >= 0){
							return i-1;
						}else{
							return -2;
						}
					}
				}
				
			}
			
		}
		
		return -2;
	}
	
	/**
	 * If the file is already cached locally, code 100 is posted at once. Otherwise the file is
	 * downloaded to the same path, and the download listener receives this activity.
	 */
	void doAudioPlay(final AudioBean audioBean){
		
		String audioPath = prepareAudioFile(audioBean);
		
		if(audioFileManager.fileExists(audioPath)){
			
			Logger.debug("DetailsActivity", "=>doAudioPlay...if PLAY_AUDIO");
			Message msg = Message.obtain();
			msg.what = 100;
			playHandler.sendMessage(msg);
			
		}else{
			Logger.debug("DetailsActivity", "=>doAudioPlay...else downloading file");
			
			AudioDownloadListener downloadAudioListener = new AudioDownloadListener(this);
			audioFileManager.downloadFile(audioPath, audioBean.getUrl(), downloadAudioListener);
			
		}
	}
	
	/**
	 * runOnUiThread runs the stop at once when already on the UI thread and posts it otherwise, so
	 * callers on any thread can use this.
	 */
	private void stopAudio(final VoiceBean voiceBean){
		Logger.debug("DetailsActivity", "=>stopAudio...aid:" + voiceBean.getAid());
		
		runOnUiThread(new StopAudioRunnable(this, voiceBean));
	}
	
	void doDeleteVoice(String vid){
		Logger.debug("DetailsActivity", "=>doDeleteVoice...vid:" + vid);
		
		AppServerApi.getInstance(context).deleteVoice(vid, new DeleteVoiceResponseListener(this), new DeleteVoiceErrorListener(this));
	}
	
	/**
	 * The report uses the vid held in details, not the vid field read from the intent.
	 */
	final void doReportUser(String toUid, String reportCid){
		Logger.debug("DetailsActivity", "=>doReportUser...reportUid:" + toUid);
		Logger.debug("DetailsActivity", "=>doReportUser...vid:" + details.getVid());
		Logger.debug("DetailsActivity", "=>doReportUser...cid:" + reportCid);
		
		AppServerApi.getInstance(context).reportUser(toUid, details.getVid(), reportCid, new ReportUserResponseListener(this, toUid), 
		new ReportUserErrorListener(this));
	}
	
	/**
	 * Rejects a like tap within 800 ms of the last accepted one. The timestamp moves only on
	 * accepted taps. Example: accepted at 1000, a tap at 1500 is rejected, and a tap at 1900 is
	 * accepted because 900 ≥ 800.
	 */
	private boolean isFastClickLike(){
		long time = System.currentTimeMillis();
		if(time - lastLikeClick < 800L){
			return true;
		}else{
			lastLikeClick = time;
			return false;	
		}
	}
	
	/**
	 * The response listener keeps cid so it can find the comment to drop.
	 */
	final void doDeleteComment(String deleteVid, String cid){
		Logger.debug("DetailsActivity", "=>doDeleteComment...vid:" + deleteVid);
		Logger.debug("DetailsActivity", "=>doDeleteComment...cid:" + cid);
		
		AppServerApi.getInstance(context).deleteComment(deleteVid, cid, new DeleteCommentResponseListener(this, cid), new DeleteCommentErrorListener(this));
	}
	
	/**
	 * Same 800 ms rule as isFastClickLike, with its own timestamp for the forward button.
	 */
	private boolean isFastClickForward(){
		long time = System.currentTimeMillis();
		if(time - lastForwardClick < 800L){
			return true;
		}else{
			lastForwardClick = time;
			return false;	
		}
	}
	
	/**
	 * Shows the sending tip, then uploads the recorded file under the form key "audio" as a reply
	 * to this post's vid, along with validtime.
	 */
	final void sendReply(final String recordFilePath, final String validtime){
		Logger.debug("DetailsActivity", "=>sendReply...mVid:" + vid);
		Logger.debug("DetailsActivity", "=>sendReply...path:" + recordFilePath);
		Logger.debug("DetailsActivity", "=>sendReply...validTime:" + validtime);
		
		tipHelper.show(R.string.sending_audio, null);
		
		Map<String, String> files = new HashMap<String, String>();
		files.put("audio", recordFilePath);
		
		SendReplyListener sendReplyListener = new SendReplyListener(this);
		AppServerApi.getInstance(context).uploadReply(vid, files, validtime, sendReplyListener);
	}
	
	/**
	 * Same 800 ms rule, with its own timestamp for the backward button.
	 */
	private boolean isFastClickBackward(){
		long time = System.currentTimeMillis();
		if(time - lastBackwardClick < 800L){
			return true;
		}else{
			lastBackwardClick = time;
			return false;	
		}
	}
	
	/**
	 * Puts the bottom bars back after a reload; state is the play bar's visibility.
	 */
	final void restorePlayBar(int state){
		// Example: state VISIBLE hides the bottom bar and shows the play bar; any other state
		// shows the bottom bar and applies state to the play bar.
		setControlVisibility(state == View.VISIBLE ? View.INVISIBLE : View.VISIBLE, state);
	}
	
	/**
	 * Hiding the play bar here also stops code 101 from advancing to the next audio.
	 */
	final void stopContinuePlay(){
		Logger.debug("DetailsActivity", "=>stopContinuePlay");
		playProgressView.setProgress(100);
		setControlVisibility(View.VISIBLE, View.INVISIBLE);
		stopAudio(currentVoice);
	}
	
	/**
	 * Shows the loading footer added in onCreate and starts its spinner.
	 */
	final void showFooter(){
		
		footerView.setVisibility(View.VISIBLE);
		footerLayout.setVisibility(View.VISIBLE);
		ImageView imgLoading = (ImageView)footerView.findViewById(R.id.img_loading);
		AnimationUtil.startRotateAnimation(imgLoading);
	}
	
	/**
	 * When nothing has played yet (empty url) or the main audio was current, playback restarts
	 * from the main audio. Otherwise the current comment plays again. The play bar then replaces
	 * the bottom bar.
	 */
	private void doContinuePlay(){
		
		Logger.debug("DetailsActivity", "=>doContinuePlay");
		
		AudioBean audioBean = null;
		
		if(TextUtils.isEmpty(currentVoice.getUrl()) || currentVoice.getAid().equals(details.getAudio().getAid())){
			
			Logger.debug("DetailsActivity", "=>doContinuePlay...if");
			
			audioBean = details.getAudio();
			imageLoader.displayImage(details.getUserData().getAvatarUrl(), avatarImage, AppConfig.portraitOptions);
			nicknameText.setText(details.getUserData().getNickName());
			
			prevButton.setBackgroundResource(R.mipmap.icon_prev_disable);
			prevButton.setEnabled(false);
			
			if(details.getCommentData().size() > 0){
				nextButton.setBackgroundResource(R.drawable.icon_next_normal);
				nextButton.setEnabled(true);
			}else{
				nextButton.setBackgroundResource(R.mipmap.icon_next_disable);
				nextButton.setEnabled(false);
			}
			
			// The post row is list position 1; scrolled off, it has no view and nothing plays.
			View viewTemp = listView.getChildAt(1 - listView.getFirstVisiblePosition());
			progressVoiceView = viewTemp == null ? null : (ListenProgressVoiceView)viewTemp.findViewById(R.id.fd_listen_voice_play);
		
		}else{

			Logger.debug("DetailsActivity", "=>doContinuePlay...else");
			
			audioBean = new AudioBean();
			audioBean.setAid(currentVoice.getAid());
			audioBean.setUrl(currentVoice.getUrl());
			audioBean.setDuration(currentVoice.getDuration());
			 
			int commentListSize = details.getCommentData().size();
			int i = 0;
			
			Logger.debug("DetailsActivity", "=>doContinuePlay...else commentListSize:" + commentListSize);
			
			// update avatar and nickname
			for(i = 0; i < commentListSize; i++){
				CommentBean commentBean = details.getCommentData().get(i);
				if(commentBean.getAudio().getAid().equals(audioBean.getAid())){
					imageLoader.displayImage(commentBean.getUserData().getAvatarUrl(), avatarImage, AppConfig.portraitOptions);
					nicknameText.setText(commentBean.getUserData().getNickName());
					break;
				}
			}
			
			// update prev and next
			prevButton.setBackgroundResource(R.drawable.icon_prev_normal);
			prevButton.setEnabled(true);
			
			Logger.debug("DetailsActivity", "=>doContinuePlay...else i:" + i);
			
			// After the loop, i is the matched comment or, with no match, the list size. Example:
			// 3 comments with a match at 2 disables next; with no match, i is 3 and next stays
			// enabled.
			if(i == commentListSize - 1){
				
				Logger.debug("DetailsActivity", "=>doContinuePlay...else...if");
				
				nextButton.setBackgroundResource(R.mipmap.icon_next_disable);
				nextButton.setEnabled(false);
			}else{
				
				Logger.debug("DetailsActivity", "=>doContinuePlay...else...else");
				
				nextButton.setBackgroundResource(R.drawable.icon_next_normal);
				nextButton.setEnabled(true);
			}
		}
		
		if(audioBean != null){
			setControlVisibility(View.INVISIBLE, View.VISIBLE);
			doAudioPlay(audioBean);
		}
	}
	
	/**
	 * The response listener receives this activity; until it fills details, details is the empty
	 * bean made in onCreate.
	 */
	final void getDetails(){
		
		Logger.debug("DetailsActivity", "=>getDetails...mVid:" + vid);
		
		AppServerApi.getInstance(context).getVoiceDetails(vid, new DetailsResponseListener(this), new DetailsErrorListener(this));
	}
	
	/**
	 * Downloads the main audio in advance only when it has a url and is not already cached. A
	 * later doAudioPlay then finds the file and plays without waiting.
	 */
	final void downloadFirstAudio(){
		
		String downloadUrl = details.getAudio().getUrl();
		String voicePath = audioFileManager.getDownloadPath(downloadUrl);
		
		Logger.debug("DetailsActivity", "=>downloadFirstAudio...downloadUrl:" + downloadUrl);
		Logger.debug("DetailsActivity", "=>downloadFirstAudio...filePath:" + voicePath);
		
		if(!TextUtils.isEmpty(downloadUrl) && !audioFileManager.fileExists(voicePath)){
			
			Logger.debug("DetailsActivity", "=>downloadFirstAudio...if");
			
			DetailsRequestCallback callback = new DetailsRequestCallback(this);
			audioFileManager.downloadFile(voicePath, downloadUrl, callback);
		}
	}
	
	final void getMoreComment(){
		
		String sinceId = zeroText, lastId = zeroText;
		int commentListSize = details.getCommentData().size();
		
		// sinceId is the first loaded comment and lastId the last; with one comment both are its
		// cid, with none both stay "0". The request asks for currentPage + 1.
		if(commentListSize == 1){
			lastId = details.getCommentData().get(0).getCid();
			sinceId = lastId;
		}else if(commentListSize > 1){
			sinceId = details.getCommentData().get(0).getCid();
			lastId = details.getCommentData().get(commentListSize - 1).getCid();
		}
		
		Logger.debug("DetailsActivity", "=>getMoreComment...mVid:" + vid);
		Logger.debug("DetailsActivity", "=>getMoreComment...mCurrentCommentPage:" + currentPage);
		Logger.debug("DetailsActivity", "=>getMoreComment...sinceId:" + sinceId);
		Logger.debug("DetailsActivity", "=>getMoreComment...lastId:" + lastId);
		
		AppServerApi.getInstance(context).getCommentList(vid, sinceId, lastId, String.valueOf(currentPage + 1), new CommentPageListener(this), new CommentPageErrorListener(this));
	}
	
	final void measureListItems(){
		
		// measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural height. The
		// adapter must have at least positions 0 and 1.
		View headerView = commentAdapter.getView(0, null, listView);
		headerView.measure(0, 0);
		detailHeaderHeight = headerView.getMeasuredHeight();
		
		Logger.debug("DetailsActivity", "=>getListItemHeight mDetailHeaderHeight:" + detailHeaderHeight);
		
		View replyView = commentAdapter.getView(1, null, listView);
		replyView.measure(0, 0);
		replyItemHeight = replyView.getMeasuredHeight();
		
		Logger.debug("DetailsActivity", "=>mListItemReplyHeight:" + replyItemHeight);

	}
	
	/**
	 * GONE rather than INVISIBLE, so an empty praise row takes no space.
	 */
	final void updatePraiseVisibility(){
		if(details.getVoiceLoveUser().size() <= 0){
			praiseLayout.setVisibility(View.GONE);
		}else{
			praiseLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The popup type is 1 for anything by the logged-in user, 3 for the post by someone else, and
	 * 2 for a comment by someone else. isMe is true for the post. A null flag leaves that option
	 * at the popup's default.
	 */
	public void showOptionsPopup(Boolean isMe, int index, String uid, String vid, String cid, String hasFollowUser, String hasReport, String hasFollowVoice) {
		List<String> labels = new ArrayList<String>();
		labels.add(getResources().getString(R.string.show_userinfo));
		labels.add(getResources().getString(R.string.collect));
		labels.add(getResources().getString(R.string.report));
		labels.add(getResources().getString(R.string.delete));
		int type;
		if(isMe){
			if(uid.equals(GlobalApplication.loginUser.getUid())){
				type = 1;
			}else{
				type = 3;
			}
		}else{
			if(uid.equals(GlobalApplication.loginUser.getUid())){
				type = 1;
			}else{
				type = 2;
			}
		}
		
		optionsPopup = new OptionsPopup(context, type, labels, 
		new DetailsMenuClickListener(this, uid, hasFollowUser, vid, hasFollowVoice, cid, isMe));
		
		if(hasFollowUser != null){
			optionsPopup.setFirstOption(hasFollowUser);
		}
		
		if(hasFollowVoice != null){
			optionsPopup.setSecondOption(hasFollowVoice);
		}
		
		if(hasReport != null){
			optionsPopup.setThirdOption(hasReport);
		}
		
		optionsPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	public void showRecordPopup(){
		// A new popup is built on each call and replaces recordPopup; onBackPressed relies on this
		// field to dismiss it.
		recordPopup = new RecordPopup(context, service, progressCallback, new DetailsClickListener(this));
		recordPopup.showAtLocation(bottomBar, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * These listeners are created when the fields initialise and each gets this activity; onCreate
	 * attaches the list ones.
	 */
	private ProgressCallback progressCallback = new MenuActionListener(this);
	
	VoicePlayCallback detailPlayListener = new DetailsPlayListener(this);
	IntResultCallback resultCallback = new PlayStateResultListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new CommentItemClickListener(this);
	private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new CommentRefreshListener(this);
	private PullToRefreshBase.OnLastItemVisibleListener lastItemListener = new LoadMoreListener(this);
	
	/**
	 * Order matters: an open recording popup is closed first, then a visible play bar is stopped,
	 * and only then does the activity close.
	 */
	@Override
	public void onBackPressed() {
		if(recordPopup !=null && recordPopup.isShowing()){
			recordPopup.setMessage(4101);
			recordPopup.dismiss();
		}else if(playBar != null && playBar.getVisibility() == View.VISIBLE){
			stopContinuePlay();
		}else{
			super.onBackPressed();
		}
    }
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_share:
				stopAudio(currentVoice);
				showRecordPopup();
				break;
			case R.id.fd_avatar:
				Intent intent = new Intent(context, ShowUserInfoActivity.class);
				intent.putExtra("uid", details.getUserData().getUid());
				context.startActivity(intent);
				break;
			case R.id.it_comment_avatar:
				// Comment views carry their comment index as the tag, and a negative index is
				// ignored.
				int itemIndex = (Integer)v.getTag();
				Logger.debug("DetailsActivity", "=>cimg_item_portrait...itemIndex:" + itemIndex);
				Logger.debug("DetailsActivity", "=>cimg_item_portrait...list size:" + details.getCommentData().size());
				if(itemIndex >= 0){
					intent = new Intent(context, ShowUserInfoActivity.class);
					intent.putExtra("uid", details.getCommentData().get(itemIndex).getUserData().getUid());
					context.startActivity(intent);
				}
				break;
			case R.id.fd_into_like_list:
				// The post's menu uses "0" as the comment id.
				showOptionsPopup(true, -1, details.getUserData().getUid(), details.getVid(), "0", details.getUserData().getHasFollowUser(), details.getHasReport(), details.getHasFollowVoice());
				break;
			case R.id.it_comment_more:
				int index = (Integer)v.getTag();
				if(index >= 0){
					CommentBean commentBean = details.getCommentData().get(index);
					// A comment's menu uses "0" as the vid and an empty voice-follow flag.
					showOptionsPopup(false, index, commentBean.getUserData().getUid(), "0", commentBean.getCid(), commentBean.getUserData().getHasFollowUser(), commentBean.getHasReport(), "");
				}
				break;
			case R.id.fd_share:
				ShareManager.getInstance(context).showShare(details.getVid(), 2);
				break;
			case R.id.fd_listen_love_layout:
				if(isFastClickLike()){
					Logger.debug("DetailsActivity", "=>fl_header_like...if fast click");
					return;
				}
				ImageView imgLike = (ImageView)v.getTag(R.id.HEART_ICON_TAG_KEY);
				TextView txtLike = (TextView)v.getTag(R.id.HEART_UI_TAG_KEY);
				if(txtLike != null){
					// "0" means the post is not yet loved, so the tap sends loveState "1";
					// otherwise it sends "0".
					if(details.getHasLove().equals("0")){
						doHeart(details.getVid(), "0", "0", "1", -1, imgLike, txtLike);
					}else{
						doHeart(details.getVid(), "0", "0", "0", -1, imgLike, txtLike);
					}
				}
				break;
			case R.id.it_comment_listen_love_layout:
				if(isFastClickLike()){
					Logger.debug("DetailsActivity", "=>fl_like...if fast click");
					return;
				}
				int heartIndex = (Integer)v.getTag();
				Logger.debug("DetailsActivity", "=>fl_like...heartIndex:" + heartIndex);
				imgLike = (ImageView)v.getTag(R.id.HEART_ICON_TAG_KEY);
				txtLike = (TextView)v.getTag(R.id.HEART_UI_TAG_KEY);
				if(txtLike != null && heartIndex >= 0){
					// Same toggle as for the post, but keyed by this comment's cid with heartState
					// "1".
					if(details.getCommentData().get(heartIndex).getHasLove().equals("0")){
						doHeart(details.getVid(), details.getCommentData().get(heartIndex).getCid(), "1", "1", heartIndex, imgLike, txtLike);
					}else{
						doHeart(details.getVid(), details.getCommentData().get(heartIndex).getCid(), "1", "0", heartIndex, imgLike, txtLike);
					}
				}
				break;
			case R.id.ll_continue_record:
				doContinuePlay();
				break;
			case R.id.iv_play_backward:
				if(isFastClickBackward()){
					Logger.debug("DetailsActivity", "=>iv_play_backward...if play fast");
					return;
				}
				doNextPlay(false);
				break;
			case R.id.iv_play_stop:
				stopContinuePlay();
				break;
			case R.id.iv_play_forward:
				if (isFastClickForward()) {
					Logger.debug("DetailsActivity", "=>iv_play_forward...if play fast");
					return;
				}
				doNextPlay(true);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Logger.debug("DetailsActivity", "=>onCreate");
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		context = DetailsActivity.this;

		// get ui
		header = (ActivityHeader) super.findViewById(R.id.fl_header);
		shareLayout = (LinearLayout)super.findViewById(R.id.ll_share);
		continuePlayLayout = (LinearLayout)super.findViewById(R.id.ll_continue_record);
		bottomBar = (LinearLayout)super.findViewById(R.id.ll_bottom);
		playBar = (RelativeLayout)super.findViewById(R.id.ll_play_bottom);
		topDivider = super.findViewById(R.id.top_divider);
		bottomDivider = super.findViewById(R.id.bottom_divider);
		
		headerLayout = (LinearLayout)super.findViewById(R.id.ll_header);
		avatarImage = (CircularImage)super.findViewById(R.id.cimg_portrait);
		
		nicknameText = (TextView)super.findViewById(R.id.txt_nickname);
		prevButton = (ImageView)super.findViewById(R.id.iv_play_backward);
		playProgressView = (VoicePlayProgressView)super.findViewById(R.id.pv_play);
		playProgressView.setBorderColor("#FF4B66");
		playProgressView.setCircleColor("#f7f7f7");
		stopButton = (ImageView)super.findViewById(R.id.iv_play_stop);
		nextButton = (ImageView)super.findViewById(R.id.iv_play_forward);
		
		shareLayout.setOnClickListener(this);
		continuePlayLayout.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		refreshListView = (PullToRefreshListView) findViewById(R.id.rl_voice);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setOnItemClickListener(itemClickListener);
		refreshListView.setOnRefreshListener(refreshListener);
		refreshListView.setOnLastItemVisibleListener(lastItemListener);
		listView = refreshListView.getRefreshableView();
		
		footerView = LayoutInflater.from(context).inflate(R.layout.height_measure_loading, null);
		footerLayout = (LinearLayout)footerView.findViewById(R.id.ll_loading);
		footerText = (TextView)footerView.findViewById(R.id.txt_loading);
		footerText.setVisibility(View.INVISIBLE);
		footerView.setVisibility(View.INVISIBLE);
		footerLayout.setVisibility(View.INVISIBLE);
		// The footer is added hidden; showFooter reveals it while more comments load.
		listView.addFooterView(footerView);
		
		loadingDialog = LoadingDialog2.show(context);
		loadingDialog.show();
		
		tipHelper = new DialogHelper(this);
		
		commentAdapter = new CommentListAdapter(this, context);
		praiseAdapter = new LoveUserListAdapter(this, context);
		
		imageLoader = ImageLoader.getInstance();
		
		details = new DetailsBean();
		
		// getExtras() returns null when the intent has no extras, so the activity must be started
		// with a "vid" extra or this line throws.
		vid = getIntent().getExtras().getString("vid");

		audioFileManager = new FileManager();
		
		bindService(new Intent(this, ChatService.class), serviceConnection, BIND_AUTO_CREATE);
		
		currentVoice = new VoiceBean();
		
		// Registers this activity's play-state callback with the shared dispatcher; onDestroy
		// clears it.
		ResultDispatcher.getInstance().setSecondListener(resultCallback);
		
		getDetails();
		
		playHandler = new DetailsMessageHandler(this);
		
		EventBus.getDefault().register(this);
	}

	/**
	 * The voice views post PlaybackState: 1 plays the voice for its listener on the bound service,
	 * 2 stops it.
	 */
	public void onEventMainThread(PlaybackState event) {
		// Events that arrive before the service is connected are dropped.
		if (service == null) {
			return;
		}
		if (event.getIndex() == 1) {
			service.playVoice(event.getVoice(), event.getTarget());
		} else if (event.getIndex() == 2) {
			service.stopPlay();
		}
	}

	@Override
	protected void onDestroy() {
		// Unbinds the service, stops the current audio, and clears both the EventBus registration
		// and the dispatcher listener, so neither keeps calling into this finished activity.
		super.onDestroy();
		unbindService(serviceConnection);
		stopAudio(currentVoice);
		EventBus.getDefault().unregister(this);
		ResultDispatcher.getInstance().setSecondListener(null);
	}
}
