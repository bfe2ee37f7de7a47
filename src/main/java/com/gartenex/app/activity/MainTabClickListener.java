/*
 * One click handler serves all four tab radios and builds a single FragmentTransaction per click.
 * It stops Found's voice when that tab is left, picks and lazily creates the target fragment, then
 * hides every other created fragment and shows the target. The fragment fields and currentTag
 * belong to MainActivity and are shared with it.
 */
package com.gartenex.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.gartenex.app.R;
import com.gartenex.app.fragment.FoundFragment;
import com.gartenex.app.fragment.ListenFragment;
import com.gartenex.app.fragment.LstAndSayFragment;
import com.gartenex.app.fragment.MeFragment;
import com.gartenex.app.fragment.MsgFragment;

/**
 * The four tab radios. Adds the tapped tab's fragment on first use (tagged as initFragments tags
 * them), shows it, hides the others and keeps currentTag. Leaving the Found tab stops its voice;
 * isListening is false only while the Found tab is open.
 */
class MainTabClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FragmentTransaction tx = activity.getSupportFragmentManager().beginTransaction();
        // This check runs before the switch rewrites currentTag, so it still sees the tab being
        // left. Found to Msg calls closePlayVoice; Found to Found does not.
        if (v.getId() != R.id.rb_found && activity.foundFragment != null
                && FoundFragment.class.getSimpleName().equals(activity.currentTag)) {
            ((FoundFragment) activity.foundFragment).closePlayVoice();
        }
        Fragment shown;
        // Any view id other than the three named radios falls to default and opens the listen tab.
        switch (v.getId()) {
        case R.id.rb_found:
            activity.currentTag = FoundFragment.class.getSimpleName();
            if (activity.foundFragment == null) {
                activity.foundFragment = new FoundFragment();
                tx.add(R.id.fragment_container, activity.foundFragment, activity.currentTag);
            }
            shown = activity.foundFragment;
            break;
        case R.id.rb_msg:
            activity.currentTag = MsgFragment.class.getSimpleName();
            if (activity.msgFragment == null) {
                activity.msgFragment = new MsgFragment();
                tx.add(R.id.fragment_container, activity.msgFragment, activity.currentTag);
            }
            shown = activity.msgFragment;
            break;
        case R.id.rb_me:
            activity.currentTag = MeFragment.class.getSimpleName();
            if (activity.meFragment == null) {
                activity.meFragment = new MeFragment();
                tx.add(R.id.fragment_container, activity.meFragment, activity.currentTag);
            }
            shown = activity.meFragment;
            break;
        default:
            // The listen tab is tagged with ListenFragment's simple name, even though the instance
            // comes from LstAndSayFragment.newInstance. A lookup by tag finds it only under
            // ListenFragment's name.
            activity.currentTag = ListenFragment.class.getSimpleName();
            if (activity.listenFragment == null) {
                activity.listenFragment = LstAndSayFragment.newInstance(0);
                tx.add(R.id.fragment_container, activity.listenFragment, activity.currentTag);
            }
            shown = activity.listenFragment;
            break;
        }
        // Set on every click, so only the Found radio clears it and any other tab sets it back to
        // true.
        activity.isListening = v.getId() != R.id.rb_found;
        // A fragment added above is in this array too. Only null slots and the shown fragment are
        // skipped, so hide is called on every other created tab, even one already hidden.
        Fragment[] tabs = {activity.listenFragment, activity.foundFragment, activity.msgFragment, activity.meFragment};
        for (Fragment tab : tabs) {
            if (tab != null && tab != shown) {
                tx.hide(tab);
            }
        }
        tx.show(shown);
        // commit schedules the transaction, so the add, hide and show calls take effect together
        // when it runs, not immediately.
        tx.commit();
    }
}
