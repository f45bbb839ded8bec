/*
 * Dialog click listener that finishes the activity hosting owner.refreshListener.fragment,
 * whichever button index it receives.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;

/**
 * 点击后关闭页面
 */
class ActivityFinishListener implements DialogInterface.OnClickListener{

    final TaskGroupCallback owner;

    ActivityFinishListener(TaskGroupCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // getActivity() returns null once the fragment is detached, so finishing is skipped then.
        if(owner.refreshListener.fragment.getActivity() != null) {
            owner.refreshListener.fragment.getActivity().finish();
        }
    }
}
