/*
 * Holds one playback's mutable flags and lists behind plain getters and setters, with no
 * validation and no locking. PlaybackSession writes the completed flag and the current definition.
 * The definition list is built from a map and searched by type, and the two episode finders search
 * a list they are given, by vuid.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;

import com.lecloud.entity.ActionInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The state of one playback that a player fragment and its helpers share. Orientation mode 2000 is
 * portrait, 2001 landscape; "paused" means paused by the user.
 */
public class PlayParams {
    /**
     * 2000 for portrait or 2001 for landscape; it is 0 until set, and PlayerController sets 2000
     * on creation.
     */
    private int orientationMode;
    private boolean fullScreen;
    /**
     * Starts true; every other flag starts false.
     */
    private boolean sensorEnabled = true;
    private boolean locked;
    /**
     * PlayerController.onResume skips its automatic resume while this is true.
     */
    private boolean paused;
    /**
     * While true, PlayerController skips the 4-second hide after message 13 and shows the
     * countdown on message 14.
     */
    private boolean adPlaying;
    private boolean danmakuEnabled;
    /**
     * Cleared by PlaybackSession.start and set by its onCompletion.
     */
    private boolean completed;
    private boolean buffering;
    private int seekProgress;
    private Bundle timeInfo;
    private List<DefinitionItem> definitions;
    /**
     * -1 means no definition has been chosen yet; PlaybackSession.switchDefinition sets it to the
     * type it switches to.
     */
    private int currentDefinition = -1;
    private String title;
    private boolean canDownload;
    private ActionInfo actionInfo;
    private String activityName;
    private String liveId;
    private List<VideoItem> episodes;
    private int displayType;
    private boolean panelShown;

    public int getOrientationMode() {
        return orientationMode;
    }

    public void setOrientationMode(int orientationMode) {
        this.orientationMode = orientationMode;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public boolean isSensorEnabled() {
        return sensorEnabled;
    }

    public void setSensorEnabled(boolean sensorEnabled) {
        this.sensorEnabled = sensorEnabled;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isAdPlaying() {
        return adPlaying;
    }

    public void setAdPlaying(boolean adPlaying) {
        this.adPlaying = adPlaying;
    }

    public boolean isDanmakuEnabled() {
        return danmakuEnabled;
    }

    public void setDanmakuEnabled(boolean danmakuEnabled) {
        this.danmakuEnabled = danmakuEnabled;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isBuffering() {
        return buffering;
    }

    public void setBuffering(boolean buffering) {
        this.buffering = buffering;
    }

    public int getSeekProgress() {
        return seekProgress;
    }

    public void setSeekProgress(int seekProgress) {
        this.seekProgress = seekProgress;
    }

    public void setTimeInfo(Bundle timeInfo) {
        this.timeInfo = timeInfo;
    }

    /** Definition type to name, in the player's order; null clears them. */
    public void setDefinitions(Map<Integer, String> map) {
        if (map == null) {
            definitions = null;
            return;
        }
        // Each call builds a new list, so a list returned earlier by getDefinitions is not
        // updated. The order follows the map's iteration order, e.g. insertion order for a
        // LinkedHashMap.
        definitions = new ArrayList<DefinitionItem>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            definitions.add(new DefinitionItem(entry.getKey(), entry.getValue()));
        }
    }

    public List<DefinitionItem> getDefinitions() {
        return definitions;
    }

    /** The definition of this type, or null. */
    public DefinitionItem getDefinition(int type) {
        // Linear scan by type; with no list or no match the result is null, e.g. type 3 against
        // types 1 and 2.
        if (definitions != null) {
            for (DefinitionItem item : definitions) {
                if (item.type == type) {
                    return item;
                }
            }
        }
        return null;
    }

    public int getCurrentDefinition() {
        return currentDefinition;
    }

    public void setCurrentDefinition(int currentDefinition) {
        this.currentDefinition = currentDefinition;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCanDownload(boolean canDownload) {
        this.canDownload = canDownload;
    }

    public ActionInfo getActionInfo() {
        return actionInfo;
    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public List<VideoItem> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<VideoItem> episodes) {
        this.episodes = episodes;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    /** The episode with this vuid, else the first one; null for no episodes. */
    public VideoItem findEpisode(String vuid, List<VideoItem> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (VideoItem item : list) {
            // Items with a null vuid never match, and a null vuid argument matches nothing, so
            // that case falls through to the first item.
            if (item.getVuid() != null && item.getVuid().equals(vuid)) {
                return item;
            }
        }
        return list.get(0);
    }

    /** The episode after the one with this vuid; null after the last or for an unknown vuid. */
    public VideoItem findNextEpisode(String vuid, List<VideoItem> list) {
        // The bound size() - 1 keeps the last item out of the search, which is how the last
        // episode yields null. With vuids a, b, c: a gives b, b gives c and c gives null; an empty
        // list never enters the loop.
        for (int i = 0; list != null && i < list.size() - 1; i++) {
            if (list.get(i).getVuid() != null && list.get(i).getVuid().equals(vuid)) {
                return list.get(i + 1);
            }
        }
        return null;
    }

    public void setPanelShown(boolean panelShown) {
        this.panelShown = panelShown;
    }
}
