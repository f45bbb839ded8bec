/*
 * Lets a fragment claim the back key before PlayVideoActivity handles it.
 */
package com.letv.autoapk.base.activity;

/** Offered the back key first; returns true when it consumed it. */
public interface BackPressListener {
	boolean onBackPressed();
}
