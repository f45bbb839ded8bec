/*
 * Shows a video's details screen. onCreate reads the VideoItem from the arguments, then createView
 * inflates the layout, binds its views and calls fillInfo, which fills each row or hides it. The
 * back button gets a BackClickListener, which pops this fragment off the back stack.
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

public class DescribeFragment extends BaseFragment {

    View rootView;
    TextView titleView;
    TextView titleView2;
    TextView typeView;
    TextView areaView;
    TextView yearView;
    TextView introView;
    ImageView backButton;

    VideoItem info;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a VideoItem under "describeInfo"; fillInfo uses info without a
        // null check.
        this.info = (VideoItem) getArguments().get("describeInfo");
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void handleMessage(Message message) {

    }

    @Override
    protected View createView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.describe_view, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView2 = (TextView) rootView.findViewById(R.id.title2);
        backButton = (ImageView) rootView.findViewById(R.id.back_button);

        typeView = (TextView) rootView.findViewById(R.id.type);
        areaView = (TextView) rootView.findViewById(R.id.area);
        yearView = (TextView) rootView.findViewById(R.id.year);
        introView = (TextView) rootView.findViewById(R.id.intro);

        // fillInfo must run after every view is bound above, because it writes to them directly.
        fillInfo();
        return rootView;
    }

    public void fillInfo(){
        // The title is set even when it is null or empty, unlike the four optional rows below.
        titleView.setText(info.getTitle());
        // Each optional row follows one rule: a non-null, non-empty value gets its label and is
        // shown, otherwise the row is GONE, so an empty category hides typeView.
        if (info.getCategory() != null && !info.getCategory().isEmpty()){
            typeView.setText("类型 ："+info.getCategory());
        }else{
            typeView.setVisibility(View.GONE);
        }

        // The area row shows the item's tag value.
        if (info.getTag() != null && !info.getTag().isEmpty()){
            areaView.setText("地区："+info.getTag());
        }else{
            areaView.setVisibility(View.GONE);
        }

        // The release-time row shows the item's brief value.
        if (info.getBrief() != null && !info.getBrief().isEmpty()){
            yearView.setText("上映时间："+info.getBrief());
        }else{
            yearView.setVisibility(View.GONE);
        }

        if (info.getDescription() != null && !info.getDescription().isEmpty()){
            introView.setText("简介："+info.getDescription());
        }else{
            introView.setVisibility(View.GONE);
        }

        backButton.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected boolean shouldAddToBackStack() {
        // Returning true asks the base fragment to put this screen on the back stack, which the
        // back button later pops.
        return true;
    }
}
