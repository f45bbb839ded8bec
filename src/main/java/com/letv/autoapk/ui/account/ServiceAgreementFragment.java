/*
 * Shows an HTML page in a WebView, with a title bar, a back icon and a load progress bar. The page
 * is a bundled asset unless the arguments name another URL. ProgressChromeClient updates the bar,
 * and LinkWebViewClient receives the WebView's client callbacks.
 */
package com.letv.autoapk.ui.account;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.widgets.HorizontalProgressBarWithNumber;

public class ServiceAgreementFragment extends BaseFragment {



	private String url = "file:///android_asset/privacyTerms.htm";
	private WebView webView;
	/**
	 * Package-private so ProgressChromeClient can update it; it is assigned in createView before
	 * the first load starts.
	 */
	HorizontalProgressBarWithNumber progressBar;


	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	protected View createView(){
		Bundle data = getArguments();
		// When the arguments hold "web_url", it replaces the default page.
		if(data != null){
			url = data.getString("web_url", url);
		}
		View view = View.inflate(activity, R.layout.fragment_serviceagreement, null);
		setTitle("服务协议", getResources().getColor(R.color.white));
		setLeftIcon(R.drawable.background, activity.dpToPx(3.0F));
		webView = (WebView) view.findViewById(R.id.webview);
		progressBar = (HorizontalProgressBarWithNumber) view.findViewById(R.id.progressbar);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new LinkWebViewClient(this));
		webView.loadUrl(url);
		setLeftListener(new FinishActivityListener(this));
		return view;
	}

	/**
	 * The whole screen is built in createView, so no separate content view is made.
	 */
	@Override
	protected boolean hasContentView() {
		return false;
	}

	@Override
	protected View createContentView(){
		return null;
	}

}
