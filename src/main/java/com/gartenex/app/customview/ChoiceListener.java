/*
 * Callback that receives the index of the row the user tapped.
 */
package com.gartenex.app.customview;

public interface ChoiceListener {

    void onItemSelected(int position);

}
