/*
 * Click handler that closes the given program description fragment by popping its fragment
 * manager's back stack.
 */
package com.letv.autoapk.ui.player;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ProgramDescribeFragment fragment;
    
    CloseClickListener(ProgramDescribeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
