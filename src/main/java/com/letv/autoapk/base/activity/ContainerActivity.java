/*
 * Builds one full-size frame with id R.id.content and, on a fresh start only, adds the fragment
 * whose class name comes in the intent, tagged with that name and given the intent extras as its
 * arguments. The static host method is shared with PlayVideoActivity, so both start the same way.
 */
package com.letv.autoapk.base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.letv.autoapk.R;

/**
 * Hosts the fragment named by the extra "fragmentname", with the intent's extras as its
 * arguments. Fragments replaced into R.id.content with addToBackStack are popped by back.
 */
public class ContainerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		host(this, savedInstanceState);
	}

	static void host(BaseActivity activity, Bundle savedInstanceState) {
		FrameLayout content = new FrameLayout(activity);
		content.setId(R.id.content);
		activity.setContentView(content);
		String name = activity.getIntent().getStringExtra("fragmentname");
		// With saved state the fragment manager restores the earlier fragment itself; adding it
		// again would stack a duplicate.
		if (savedInstanceState == null && name != null) {
			Fragment fragment = Fragment.instantiate(activity, name, activity.getIntent().getExtras());
			activity.getSupportFragmentManager().beginTransaction().add(R.id.content, fragment, name).commit();
		}
	}
}
