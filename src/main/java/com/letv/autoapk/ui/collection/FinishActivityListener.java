/*
 * Finish callback for the favorites screen that closes its host activity.
 */
package com.letv.autoapk.ui.collection;

import com.letv.autoapk.base.fragment.FinishCallback;

class FinishActivityListener implements FinishCallback {

    final FavoritesFragment collectionFragment;

    FinishActivityListener(FavoritesFragment collectionFragment) {
        this.collectionFragment = collectionFragment;
    }

    @Override
    public void onFinish() {
        this.collectionFragment.getActivity().finish();
    }

}
