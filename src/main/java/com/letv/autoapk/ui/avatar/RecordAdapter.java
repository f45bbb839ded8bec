/*
 * Feeds the "我的" page's play-history grid. Each cell shows a record's cover, title and how far it
 * was watched, as mm:ss or, from one hour up, as HH:mm:ss. MineFragment creates the adapter,
 * passes its record list through setRecords and reads the RecordViewHolder tag on clicks.
 */
package com.letv.autoapk.ui.avatar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.widgets.NetImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

class RecordAdapter extends BaseAdapter {

    private List<PlayRecordInfo> records = new LinkedList<PlayRecordInfo>();
    private LayoutInflater inflater;
    private RecordViewHolder holder;
    private Context context;
    private boolean initialized = false;
    private PlayRecordInfo currentRecord;
    private SimpleDateFormat minuteSecondFormat = new SimpleDateFormat("mm:ss");
    private SimpleDateFormat hourMinuteSecondFormat = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");

    final MineFragment owner;

    public RecordAdapter(MineFragment owner, Context context) {
        this.owner = owner;
        this.context = context;

        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // At most four cells are shown, however many records there are.
        return records.size() <= 4 ? records.size() : 4;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the record; the record is reached through the cell's holder.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        currentRecord = records.get(position);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.view_play_history_item, null);
            holder = new RecordViewHolder(owner);
            holder.cover = (NetImageView) convertView.findViewById(R.id.mine_play_history_image);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.mine_play_history_item_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.mine_play_history_item_time);

            holder.cover.setDefaultImageResId(R.drawable.mine_play_history_default_image);
            holder.cover.setErrorImageResId(R.drawable.mine_play_history_default_image);
            convertView.setTag(holder);
        }
        else {
            holder = (RecordViewHolder) convertView.getTag();
        }
        // Every field of the holder, including holder.record below, is rewritten here, so a
        // recycled cell keeps nothing from its previous record.
        holder.cover.setImageUrl(records.get(position).getVideoImage(), context);
        holder.titleView.setText(records.get(position).getVideoTitle());
        // Example: 3725 seconds become hour 1, minute 2, second 5 and show as "观看至01:02:05"; 125
        // seconds show as "观看至02:05". Only time fields are formatted, so the date part set here
        // does not matter.
        int seconds = (int) currentRecord.getLastPlayTime();
        Calendar calendar = Calendar.getInstance();
        calendar.set(0, 0, 0, seconds / 3600, seconds % 3600 / 60,
                (seconds % 3600) % 60);

        if (seconds >= 3600) {//时长超过1小时时
            holder.timeView.setText("观看至" + hourMinuteSecondFormat.format(calendar.getTime()));
        }
        else {
            holder.timeView.setText("观看至" + minuteSecondFormat.format(calendar.getTime()));
        }
        holder.record = records.get(position);

        return convertView;
    }

    /**
     * A null list is ignored; otherwise the given list itself is kept, not a copy, so later
     * changes to it show here.
     */
    public void setRecords(List<PlayRecordInfo> records) {
        if (records == null) {
            return;
        }
        this.records = records;
        this.notifyDataSetChanged();
    }
}
