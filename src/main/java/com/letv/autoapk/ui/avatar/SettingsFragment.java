/*
 * Settings screen whose feedback, about and log out entries share one click listener. The log out
 * entry is shown only while MyApplication reports a logged-in user. Feedback and about open
 * DetailActivity with the chosen fragment's class name in "fragmentname". Log out calls
 * UserHelper.logout and finishes the activity. The left title icon and onFinish both close the
 * activity.
 */
package com.letv.autoapk.ui.avatar;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.fragment.FinishCallback;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;

/**
 * Settings: feedback, about us and, when logged in, log out.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, FinishCallback {

	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	protected boolean hasContentView() {
		return true;
	}

	@Override
	protected View createContentView() {
		setTitle("设置", getResources().getColor(R.color.white));
		setLeftIcon(R.drawable.background, activity.dpToPx(3.0F));
		setLeftListener(this);
		View view = View.inflate(activity, R.layout.fragment_settings, null);
		view.findViewById(R.id.tv_feedback).setOnClickListener(this);
		view.findViewById(R.id.tv_about).setOnClickListener(this);
		View logout = view.findViewById(R.id.tv_logout);
		logout.setOnClickListener(this);
		// Visibility is decided once, when the view is created, and is not updated if the login
		// state changes while the screen is open.
		logout.setVisibility(MyApplication.getInstance().isLoggedIn() ? View.VISIBLE : View.GONE);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_logout) {
			UserHelper.logout(activity);
			activity.finish();
			return;
		}
		Intent intent = new Intent(activity, DetailActivity.class);
		// Any clicked view other than log out and feedback opens AboutUsFragment.
		intent.putExtra("fragmentname", (v.getId() == R.id.tv_feedback ? FeedbackFragment.class
				: AboutUsFragment.class).getName());
		startActivity(intent);
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
