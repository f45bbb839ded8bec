/*
 * Lists loading styles and turns one into a PullLayout for a given refresh mode, scroll
 * orientation and XML attributes; in createLayout the default case shares ROTATE's branch, which
 * builds an AnimatedLayout.
 */
package com.letv.autoapk.ui.discover.view;

import android.content.Context;
import android.content.res.TypedArray;

public enum LoadingStyle {


    ROTATE,
    FLIP;

    static LoadingStyle getDefault() {
        return ROTATE;
    }

    static LoadingStyle fromValue(int value) {
        return getDefault();
    }

    PullLayout createLayout(Context context, RefreshMode mode, Orientation scrollDirection, TypedArray attrs) {
        switch (this) {
            default:
            case ROTATE:
                return new AnimatedLayout(context, mode, scrollDirection, attrs);
        }
    }

}
