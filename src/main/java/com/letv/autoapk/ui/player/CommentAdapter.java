/*
 * Binds CommentItem rows through CommentViewHolder, which is built with this adapter. In rows of
 * type 1 a container is shown or hidden depending on the next row. highlightReply builds reply
 * text with colored names. A tap on a view with id player_video_video_item_status, whose tag is
 * its CommentItem, goes through onClick and handlePraise. These start a PraiseTask and update the
 * count and icon at once.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.activity.BaseActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Comment list with two row layouts, chosen per item by getRowType().
 */
public class CommentAdapter extends BaseListAdapter implements View.OnClickListener {

    /**
     * Held as given rather than copied, so changes to this list show after notifyDataSetChanged.
     */
    private List<CommentItem> comments;
    /**
     * Must be a BaseActivity, since handlePraise casts it to show the already-praised toast.
     */
    Context context;
    Handler handler;
    /**
     * Passed to PraiseTask as its Fragment.
     */
    VodPlayFragment commentListener;

    public  CommentAdapter(Context context, List<CommentItem> comments, Handler handler,VodPlayFragment async) {
        this.context = context;
        this.commentListener = async;
        this.comments = comments;
        this.handler = handler;
    }

    @Override
    public int getItemViewType(int position) {

        // getRowType must return 0 or 1 to match getViewTypeCount of 2. Any other value gets no
        // layout inflated.
        return this.comments.get(position).getRowType();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Always false, so an attached empty view is never shown, even when comments is empty.
     */
    @Override
    public boolean isEmpty() {

        return false;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflates only when nothing is recycled; with two view types, a recycled row always comes
        // from the matching layout.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.player_detail_comment_item, null);
                convertView.setTag(new CommentViewHolder(this, convertView));
            } else if (getItemViewType(position) == 1) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.player_detail_comment_item2, null);
                convertView.setTag(new CommentViewHolder(this, convertView));
            }

        }

        Object tag = convertView.getTag();
        if (getItemViewType(position) == 0) {
            if (tag instanceof CommentViewHolder) {
                ((CommentViewHolder) tag).bind(comments.get(position), position);
            }
        } else if (getItemViewType(position) == 1) {
            if (tag instanceof CommentViewHolder) {
                CommentViewHolder holder = (CommentViewHolder) tag;
                // The container shows only when a later row exists and it is not type 0. Example
                // with types 1, 1, 0, 1: position 0 shows it, position 1 hides it because the next
                // row is type 0, and position 3 hides it because it is last.
                if ((position != getCount() - 1 && getItemViewType(position + 1) != 0)
                ) {
                    holder.container.setVisibility(View.VISIBLE);
                } else {
                    holder.container.setVisibility(View.GONE);
                }

                holder.bind(comments.get(position), position);
            }
        }

        return convertView;
    }

    /**
     * Returns content unchanged when replyTo is null or empty. Otherwise it adds the prefix and
     * colors every literal match of replyTo in the whole text, including matches inside content.
     * Example: replyTo Li and content hi Li give spans 2 to 4 and 8 to 10.
     */
    CharSequence highlightReply(String content, String replyTo) {
        CharSequence text = content;
        if (replyTo != null && !replyTo.isEmpty()) {
            String prefix = "回复" + replyTo + ":";
            text = prefix + content;
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // Quoting makes dots, brackets and similar characters in the name match literally.
            Pattern pattern = Pattern.compile(Pattern.quote(replyTo));
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                builder.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.main_green)),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = builder;
        }

        return text;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_video_video_item_status:
                CommentItem comment = (CommentItem) view.getTag();
                // A comment without an id cannot be praised yet, so a short toast is shown instead
                // of sending a request.
                if (comment.getCommentId() != null && !comment.getCommentId().isEmpty()) {
                    handlePraise(comment, (TextView) view);
                } else {
                    Toast.makeText(context, "正在审核中，不能点赞", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    /**
     * Does nothing without a network. An already praised comment only gets a toast. Otherwise the
     * request starts, and the count, icon and praised flag change before the reply arrives, so a
     * second tap lands in the already-praised branch.
     */
    private void handlePraise(CommentItem comment, TextView tv) {
        if (!PlayerLauncher.isNoNetwork(context)) {
            if (comment.isPraised()) {
                ((BaseActivity) context).showToast(R.string.player_detail_already_praise,
                        Toast.LENGTH_SHORT);
            } else {
                new PraiseTask(this, this.commentListener, comment).start();
                try {
                    if (!comment.isPraised()) {
                        Drawable drawablePraiseActive = context.getResources().getDrawable(
                                R.drawable.praise_active);
                        // setCompoundDrawables draws with the bounds it is given, so they are set
                        // to the minimum size first.
                        drawablePraiseActive.setBounds(0, 0,
                                drawablePraiseActive.getMinimumWidth(),
                                drawablePraiseActive.getMinimumHeight());
                        // Example: a stored count of 9 shows formatCount(10) and stores 10.
                        tv.setText(PlayerLauncher.formatCount(comment.getPraiseCount() + 1));
                        comment.setPraiseCount(comment.getPraiseCount() + 1);
                        tv.setCompoundDrawables(null, null, drawablePraiseActive, null);
                        comment.setPraised(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
