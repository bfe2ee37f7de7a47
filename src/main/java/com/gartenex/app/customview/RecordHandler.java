/*
 * Main-thread state machine for the record view, keyed by message code. 4097 starts recording
 * (state END), 4098 stops it (PLAY), 4099 plays the file back (PLAY_END), and 4100 ends playback,
 * with 12290 then showing the recorded length. 4101 deletes the file and returns to START. 257 and
 * 258 redraw the recording and playback clocks, 4102 shows the volume, and 12289 resets the UI.
 * Timing, phone-state and playback callbacks drive these steps by sending the codes.
 * recordInterface receives each step's code as its progress value.
 */
package com.gartenex.app.customview;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.common.Logger;
import com.gartenex.app.utils.TimeUtil;

import java.io.File;

/**
 * 语音记录Handler
 */
class RecordHandler extends Handler {
  final RecordView view;

  RecordHandler(RecordView view) {
    this.view = view;
  }

  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    // 开始录音
    if (msg.what == 4097) {
      // If startRecord fails, no state, text or timer field changes, so the view stays ready to
      // start again.
      if (view.startRecord()) {
        Logger.info(view.tag, "record start recording");
        view.isRecord = true;
        view.hintText.setText("");
        view.state = RecordView.RECORD_STATE.END;
        view.actionText.setText(view.context.getString(R.string.click_stop));

        if (view.attributeType == 1) {
          view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_stop_small));
        } else {
          view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_stop));
        }

        // startTime is the clock that the timer thread turns into elapsed seconds held in
        // elapsedSeconds.
        view.elapsedSeconds = 0;
        // validTime is cleared so a limit left from an earlier take cannot affect this one.
        view.validTime = 0;
        view.startTime = System.currentTimeMillis();

        // The first 257 draws at once; that branch then posts recordRunnable every 60 ms until
        // 4098 removes it.
        view.handler.sendEmptyMessage(257);
        if (null != view.recordInterface) {
          view.recordInterface.setProgress(4097);
        }
      }
    }
    // 停止录音
    else if (msg.what == 4098) {
      Logger.info(view.tag, "record end");
      view.state = RecordView.RECORD_STATE.PLAY;
      // The timer is cancelled and the pending runnable removed before the UI changes, so no late
      // 257 redraws the recording look.
      if (view.timer != null) {
        view.timer.cancel();
      }
      view.handler.removeCallbacks(view.recordRunnable);

      if (view.attributeType == 1) {
        view.actionText.setText(view.context.getString(R.string.click_audition));
        view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_play_small));
      } else {
        view.actionText.setText(view.context.getString(R.string.click_paly));
        view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_play));
      }
      // The reset runs 100 ms later, after this branch has set the play icon and text.
      view.handler.sendEmptyMessageDelayed(12289,100);

      view.cancelButton.setVisibility(View.VISIBLE);
      if (view.recorder != null) {
        // Both values are read before StopRecord. validTime, the return divided by 1000, later
        // caps playback in RecordTimerThread and divides the 258 arc. With no recorder it stays 0,
        // so playback ends on the first timer tick.
        view.voiceTime = view.recorder.GetRecordSpeechDetect();
        view.validTime = view.recorder.StopRecord() / 1000;
      }
      if (null != view.recordInterface) {
        view.recordInterface.setProgress(4098);
      }
    }
    // 录音刷新
    else if (msg.what == 257) {
      // The first tick at 0 s leaves the hint blank, as the start branch cleared it.
      if (view.elapsedSeconds != 0) {
        view.hintText.setText(TimeUtil.formatDuration((int) view.elapsedSeconds));
      }
      // Two degrees per second: the 180 s recording cap gives 360, a full ring.
      view.recordButton.setSpace(view.elapsedSeconds * 2);
      view.recordButton.setRecordState(true);// 录制中
      view.recordButton.invalidate();
      view.handler.postDelayed(view.recordRunnable, 60);
    }
    // 播放录音
    else if (msg.what == 4099) {
      Logger.info(view.tag, "play record msg");
      // The state changes even when there is no file; in that case the branch does nothing else.
      view.state = RecordView.RECORD_STATE.PLAY_END;
      if (view.recordFilePath != null) {
        // recordCallback receives this playback's events; the clock below restarts only after the
        // call is made.
        view.chatService.playFile(view.recordFilePath, view.recordCallback);
        view.elapsedSeconds = 0;
        // Restarts the clock, so elapsedSeconds now counts seconds of playback.
        view.startTime = System.currentTimeMillis();

        view.actionText.setText(view.context.getString(R.string.click_stop));
        if (view.attributeType == 1) {
          view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_playing_small));
        } else {
          view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_playing));
        }

        // 显示时间
        view.handler.sendEmptyMessage(258);
        if (null != view.recordInterface) {
          view.recordInterface.setProgress(4099);
        }
      }
    }
    // 播放进度更新
    else if (msg.what == 258) {
      Logger.info(view.tag, "record play update time");
      if (view.elapsedSeconds != 0) {
        view.hintText.setText(TimeUtil.formatDuration((int) view.elapsedSeconds));
      }
      // Without a recorded length the arc is skipped, which also avoids dividing by zero.
      if (view.elapsedSeconds != 0&&view.validTime!=0) {
        // Fraction of a full turn: validTime 10 and elapsedSeconds 2.5 give 90.
        float space = (360.0f / view.validTime * view.elapsedSeconds);
        view.recordButton.setSpace(space);
        view.recordButton.invalidate();
      }
      // The refresh keeps posting recordRunnable every 60 ms until 4100 removes it.
      view.handler.postDelayed(view.recordRunnable, 60);
    }
    // 删除录音文件 重录
    else if (msg.what == 4101) {
      Logger.info(view.tag, "record delete file");
      // isRecord is cleared even with no file; everything else here needs a recorded path.
      view.isRecord = false;

      if (view.recordFilePath != null) {
        if (view.recorder != null) {
          // Recording, playback and the timer are all stopped before the file is deleted, so none
          // of them touches it afterwards.
          view.recorder.StopRecord();
        }
        if (view.chatService != null) {
          view.chatService.stopPlay();
        }
        if (view.timer != null) {
          view.timer.cancel();
        }
        view.hintText.setText("");
        view.actionText.setText(view.context.getString(R.string.click_speaking));
        // The delete result is ignored; the state returns to START regardless.
        new File(view.recordFilePath).delete();// 删除录音文件
        view.state = RecordView.RECORD_STATE.START;

        view.cancelButton.setVisibility(View.GONE);
        if (view.attributeType == 1) {
          view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_stop_small));
        } else {
          view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_stop));
        }
        view.handler.sendEmptyMessageDelayed(12289,100);
        // Both lengths are cleared so the next take starts from zero.
        view.validTime = 0;
        view.voiceTime = 0;
        if (null != view.recordInterface) {
          view.recordInterface.setProgress(4101);
        }
      }
    }
    // 播放停止 回到初始文件状态
    else if (msg.what == 4100) {
      Logger.info(view.tag, "release  record play end");
      view.state = RecordView.RECORD_STATE.PLAY;
      // The runnable is removed first so no 258 redraw follows the stop.
      view.handler.removeCallbacks(view.recordRunnable);
      if (view.chatService != null) {
        view.chatService.stopPlay();
      }

      // The recorded length and the play look come back 100 ms later through 12290.
      view.handler.sendEmptyMessageDelayed(12290,100);
    }
    // 刷新录音音量
    else if (msg.what == 4102) {
      // recorder is not null-checked here, unlike in 4098 and 4101; a reading of 250 gives a level
      // of 2.5.
      long volume = view.recorder.GetRecordVolume();
      view.updateVolume(volume / 100.0f, true);
    }
    // 重置UI
    else if (msg.what == 12289) {
      // The volume display is zeroed and switched off along with the reset.
      view.resetUI();
      view.updateVolume(0, false);
    }
    // 播放结束后显示录音时长
    else if (msg.what == 12290) {
      // After playback the hint shows the recorded length rather than the last playback second.
      view.hintText.setText(TimeUtil.formatDuration((int) view.validTime));

      view.state = RecordView.RECORD_STATE.PLAY;
      if (view.attributeType == 1) {
        view.actionText.setText(view.context.getString(R.string.click_audition));
        view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_play_small));
      } else {
        view.actionText.setText(view.context.getString(R.string.click_paly));
        view.recordButton.setBitmap(BitmapFactory.decodeResource(view.getResources(), R.mipmap.record_btn_play));
      }
      view.resetUI();
      view.updateVolume(0, false);
    }
  }
}
