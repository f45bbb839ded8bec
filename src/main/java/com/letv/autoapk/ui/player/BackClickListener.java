/*
 * Closes the description screen: each click on the back button pops the top entry off the hosting
 * fragment manager's back stack.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DescribeFragment fragment;

    BackClickListener(DescribeFragment describeFragment) {
        fragment = describeFragment;
    }

    public void onClick(View view) {
        fragment.getFragmentManager().popBackStack();
    }
}
