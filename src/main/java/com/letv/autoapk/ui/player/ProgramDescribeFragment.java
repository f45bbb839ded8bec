/*
 * Shows a full-page description of one VideoItem that is passed in the arguments under
 * "describeInfo". onCreate reads the item. createContentView then inflates the layout, looks up
 * the views and calls populateViews to fill them, so the item must be read before the view is
 * built. Closing is handled by CloseClickListener, which pops the back stack.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;

public class ProgramDescribeFragment extends BaseFragment {
    VideoItem describeInfo;
    View rootView;
    TextView titleText;
    TextView subtitleText;
    TextView activityTypeText;
    TextView startTimeText;
    TextView endTimeText;
    TextView introText;
    ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Precondition: the arguments must hold a VideoItem under this key, since populateViews
        // reads it without a null check.
        describeInfo = (VideoItem) bundle.get("describeInfo");
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected View createContentView() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.program_describe_live, null);

        titleText = (TextView) rootView.findViewById(R.id.title_text);
        subtitleText = (TextView) rootView.findViewById(R.id.subtitle_text);
        closeButton = (ImageView) rootView.findViewById(R.id.close_describe);

        activityTypeText = (TextView) rootView
                .findViewById(R.id.activity_type_text);
        startTimeText = (TextView) rootView.findViewById(R.id.start_time_text);
        endTimeText = (TextView) rootView.findViewById(R.id.end_time_text);
        introText = (TextView) rootView.findViewById(R.id.intro_text);

        // Called only after every view above has been looked up, because it writes to each of
        // them.
        populateViews();
        return rootView;
    }

    public void populateViews() {
        titleText.setText(describeInfo.getTitle());

        // Each optional row follows the same rule: a null or empty value hides the row with GONE
        // so it takes no space, and otherwise the value is shown after its label; here the album
        // id is shown as the activity type.
        if (describeInfo.getAlbumId() != null
                && !describeInfo.getAlbumId().isEmpty()) {
            activityTypeText.setText("活动类型 ："
                    + describeInfo.getAlbumId());
        } else {
            activityTypeText.setVisibility(View.GONE);
        }

        if (describeInfo.getCategory() != null
                && !describeInfo.getCategory().isEmpty()) {
            startTimeText.setText("开始时间："
                    + describeInfo.getCategory());
        } else {
            startTimeText.setVisibility(View.GONE);
        }

        if (describeInfo.getTag() != null && !describeInfo.getTag().isEmpty()) {
            endTimeText.setText("结束时间："
                    + describeInfo.getTag());
        } else {
            endTimeText.setVisibility(View.GONE);
        }

        if (describeInfo.getVideoTitle() != null
                && !describeInfo.getVideoTitle().isEmpty()) {
            introText.setText("简介：" + describeInfo.getVideoTitle());
        } else {
            introText.setVisibility(View.GONE);
        }

        // The listener keeps a reference to this fragment and pops its manager's back stack on a
        // tap.
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    protected boolean hasCustomTitle() {
        return true;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

}
