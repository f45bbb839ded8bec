package com.letv.autoapk.ui.player;

/**
 * Single-method callback that receives a url string.
 */
public interface UrlCallback {
     void onUrl(String url);
}
