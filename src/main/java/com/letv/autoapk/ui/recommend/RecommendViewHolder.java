/*
 * Caches one grid row's views and its item, and is stored as the row's tag.
 */
package com.letv.autoapk.ui.recommend;

import android.widget.TextView;

import com.letv.autoapk.widgets.CircleImageView;
import com.letv.autoapk.widgets.NetImageView;

class RecommendViewHolder {
	NetImageView coverImage;
	CircleImageView avatarImage;
	TextView titleText;
	RecommendItem item;
}
