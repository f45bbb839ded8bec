/*
 * Lists DefinitionItems as centered text rows built in code and colors the one whose id equals
 * selectedId green. Each row's tag holds its item's id.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.util.List;

import org.xutils.common.util.DensityUtil;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;

class TextOptionAdapter extends BaseListAdapter {

    private List<DefinitionItem> items;

    private Context context;

    /**
     * Fixed at construction. With no setter, the highlight stays on this id for the adapter's
     * life.
     */
    private int selectedId;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    TextOptionAdapter(List<DefinitionItem> items, Context context, int selectedId) {
        this.items = items;
        this.context = context;
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItemView is never asked for one.
        return items == null ? 0 : items.size();
    }

    public DefinitionItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            TextView textView = new TextView(context);
            // Uses AbsListView.LayoutParams, since the row goes straight into a list view.
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(context.getResources().getColor(R.color.default_textcolor));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            // 15 dp top and bottom, converted to pixels by DensityUtil.
            textView.setPadding(0, DensityUtil.dip2px(15), 0, DensityUtil.dip2px(15));
            textView.setGravity(Gravity.CENTER);
            convertView = textView;
        }

        DefinitionItem item = getItemAt(position);
        // The id is stored boxed as an Integer tag.
        convertView.setTag(item.getId());
        ((TextView) convertView).setText(item.getName());

        // Both branches set the color, since a recycled row may still be green from its last item.
        if (selectedId == item.getId()) {
            ((TextView) convertView)
                    .setTextColor(context.getResources().getColor(R.color.main_green));
        } else {
            ((TextView) convertView)
                    .setTextColor(context.getResources().getColor(R.color.default_textcolor));
        }

        return convertView;
    }

}
