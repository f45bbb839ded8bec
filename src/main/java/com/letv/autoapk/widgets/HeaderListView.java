/*
 * Gives a grid one full-width header by wrapping the real adapter: HeaderAdapter puts a row of
 * columns() slots in front of the items, shifts every other position back by that amount and
 * forwards data changes. The header and the adapter can be set in either order, since each setter
 * rewraps when the other is present; the wrapper exists only when both are set.
 */
package com.letv.autoapk.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * A GridView with one header row: the header fills the first cell of the first row and is
 * measured to the grid's full width; the row's other cells stay empty.
 */
public class HeaderListView extends GridView {

	private View header;
	private ListAdapter adapter;
	/**
	 * The row view that hosts the header, kept so the placeholders can match its height.
	 */
	private FrameLayout headerRow;

	public HeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeaderView(View view) {
		header = view;
		if (adapter != null) {
			setAdapter(adapter);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		// The unwrapped adapter is kept so addHeaderView can wrap it later.
		super.setAdapter(header == null || adapter == null ? adapter : new HeaderAdapter(adapter));
	}

	private int columns() {
		// At least one column, so position 0 is always the header even when getNumColumns reports
		// less.
		return Math.max(1, getNumColumns());
	}

	private class HeaderAdapter extends BaseAdapter {
		private final ListAdapter wrapped;

		HeaderAdapter(ListAdapter wrapped) {
			this.wrapped = wrapped;
			wrapped.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			// Example: with 2 columns and 5 items the count is 7, position 1 is a placeholder and
			// position 2 is item 0.
			return columns() + wrapped.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < columns() ? null : wrapped.getItem(position - columns());
		}

		@Override
		public long getItemId(int position) {
			return position < columns() ? -1 : wrapped.getItemId(position - columns());
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= columns() && wrapped.isEnabled(position - columns());
		}

		@Override
		public int getViewTypeCount() {
			return wrapped.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Header slots are left out of recycling, so their views are never handed to the
			// wrapped adapter as convertView.
			return position < columns() ? IGNORE_ITEM_VIEW_TYPE : wrapped.getItemViewType(position - columns());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= columns()) {
				return wrapped.getView(position - columns(), convertView, parent);
			}
			if (position > 0) {
				View placeholder = new View(getContext()) {
					@Override
					protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
						setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
								headerRow == null ? 0 : headerRow.getMeasuredHeight());
					}
				};
				placeholder.setVisibility(INVISIBLE);
				return placeholder;
			}
			// One row for the header, built once: the grid asks for position 0 again when it measures.
			if (headerRow != null && header.getParent() == headerRow) {
				return headerRow;
			}
			// A view can have only one parent, so the header is removed from any previous one
			// before being added.
			if (header.getParent() instanceof ViewGroup) {
				((ViewGroup) header.getParent()).removeView(header);
			}
			headerRow = new FrameLayout(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					int width = HeaderListView.this.getMeasuredWidth() - HeaderListView.this.getPaddingLeft()
							- HeaderListView.this.getPaddingRight();
					super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
				}
			};
			headerRow.addView(header);
			return headerRow;
		}
	}
}
