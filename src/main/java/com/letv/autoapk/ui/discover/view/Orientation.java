/*
 * Scroll direction handed to pull layouts; VERTICAL is its only value.
 */
package com.letv.autoapk.ui.discover.view;

public enum Orientation {
    VERTICAL
}
