/*
 * One timing tick for the record view. Each run either ends recording or playback that has reached
 * its limit, or refreshes elapsedSeconds from startTime and asks the handler to redraw the clock
 * for the current state.
 */
package com.gartenex.app.customview;

/**
 * 录音计时线程
 */
class RecordTimerThread extends Thread {

	final RecordView view;

	RecordTimerThread(RecordView view) {
		this.view = view;
	}
    
    public void run() {
        // elapsedSeconds here holds elapsed seconds, not loudness.
        long timeOfSystem = System.currentTimeMillis();
        
        // The limit is checked against the previous tick's value. Recording stops once 180 s is
        // reached and playback once elapsedSeconds reaches validTime. A tick that stops sends no
        // refresh.
        if (view.state == RecordView.RECORD_STATE.END && view.elapsedSeconds >= 180.0f) {
            view.handler.sendEmptyMessage(4098);
            
        } else if (view.state == RecordView.RECORD_STATE.PLAY_END && view.elapsedSeconds >= view.validTime) {
            view.handler.sendEmptyMessage(4100);
            
        } else {
            // Seconds since startTime; a start 1500 ms earlier gives 1.5.
            view.elapsedSeconds = (timeOfSystem - view.startTime) / 1000.0f;

            // 录音的时候
            if (RecordView.RECORD_STATE.END == view.state) {
                view.handler.sendEmptyMessage(257);
            }
            // 听的时候
            else if (RecordView.RECORD_STATE.PLAY_END == view.state) {
                view.handler.sendEmptyMessage(258);
            }

        }
    }
}
