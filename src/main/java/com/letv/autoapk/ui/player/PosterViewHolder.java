/*
 * RecyclerView holder that looks up a row's poster image and title by id once, in the constructor,
 * and keeps them with the root view so binding code avoids repeated lookups.
 */
package com.letv.autoapk.ui.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.widgets.NetImageView;

public class PosterViewHolder extends RecyclerView.ViewHolder {

    View itemView;
    NetImageView poster;
    TextView title;

    public PosterViewHolder(View view) {
        super(view);
        itemView = view;
        poster = (NetImageView)view.findViewById(R.id.poster);
        title = (TextView)view.findViewById(R.id.title);
    }
}
