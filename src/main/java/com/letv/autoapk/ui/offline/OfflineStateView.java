/*
 * Retry calls the fragment's reload, and createContentView builds a fresh content view on every
 * request. The empty view is the generic loading layout, relabelled for the case of no download
 * records.
 */
package com.letv.autoapk.ui.offline;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.BaseActivity;
import com.letv.autoapk.widgets.StateView;

/**
 * State view that takes its data check and content from the fragment.
 */
class OfflineStateView extends StateView
{
  OfflineStateView(OfflineFragment fragment, BaseActivity activity)
  {
    super(fragment, activity);
    this.fragment = fragment;
  }
  
  /**
   * Assigned only after super() returns, so it is still null if StateView's constructor calls any
   * of these overrides.
   */
  final OfflineFragment fragment;

  public void onRetry(View view)
  {
    // Reloads the fragment; the retry label on the empty view reads as back-home text.
    this.fragment.reload();
  }

  public View getContentView()
  {
    // Every build goes through createContentView, which adds another edit button to the title bar and
    // registers the observer again.
    return this.fragment.createContentView();
  }
  
  public boolean hasContent()
  {
    return this.fragment.hasData();
  }

  protected View createEmptyView()
  {
    // Inflated with a null parent, so the root's layout params are dropped. The shared
    // fragment_common_loading layout is then customised by replacing its icon, its message and its
    // retry label.
    ViewGroup group = (ViewGroup)LayoutInflater.from(this.fragment.activity).inflate(R.layout.fragment_common_loading, null);
    ((ImageView)group.findViewById(R.id.loading_tag)).setImageResource(R.drawable.offline_tag);
    ((TextView)group.findViewById(R.id.loading_text)).setText("暂无下载记录");
    ((TextView)group.findViewById(R.id.loading_retry)).setText(getResources().getString(R.string.back_home));
    return group;
  }
}
