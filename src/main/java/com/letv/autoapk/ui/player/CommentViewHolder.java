/*
 * An adapter creates one holder per inflated row. bind then fills in the avatar, the author name,
 * the comment text (with the reply target highlighted by the adapter), the formatted time and the
 * praise count with its praised or unpraised icon. Taps are handled two ways. The more button gets
 * its own ReplyClickListener carrying the row's id, author and row type. The praise counter shares
 * the adapter as its listener and carries the item in its tag.
 */
package com.letv.autoapk.ui.player;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.gifloader.BitmapMemoryCache;
import com.letv.autoapk.widgets.CircleImageView;

/**
 * Binds one row of the comment list to a CommentItem; the views are looked up once here and reused
 * on every bind.
 */
class CommentViewHolder {
	/**
	 * Supplies the context, highlightReply and the shared click listener that bind uses.
	 */
	final CommentAdapter owner;
	private CircleImageView avatar;
	private TextView titleView;
	private TextView timeView;
	private TextView infoView;
	private ImageView moreButton;
	private TextView statusView;

	View container;

	/**
	 * The item from the latest bind, replaced each time the row is reused.
	 */
	private CommentItem item;

	/**
	 * Takes the inflated row view. Any id missing from that layout leaves its field null, and bind
	 * then throws.
	 */
	public CommentViewHolder(CommentAdapter owner, View view) {
		this.owner = owner;
		avatar = (CircleImageView) view
				.findViewById(R.id.player_video_video_item_icon);
		titleView = (TextView) view
				.findViewById(R.id.player_video_video_item_title);
		timeView = (TextView) view.findViewById(R.id.player_video_video_item_time);
		infoView = (TextView) view
				.findViewById(R.id.player_video_video_item_info);
		moreButton = (ImageView) view.findViewById(R.id.player_video_video_item_more);
		statusView = (TextView) view
				.findViewById(R.id.player_video_video_item_status);

		container = view.findViewById(R.id.player_video_video_item_container);
	}

	/**
	 * Called on each reuse of the row, so every view is reset from the item. getAuthor() must be
	 * non-null or this throws.
	 */
	public void bind(final CommentItem item, int position) {
		this.item = item;
		// Default and error images are set before the URL so they apply while loading and on
		// failure.
		avatar.setDefaultImageResId(R.drawable.default_app_icon);
		avatar.setErrorImageResId(R.drawable.default_app_icon);
		avatar.setImageUrl(this.item.getAuthor().getImageUrl(),
				BitmapMemoryCache.getLoader(owner.context));

		titleView.setText(this.item.getAuthor().getTitle());
		// The comment text goes to the time view, with the reply target's name handed to the
		// adapter's highlightReply. The subtitle, which holds the formatted time, goes to the info
		// view.
		timeView.setText(owner.highlightReply(this.item.getTitle(),
						this.item.getName()));

		infoView.setText(this.item.getSubtitle());
		statusView.setText(PlayerLauncher.formatCount(this.item.getPraiseCount()));
		Drawable noFolder = owner.context.getResources().getDrawable(
				R.drawable.app_has_no_comment);
		// setCompoundDrawables draws nothing unless bounds are set first, unlike the
		// WithIntrinsicBounds variant.
		noFolder.setBounds(0, 0, noFolder.getMinimumWidth(),
				noFolder.getMinimumHeight());
		Drawable folderSelected = owner.context.getResources().getDrawable(
				R.drawable.app_has_comment);
		// Both icons share the bounds of the first one
		folderSelected.setBounds(0, 0, noFolder.getMinimumWidth(),
				noFolder.getMinimumHeight());
		// Praised items show app_has_comment and the rest show app_has_no_comment.
		if (this.item.isPraised()) {
			statusView.setCompoundDrawables(null, null, folderSelected, null);
		} else {
			statusView.setCompoundDrawables(null, null, noFolder, null);
		}

		// A new listener per bind, so it captures this row's current position and item fields.
		moreButton.setOnClickListener(new ReplyClickListener(owner, position,
				this.item.getCommentId(), 
				this.item.getAuthor().getTitle(),
				this.item.getRowType()
				));

		// The tag lets the owner's shared click handler recover which item was tapped.
		statusView.setTag(this.item);
		// The owner must implement View.OnClickListener; that one listener serves every row.
		statusView.setOnClickListener(owner);
	}

}
