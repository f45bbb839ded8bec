/*
 * A FrameLayout that holds one child at a time. load() shows the loading layout and passes itself
 * to the owner fragment's loadInto. finishLoad later swaps in the content view when ok is true and
 * hasContent holds; otherwise it shows the empty view, whose clicks reach onRetry through this
 * listener.
 */
package com.letv.autoapk.widgets;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.base.fragment.BaseFragment;

/**
 * Shows a page's load state: a progress view while the owner fragment's loadData() runs, then the
 * content (on success with content) or the empty view, whose click calls onRetry.
 */
public abstract class StateView extends FrameLayout implements View.OnClickListener {

	private final BaseFragment owner;

	public StateView(BaseFragment owner, BaseActivity activity) {
		super(activity);
		this.owner = owner;
	}

	public void load() {
		removeAllViews();
		addView(LayoutInflater.from(getContext()).inflate(R.layout.state_loading, this, false));
		owner.loadInto(this);
	}

	public void finishLoad(boolean ok) {
		// Clearing first ensures the loading view never stays under the result view.
		removeAllViews();
		View view;
		if (ok && hasContent()) {
			view = getContentView();
		} else {
			view = createEmptyView();
			view.setOnClickListener(this);
		}
		// A null content or empty view leaves the frame blank.
		if (view != null) {
			addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
	}

	@Override
	public void onClick(View v) {
		onRetry(v);
	}

	public abstract void onRetry(View v);

	public abstract View getContentView();

	public abstract boolean hasContent();

	protected abstract View createEmptyView();
}
