/*
 * Shows an About Us page with the app's version name read from the package manager, and a title
 * bar whose back icon finishes the activity.
 */
package com.letv.autoapk.ui.avatar;

import android.content.pm.PackageManager;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;

public class AboutUsFragment extends BaseFragment{

	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	protected boolean hasContentView() {
		return true;
	}

	@Override
	protected View createView() {
		return createContentView();
	}

	@Override
	protected View createContentView() {
		setTitle("关于我们", getResources().getColor(R.color.white));
		setLeftIcon(R.drawable.background, activity.dpToPx(3.0F));
		setLeftListener(new AboutUsFinishCallback(this));
		View view = View.inflate(activity, R.layout.fragment_aboutus, null);
		TextView textView = (TextView) view.findViewById(R.id.version);
		try {
			// Looks up this app's own package. If it is not found, the exception is swallowed and
			// the text view keeps whatever text the layout gives it.
			textView.setText(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return view;
	}
}
