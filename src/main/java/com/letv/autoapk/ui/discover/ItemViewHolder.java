package com.letv.autoapk.ui.discover;

import android.widget.TextView;

import com.letv.autoapk.widgets.NetImageView;

/**
 * Holder for one row's share, praise, download, photo, title and description views.
 */
class ItemViewHolder{
	TextView shareView;
	TextView praiseView;
	TextView downloadView;
	NetImageView photoView;
	TextView titleView;
	TextView descView;
}
