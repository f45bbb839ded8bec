/*
 * Lists which ends of a pull-to-refresh view may be pulled, each with an int code that fromValue
 * maps back to a constant. Unknown codes fall back to PULL_FROM_START. MANUAL_REFRESH_ONLY counts
 * as pullable from the end, yet isRefreshable is false for it.
 */
package com.letv.autoapk.ui.discover.view;

public enum RefreshMode {


    DISABLED(0x0),

    PULL_FROM_START(0x1),

    PULL_FROM_END(0x2),

    BOTH(0x3),

    MANUAL_REFRESH_ONLY(0x4);

    public static RefreshMode DEFAULT_START = PULL_FROM_START;
    public static RefreshMode DEFAULT_END = PULL_FROM_END;

    /**
     * Scans values() in order, so 3 returns BOTH, while 5 or -1 matches nothing and yields
     * PULL_FROM_START.
     */
    static RefreshMode fromValue(int value) {
        for (RefreshMode mode : values()) {
            if (value == mode.getIntValue()) {
                return mode;
            }
        }
        return getDefault();
    }
    
    static RefreshMode getDefault() {
        return PULL_FROM_START;
    }
    private int value;


    private RefreshMode(int value) {
        this.value = value;
    }

    boolean isRefreshable() {
        return this != DISABLED && this != MANUAL_REFRESH_ONLY;
    }

    public boolean canPullFromStart() {
        return this == PULL_FROM_START || this == BOTH;
    }

    public boolean canPullFromEnd() {
        return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
    }

    int getIntValue() {
        return value;
    }

}
