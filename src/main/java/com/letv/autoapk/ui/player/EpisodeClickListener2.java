package com.letv.autoapk.ui.player;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.letv.autoapk.R;

class EpisodeClickListener2 implements View.OnClickListener {
	final int position;
	final EpisodeListAdapter adapter;
	EpisodeClickListener2(EpisodeListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// selectedId is updated before the check, even when the tap turns out to be a no-op.
		adapter.selectedId = adapter.episodes.get(position).getId();
		// defaultId must be non-null here.
		if (adapter.defaultId.equals(adapter.selectedId)) {
			Toast.makeText(
					adapter.context,
					adapter.context.getResources().getString(
							R.string.player_current_is_selected),
					Toast.LENGTH_SHORT).show();
		} else {
			adapter.defaultId = adapter.selectedId;
			// Redraws the list so the new defaultId shows as selected.
			adapter.notifyDataSetChanged();

			Message message = new Message();
			message.what = 23;
			// The handler receives the chosen episode object itself.
			message.obj = adapter.episodes.get(position);
			adapter.handler.sendMessage(message);
		}
	}
}
