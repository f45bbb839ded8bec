/*
 * Shows the discover tab: a title bar with a settings button and a DiscoverViewPager holding a top
 * fragment and a list fragment. createContentView adds or re-attaches both child fragments in one
 * transaction and hands them to the pager. It then sets a page listener that gives the list a
 * PageResetCallback for going back to the top page.
 */
package com.letv.autoapk.ui.discover;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.ui.discover.view.DiscoverViewPager;

public class DiscoverTabFragment extends BaseFragment {

	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	protected boolean loadData() {
		return true;
	}

	private Fragment attachFragment(String tag, String classMark, FragmentManager fm, FragmentTransaction ft,
			int id) {
		// A child fragment already registered under the tag, for example after recreation, is
		// re-attached rather than duplicated. Otherwise a new one is built from the class name and
		// added under the container id.
		Fragment f = fm.findFragmentByTag(tag);
		if (f != null) {
			ft.attach(f);
		} else {
			f = Fragment.instantiate(getContext(), classMark);
			ft.add(id, f, tag);
		}
		return f;
	}
	@Override
	protected View createView() {
		return createContentView();
	}

	@Override
	protected void initTitleBar() {
		setTitle("发现",getResources().getColor(R.color.common_title));
		setRightListener(new SettingsActionListener(this));
		setRightIcon(R.drawable.settings,context.dpToPx(15f));

	}
	@Override
	protected View createContentView() {
		DiscoverViewPager contentView = new DiscoverViewPager(context);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Both child fragments are added under this id, so it is set on the pager before the
		// transaction.
		contentView.setId(R.id.discover_content_view);
		contentView.setLayoutParams(params);
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Top is passed first and bottom second; DiscoverPageChangeListener expects the list to be
		// page 1.
		Fragment top = attachFragment("top", DiscoverTopFragment.class.getName(), fm, ft,
				R.id.discover_content_view);
		Fragment bottom = attachFragment("bottom", DiscoverListFragment.class.getName(),
				fm, ft, R.id.discover_content_view);
		// commitAllowingStateLoss lets the commit go ahead even after the fragment's state has
		// been saved.
		ft.commitAllowingStateLoss();
		contentView.setFragments(top, bottom, getChildFragmentManager());

		PageResetCallback resetCallback=new PageResetCallback(this, contentView);
		contentView.setOnPageChangeListener(new DiscoverPageChangeListener(this, contentView, resetCallback));
		return contentView;
	}
}
