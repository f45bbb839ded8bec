/*
 * Holds one play-history cell's cover, title, time views and record, filled by
 * RecordAdapter.getView and read by MineFragment on clicks.
 */
package com.letv.autoapk.ui.avatar;

import android.widget.TextView;

import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.widgets.NetImageView;

class RecordViewHolder {
    NetImageView cover;
    TextView titleView;
    TextView timeView;
    PlayRecordInfo record;

    final MineFragment owner;

    RecordViewHolder(MineFragment owner) {
        this.owner = owner;
    }
}
