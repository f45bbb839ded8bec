/*
 * WebView client for the agreement page that opens every clicked link inside the same WebView
 * instead of handing it elsewhere.
 */
package com.letv.autoapk.ui.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 用于处理协议页面网页链接跳转 */
class LinkWebViewClient extends WebViewClient {

	final ServiceAgreementFragment owner;

	LinkWebViewClient(ServiceAgreementFragment owner) {
		this.owner = owner;
	}

	/** 在当前 WebView 中打开链接 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		webView.loadUrl(url);
		// Returning true tells the WebView that this method has already handled the URL through
		// the loadUrl call.
		return true;
	}

}
