/*
 * Loads the live activity's detail with LiveDetailRequest in loadData, then shows it through a
 * child ProgramDescribeFragment placed in a plain FrameLayout. The parsed fields go into a single
 * VideoItem, which is passed to that child under "describeInfo".
 */
package com.letv.autoapk.ui.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** The page below the live player: the program description of the live activity in "videoId". */
public class LivePlayFragment extends BaseFragment {
    private final VideoItem program = new VideoItem();

    @Override
    protected void handleMessage(Message msg) {
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean loadData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("actionId", getArguments().getString("videoId"));
        // Counts as success only when the request returns 0; parse passes the server's code
        // through unchanged.
        return new LiveDetailRequest(activity).setParams(params).setOutputs(program).request(0) == 0;
    }

    @Override
    protected View createContentView() {
        FrameLayout body = new FrameLayout(activity);
        // A generated id gives the child transaction a container to target; generateViewId needs
        // API level 17.
        body.setId(View.generateViewId());
        Bundle args = new Bundle();
        // The VideoItem is put into the arguments as it stands when the view is made, so the child
        // sees whatever loadData has filled in by then.
        args.putSerializable("describeInfo", program);
        Fragment describe = Fragment.instantiate(activity, ProgramDescribeFragment.class.getName(), args);
        getChildFragmentManager().beginTransaction().replace(body.getId(), describe).commit();
        return body;
    }

    /** GET /getLiveDetail: the activity's name, type, start and end times and introduction. */
    static class LiveDetailRequest extends BaseRequest {
        LiveDetailRequest(Context context) {
            super(context);
        }

        @Override
        protected String getPath() {
            return "/getLiveDetail";
        }

        @Override
        protected void putParams(Map<String, String> params) {
        }

        @Override
        protected int parse(int code, String message, String content, Object... outputs) throws JSONException {
            if (code == 0) {
                JSONObject json = new JSONObject(content);
                // VideoItem fields are reused as carriers: the activity type goes in albumId, the
                // start time in category, the end time in tag and the description in videoTitle.
                VideoItem program = (VideoItem) outputs[0];
                program.setTitle(json.optString("title"));
                program.setAlbumId(json.optString("activityType"));
                program.setCategory(json.optString("startTime"));
                program.setTag(json.optString("endTime"));
                program.setVideoTitle(json.optString("description"));
            }
            return code;
        }
    }
}
