/*
 * Timer task that on each run asks the view's handler, by message 0x1006 (4102), to read and show
 * the recorder volume.
 */
package com.gartenex.app.customview;

import java.util.TimerTask;

/**
 * 声音音量定时器
 */
class RecordVolumeTask extends TimerTask {
  final RecordView view;

  RecordVolumeTask(RecordView view) {
    this.view = view;
  }

  public void run() {
    view.handler.sendEmptyMessage(0x1006);
  }
}
