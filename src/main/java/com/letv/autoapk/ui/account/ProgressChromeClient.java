/*
 * Drives the service agreement page's progress bar from WebView load progress, showing it during a
 * load and hiding it once progress reaches 100.
 */
package com.letv.autoapk.ui.account;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {

	final ServiceAgreementFragment owner;

	ProgressChromeClient(ServiceAgreementFragment saf){
		owner = saf;
	}


	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// Set visible on every update, so a later load that follows an earlier 100 shows the bar
		// again.
		owner.progressBar.setVisibility(View.VISIBLE);
		owner.progressBar.setProgress(newProgress);
		if (newProgress == 100) {// 加载完成
			owner.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}
}
