package com.letv.autoapk.ui.search;

import com.letv.autoapk.base.data.BaseInfo;

/**
 * One search result: the video descriptor the player takes.
 */
public class SearchItem extends BaseInfo {
}
