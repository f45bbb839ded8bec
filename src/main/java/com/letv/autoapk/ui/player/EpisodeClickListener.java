package com.letv.autoapk.ui.player;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;

class EpisodeClickListener implements View.OnClickListener {

	final EpisodeAdapter adapter;
	final int position;

	EpisodeClickListener(EpisodeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The bounds check covers a list that shrank after the row was bound.
		if (position < adapter.episodes.size()) {
			adapter.currentId = adapter.episodes.get(position).getVideoId();
			if (adapter.lastClickedId.equals(adapter.currentId)) {

				Toast.makeText(adapter.context,
						adapter.context.getResources().getString(R.string.tip), Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// Remembering the click makes a second tap on this episode show the tip. The refresh
			// redraws the selection bar, and message 23 carries the chosen VideoItem.
			adapter.lastClickedId = adapter.currentId;
			adapter.notifyDataSetChanged();
			Message msg = new Message();
			msg.what = 23;
			msg.obj = adapter.episodes.get(position);
			adapter.handler.sendMessage(msg);

		}

	}

}
