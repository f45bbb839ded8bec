/*
 * Four refresh states declared in the order RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH,
 * REFRESHING, so ordinal() follows that order.
 */
package com.letv.autoapk.ui.discover.view;

public enum RefreshState {
    RESET,
    PULL_TO_REFRESH,
    RELEASE_TO_REFRESH,
    REFRESHING
}
