/*
 * Builds and runs a panel of small live previews, one for each camera angle in the play data's
 * action info, and turns a tap on a playing preview into a switch of the main stream. refresh
 * rebuilds the PlayerHolder items and their views, setupSurface gives each item a transparent
 * on-top surface watched by AnglePreviewSurfaceCallback, and highlight marks the chosen item.
 * selectedIndex is shared by setCurrentLiveId, refresh and onClick, so the highlighted item
 * follows the last chosen live id. showList, hideList, collapse and setLocked set the panel's
 * visibility, the toggle button's background and the z-order of the preview surfaces.
 */
package com.letv.autoapk.ui.player;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lecloud.entity.LiveInfo;
import com.letv.autoapk.R;
import com.letv.autoapk.ui.player.view.PlayControlContainer;
import com.letv.universal.widget.ReSurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel of live camera-angle previews, each with its own surface and PlayerHolder. Clicking a
 * playing preview switches the main stream to that angle through the LiveSwitchListener.
 */
public class CameraAngleController implements View.OnClickListener {
    /**
     * Labels for the angles: refresh lists two to nine angles.
     */
    public static char[] numerals = {'一', '二', '三', '四', '五', '六', '七', '八', '九'};

    /**
     * Receives the live id of a newly chosen angle; while it is null, a click still moves the
     * highlight and hides the list.
     */
    private LiveSwitchListener listener;
    /**
     * Blocks a click that arrives while an earlier click is still being handled; onClick sets it
     * on entry and clears it before every return.
     */
    private boolean switching;

    public PlayControlContainer container;
    PlayParams playData;
    PlaybackController playback;

    public Button toggleButton;
    public LinearLayout angleList;
    private PlayerHolder selectedItem;
    /**
     * Starts at 0, so the first angle is highlighted on the first refresh unless setCurrentLiveId
     * ran before it.
     */
    private int selectedIndex;
    /**
     * Holds one holder for each angle, in list order, so after a refresh the position of an item
     * equals its angleIndex.
     */
    public List<PlayerHolder> items;

    /**
     * Set by hideList and cleared by showList; it makes repeated hideList calls do nothing.
     */
    boolean hidden;
    public boolean hiddenByDefault = false;
    public boolean visibleByDefault = true;

    /**
     * The controller container must already have a parent view, because the toggle button is
     * looked up in that parent.
     */
    public CameraAngleController(PlayParams video, PlaybackController playback, PlayControlContainer controlContainer) {
        this.playData = video;
        this.playback = playback;
        container = controlContainer;

        angleList = (LinearLayout) container.findViewById(R.id.angle_list);
        toggleButton = (Button) ((View) container.getParent()).findViewById(R.id.multi_control);

        items = new ArrayList<>();
    }

    /**
     * The list is rebuilt only for two to nine angles. Otherwise the previous
     * items and views stay as they were.
     */
    public void refresh() {
        if (playData.getActionInfo() != null) {
            // Assumes the action info always returns a list, even when it is empty.
            List<LiveInfo> angles = playData.getActionInfo().getLiveInfos();
            // One angle gives no rebuild, nine fills numerals[0] to numerals[8], and ten is
            // skipped because numerals[9] does not exist.
            if (angles.size() > 1 && angles.size() <= numerals.length) {
                // Clearing the holders and the child views together keeps items and angleList in
                // step.
                items.clear();
                angleList.removeAllViews();
                for (int i = 0; i < angles.size(); i++) {
                    PlayerHolder holder = new PlayerHolder(this);

                    String url = angles.get(i).getPreviewStreamPlayUrl();
                    View item = View.inflate(angleList.getContext(), R.layout.item_angle, null);
                    TextView tv = (TextView) item.findViewById(R.id.camera_pos);

                    // This local container shadows the field and means the preview frame inside
                    // the item.
                    FrameLayout container = (FrameLayout) item.findViewById(R.id.player_container);
                    holder.loadingBar = (ProgressBar) container.findViewById(R.id.loading);

                    // angleIndex is compared with selectedIndex on click.
                    holder.angleIndex = i;
                    holder.dataSource = url;
                    holder.coverView = container.findViewById(R.id.cover);
                    holder.container = container;
                    // holder.container must be set before this call, because setupSurface adds the
                    // surface to that frame.
                    setupSurface(holder);
                    // The label is the fixed prefix followed by the numeral at index i, so i = 2
                    // uses the third numeral.
                    tv.setText("机位" + numerals[i]);
                    holder.placeholderView = item;
                    holder.placeholderView.setOnClickListener(this);
                    // The tag lets onClick get back the holder from the clicked view.
                    holder.placeholderView.setTag(holder);

                    angleList.addView(item);
                    // statusText must be set before the highlight below, which changes its
                    // drawable and its color.
                    holder.statusText = tv;
                    // setCurrentLiveId can set selectedIndex before building, so the matching item
                    // comes up highlighted.
                    if (i == selectedIndex) {
                        highlight(holder, true);
                        selectedItem = holder;
                    }
                    items.add(holder);
                }
            }
        }
    }

    private void setupSurface(final PlayerHolder holder) {
        // Adds the surface at child index 0, behind the cover and loading views in drawing order,
        // with a transparent format and z-order on top so it shows above the window.
        final ReSurfaceView surfaceView = new ReSurfaceView(holder.container.getContext());
        surfaceView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.setVideoContainer(holder.container);
        holder.container.addView(surfaceView, 0);
        holder.surfaceView = surfaceView;
        surfaceView.getHolder().addCallback(new AnglePreviewSurfaceCallback(this, holder));
        surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        surfaceView.setZOrderOnTop(true);
    }

    /**
     * An active item gets the selected background, the "on" indicator and blue text; an inactive
     * one gets the "off" indicator, white text and a transparent background.
     */
    private void highlight(PlayerHolder holder, boolean active) {
        if (active) {
            holder.container.setBackgroundColor(holder.container.getResources().getColor(R.color.selected));
            holder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.angle_indicator_on, 0, 0, 0);
            holder.statusText.setTextColor(holder.statusText.getResources().getColor(R.color.blue));
        } else {
            holder.statusText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.angle_indicator_off, 0, 0, 0);
            holder.statusText.setTextColor(Color.WHITE);
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void setLiveSwitchListener(LiveSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * Hides the list in every case; when the play data's orientation mode is 2000 the whole panel
     * also goes invisible and hideList runs, and in any other mode the panel stays visible and is
     * brought to the front.
     */
    public void collapse() {
        angleList.setVisibility(View.GONE);
        toggleButton.setBackgroundResource(R.drawable.angle_toggle_collapse);
        container.setBackgroundColor(Color.TRANSPARENT);
        if (playData.getOrientationMode() == 2000) {
            container.setVisibility(View.INVISIBLE);
            hideList();
        } else {
            container.setVisibility(View.VISIBLE);
            container.bringToFront();
        }
    }

    /**
     * The parameter hides the field of the same name; the field changes only through hideList, and
     * only if the list was shown.
     */
    public void setLocked(boolean hidden) {
        if (hidden && isListShown()) {
            hideList();
        }
        container.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        // The toggle stands outside the panel: locked, it takes no taps.
        toggleButton.setEnabled(!hidden);
    }

    /**
     * isShown is true only when the list and all its ancestors are visible and attached.
     */
    public boolean isListShown() {
        return angleList.isShown();
    }

    @Override
    public void onClick(final View v) {
        if (switching) {
            return;
        }
        PlayerHolder holder = (PlayerHolder) v.getTag();
        if (holder != null) {
            switching = true;
            // A playing preview other than the current one switches the stream: with selectedIndex
            // 0, a tap on playing item 2 removes the highlight from item 0, highlights item 2,
            // sets selectedIndex to 2, sends the live id of entry 2 and hides the list.
            if (holder.playing && selectedIndex != holder.angleIndex) {
                if (selectedItem != null) {
                    highlight(selectedItem, false);
                }
                selectedItem = holder;
                highlight(holder, true);
                selectedIndex = holder.angleIndex;
                if (listener != null) {
                    // getLiveInfo(selectedIndex) relies on the action info still listing the same
                    // angles as at the last refresh.
                    listener.onLiveSelected(playData.getActionInfo().getLiveInfo(selectedIndex).getLiveId());
                }
                hideList();
            } else if (!holder.loadingBar.isShown() && !holder.playing && holder.player != null) {
                if (holder.player.isComplete()) {
                    switching = false;
                    return;
                }
                // Restarts the stream from the stored preview URL, hides the cover and shows the
                // loading bar until the preview plays again.
                holder.player.resetPlay(holder.dataSource);
                holder.coverView.setVisibility(View.INVISIBLE);
                holder.loadingBar.setVisibility(View.VISIBLE);
            }
            switching = false;
        }
    }

    /**
     * This only updates the index; the highlight changes on the next refresh.
     */
    public void setCurrentLiveId(String liveId) {
        if (playData.getActionInfo() != null) {
            selectedIndex = playData.getActionInfo().IndexOfLiveInfo(liveId);
        }
    }

    /**
     * Clears hidden so that a later hideList acts again, and puts every surface back on top so the
     * previews draw over the panel.
     */
    public void showList() {
        hidden = false;
        toggleButton.setBackgroundResource(R.drawable.angle_toggle_expand);
        container.show();
        for (PlayerHolder holder : items) {
            if (holder.surfaceView != null) {
                holder.surfaceView.setVisibility(View.VISIBLE);
                holder.surfaceView.setZOrderOnTop(true);
            }
        }
    }

    /**
     * Lowers the preview surfaces' z-order while the panel is hidden, so they no longer draw above
     * the rest of the window.
     */
    public void hideList() {
        // hideList does nothing once hidden; showList clears the flag.
        if (hidden) {
            return;
        }
        hidden = true;
        toggleButton.setBackgroundResource(R.drawable.angle_toggle_collapse);
        container.hide();
        for (PlayerHolder holder : items) {
            if (holder.surfaceView != null) {
                holder.surfaceView.setZOrderOnTop(false);
            }
        }
    }
}
