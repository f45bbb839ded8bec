/*
 * Holds one collection row's views and the record it shows. The adapter fills it on each bind, and
 * FavoritesFragment reads its record and checkbox from the clicked row's tag.
 */
package com.letv.autoapk.ui.collection;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.widgets.NetImageView;

public class CollectionViewHolder {
	public CollectionRecordInfo record;
	NetImageView cover;
	TextView titleText;
	TextView playCountText;
	RelativeLayout container;
	public CheckBox checkBox;
	final CollectionAdapter adapter;
	
	public CollectionViewHolder(CollectionAdapter adapter) {
		this.adapter = adapter;
	}
}
