/*
 * Feeds a single share card to a list. The card is inflated once. Each share button is either
 * shown with this adapter as its click listener or removed from the grid, according to the flags
 * of the ShareConfig taken from MyApplication. A click, when a network is present, passes a
 * channel code and the URL, title, description and image URL of shareInfo to the hosting
 * OpenShareActivity.
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import com.letv.autoapk.R;
import com.letv.autoapk.base.adapter.BaseListAdapter;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.ShareConfig;

public class ShareMenuAdapter extends BaseListAdapter implements View.OnClickListener {

    private Context context;

    /**
     * Fetched once in the constructor. Its flags are read only when the card is inflated, so later
     * changes do not reach an existing card.
     */
    private ShareConfig shareConfig;

    /**
     * May be null, in which case clicks do nothing.
     */
    private BaseInfo shareInfo;

    ShareMenuAdapter(Context context, BaseInfo shareInfo) {
        this.context = context;
        this.shareInfo = shareInfo;
        shareConfig = MyApplication.getInstance().getShareConfig();
    }

    @Override
    public int getCount() {
        // Exactly one row: the whole card with all its buttons.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // The single row has no backing item.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Buttons are configured only on inflation, and a recycled card keeps its earlier setup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_menu_card, null);
            GridLayout g = (GridLayout) convertView.findViewById(R.id.shar_gl);
            // Each enabled button is set visible and gets this listener. A disabled one is taken
            // out of the GridLayout entirely.
            if (shareConfig.isWechatEnabled()) {
                g.findViewById(R.id.sharecard_wx_bottom).setOnClickListener(this);
                g.findViewById(R.id.sharecard_wx_bottom).setVisibility(View.VISIBLE);

                g.findViewById(R.id.sharecard_wxqq_bottom).setOnClickListener(this);
                g.findViewById(R.id.sharecard_wxqq_bottom).setVisibility(View.VISIBLE);
            } else {
                g.removeView(g.findViewById(R.id.sharecard_wx_bottom));
                g.removeView(g.findViewById(R.id.sharecard_wxqq_bottom));
            }

            if (shareConfig.isSinaEnabled()) {
                g.findViewById(R.id.sharecard_sina_bottom).setOnClickListener(this);
                g.findViewById(R.id.sharecard_sina_bottom).setVisibility(View.VISIBLE);
            } else {
                g.removeView(g.findViewById(R.id.sharecard_sina_bottom));
            }

            if (shareConfig.isQqEnabled()) {
                g.findViewById(R.id.sharecard_qq_bottom).setOnClickListener(this);
                g.findViewById(R.id.sharecard_qq_bottom).setVisibility(View.VISIBLE);

                g.findViewById(R.id.sharecard_qqreduce_bottom).setOnClickListener(this);
                g.findViewById(R.id.sharecard_qqreduce_bottom).setVisibility(View.VISIBLE);
            } else {
                g.removeView(g.findViewById(R.id.sharecard_qq_bottom));
                g.removeView(g.findViewById(R.id.sharecard_qqreduce_bottom));
            }
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Without a network the click is dropped with no feedback.
        if (PlayerLauncher.isNoNetwork(context)) {
            return;
        }

        // The context must be an OpenShareActivity; any other host ignores clicks.
        if (context instanceof OpenShareActivity && shareInfo != null) {
            OpenShareActivity base = null;
            base = (OpenShareActivity) context;
            // first argument is the share channel type
            switch (v.getId()) {
                // Channel codes by button: sina_bottom 1, qq_bottom 2, wx_bottom 3, wxqq_bottom 4,
                // qqreduce_bottom 5. Any other id falls through the switch.
                case R.id.sharecard_sina_bottom:
                    base.share(1, shareInfo.getShareUrl(),
                            shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getImageUrl());
                    break;
                case R.id.sharecard_qq_bottom:
                    base.share(2, shareInfo.getShareUrl(),
                            shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getImageUrl());
                    break;
                case R.id.sharecard_qqreduce_bottom:
                    base.share(5, shareInfo.getShareUrl(),
                            shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getImageUrl());
                    break;
                case R.id.sharecard_wxqq_bottom:
                    base.share(4, shareInfo.getShareUrl(),
                            shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getImageUrl());
                    break;
                case R.id.sharecard_wx_bottom:
                    base.share(3, shareInfo.getShareUrl(),
                            shareInfo.getTitle(), shareInfo.getDescription(), shareInfo.getImageUrl());
                    break;

            }
        }
    }
}
