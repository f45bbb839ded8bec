// Stand-in for Handmark Android-PullToRefresh's PullToRefreshBase: a LinearLayout around a list or grid with a one-row refresh indicator.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends AbsListView> extends LinearLayout {

	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean fromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean fromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener2<V extends AbsListView> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private final T refreshableView;
	final TextView indicator;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> refreshListener;
	private OnLastItemVisibleListener lastItemListener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		indicator = new TextView(context);
		indicator.setGravity(Gravity.CENTER);
		indicator.setText("正在刷新…");
		indicator.setVisibility(GONE);
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				// Fires on every scroll callback while the last row shows, even after a layout
				// with no scrolling; the library waits for the scroll to go idle and already
				// counts the row before last as the end.
				if (lastItemListener != null && total > 0 && first + visible >= total) {
					lastItemListener.onLastItemVisible();
				}
			}
		});
		addIndicator();
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Puts the indicator row in place; by default above the refreshable view. */
	void addIndicator() {
		addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		refreshListener = listener;
	}

	public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		lastItemListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	/** Shows the indicator and asks the listener for a pull-down refresh. */
	public void setRefreshing() {
		refresh(true);
	}

	public void onRefreshComplete() {
		refreshing = false;
		indicator.setVisibility(GONE);
	}

	private void refresh(boolean fromStart) {
		refreshing = true;
		indicator.setVisibility(VISIBLE);
		if (refreshListener != null) {
			if (fromStart) {
				refreshListener.onPullDownToRefresh(this);
			} else {
				refreshListener.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
			float distance = event.getY() - downY;
			float threshold = 48 * getResources().getDisplayMetrics().density;
			// Refreshes mid-move once the pull passes 48 dp, without moving the content; the
			// library refreshes only on release after pulling past its threshold.
			if (distance > threshold && mode.fromStart() && !refreshableView.canScrollVertically(-1)) {
				refresh(true);
			} else if (-distance > threshold && mode.fromEnd() && !refreshableView.canScrollVertically(1)) {
				refresh(false);
			}
		}
		return super.dispatchTouchEvent(event);
	}
}
