/*
 * InputFilter for ReleaseHearActivity that caps a weighted text length. Each character counts
 * once, plus whatever countChineseChars adds, and an input that would push the total past
 * maxLength is rejected whole.
 */
package com.gartenex.app.activity;

import android.text.InputFilter;
import android.text.Spanned;

class LengthLimitFilter implements InputFilter {
    final ReleaseHearActivity activity;
    int maxLength;
    boolean limitReached;

    public LengthLimitFilter(ReleaseHearActivity activity, int maxLength) {
        this.activity = activity;
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        System.out.println("editText=" + source);
        System.out.println("editText=" + dest);
        // A lone newline typed as a String is replaced by nothing, so pressing Enter inserts no
        // text.
        if (source != null && source.equals("\n")) {
            return "";
        }
        // The text the input replaces (dstart to dend) is not counted.
        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length());
        int destLength = kept.length() + activity.countChineseChars(kept);
        int inputLength = source.toString().length() + activity.countChineseChars(source.toString());
        // Example with maxLength 10, when countChineseChars returns 0 for both parts: 8 kept chars
        // plus a 2-char input gives 10, which is accepted; a 3-char input gives 11, which returns
        // "" and drops all of it.
        if (destLength + inputLength > maxLength) {
            if (!limitReached) {
                limitReached = true;
            }
            return "";
        } else {
            limitReached = false;
            return source;
        }
    }
}
