/*
 * Holder for a video's playback details: the video itself, its episode and trailer lists, a
 * display type, and episode counts kept as strings. The two list getters create an empty list on
 * first call and keep it, so they never return null. Callers change the stored list when they add
 * to what a getter returns.
 */
package com.letv.autoapk.ui.player;

import java.util.ArrayList;
import java.util.List;

public class PlayerData {

    private VideoItem videoInfo;
    private ArrayList<VideoItem> episodes;
    private ArrayList<VideoItem> trailers;
    private int displayType;
    private String totalEpisodes;
    private String updateEpisode;

    public VideoItem getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoItem videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Returns the ArrayList field itself; LoadGroupCallback puts it into a Bundle as a
     * Serializable.
     */
    public ArrayList<VideoItem> getEpisodes() {
        if(episodes == null){
            episodes=new ArrayList<VideoItem>();
        }
        return episodes;
    }

    /**
     * Declared as List but backed by the same lazily created ArrayList field.
     */
    public List<VideoItem> getTrailers() {
        if (trailers == null) {
            trailers = new ArrayList<VideoItem>();
        }
        return  trailers;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getTotalEpisodes() {
        return totalEpisodes;
    }

    public void setTotalEpisodes(String totalEpisodes) {
        this.totalEpisodes = totalEpisodes;
    }

    public String getUpdateEpisode() {
        return updateEpisode;
    }

    public void setUpdateEpisode(String updateEpisode) {
        this.updateEpisode = updateEpisode;
    }
}
