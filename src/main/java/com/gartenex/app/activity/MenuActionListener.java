/*
 * Turns progress codes reported through ProgressCallback into whether the stop button of the
 * activity's record popup is enabled.
 */
package com.gartenex.app.activity;

import com.gartenex.app.customview.ProgressCallback;

/**
 * 根据状态切换菜单选项是否可用。
 */
class MenuActionListener implements ProgressCallback {
    /**
     * setStopEnabled is called on this activity's recordPopup directly, so the popup must exist
     * before any of the listed codes arrive.
     */
    final DetailsActivity activity;

    MenuActionListener(DetailsActivity act) {
        this.activity = act;
    }

    @Override
    public void setProgress(int value) {
        // 4097 and 4101 disable the record popup's stop button, and 4098 to 4100 enable it. Any
        // other value leaves it unchanged.
        switch (value) {
            // Codes arrive as plain ints with no range check; for example, 4102 falls through to
            // default.
            case 4097:
                activity.recordPopup.setStopEnabled(false);
                break;
            case 4098:
                activity.recordPopup.setStopEnabled(true);
                break;
            case 4099:
                activity.recordPopup.setStopEnabled(true);
                break;
            case 4100:
                activity.recordPopup.setStopEnabled(true);
                break;
            case 4101:
                activity.recordPopup.setStopEnabled(false);
                break;
            default:
                break;
        }
    }
}
