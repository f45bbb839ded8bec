package com.letv.autoapk.ui.discover;

import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

/**
 * Holder for one row's title, author, date, photo, praise and comment views.
 */
class ItemViewHolder{
	TextView titleView;
	TextView authorView;
	TextView dateView;
	NetImageView photoView;
	TextView praiseView;
	TextView commentView;
}
