/*
 * Outcome of a data load, where position starts at -1 and loaded at false until the loader sets
 * them.
 */
package com.letv.autoapk.ui.player;

public class LoadResult {

    public int position = -1;
    public boolean loaded = false;
}
