/*
 * Ends the record view's current activity when phone-state results 1, 4 or 5 arrive, by sending
 * the same stop codes the UI uses.
 */
package com.gartenex.app.customview;

import com.gartenex.app.callback.IntResultCallback;
import com.gartenex.app.common.Logger;

/**
 * 语音记录电话状态监听
 */
class RecordPhoneStateListener implements IntResultCallback {
  final RecordView view;

  RecordPhoneStateListener(RecordView view) {
    this.view = view;
  }

  //电话状态监听
  @Override
  public void onResult(int result) {
    Logger.info(view.tag,"IReleasePhoneStateListener record  end");
    // Recording (END) is stopped with 4098 and listening (PLAY_END) with 4100; other states and
    // results are ignored, though the line above logs every call.
    if (result == 1 || result == 4 || result == 5) {
      if(view.handler!=null){
        switch (view.state) {
          case END: // 来电话时，正在录音
            view.handler.sendEmptyMessage(4098);
            break;
          case PLAY_END:// 来电话时，正在听
            view.handler.sendEmptyMessage(4100);
            break;
          default:
            break;
        }
      }
    }
  }

}
