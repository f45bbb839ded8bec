/*
 * Binds play-history records to list rows through a view-holder cache. setRecords compares each
 * record's last-open time with the moment the adapter was built, using daysBetween. It flags the
 * first record dated today and the first record dated any other day. getView then shows the
 * matching date label, the cover, the title, a play-next area when the record has a next link, and
 * the last play position. Each bound holder keeps its record so that item clicks can reach it.
 */
package com.letv.autoapk.ui.history;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.letv.autoapk.R;
import com.letv.autoapk.dao.PlayRecordInfo;
import com.letv.autoapk.widgets.NetImageView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

class PlayRecordAdapter extends BaseAdapter{

	Context context;
	private LayoutInflater inflater;
	private List<PlayRecordInfo> records = new LinkedList<PlayRecordInfo>();

	/**
	 * Both fields are reused across getView calls and refer only to the row currently being bound.
	 */
	private PlayRecordViewHolder holder;
	private PlayRecordInfo record;
	private boolean loaded = false;
	private SimpleDateFormat minSecFormat = new SimpleDateFormat("mm:ss");
	private SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm:ss");
	private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
	private Calendar today;
	
	public PlayRecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		float coverImageWidth = context.getResources().getDimension(R.dimen.live_home_record_cover_image_width);
		float padding = context.getResources().getDimension(R.dimen.live_home_record_paddig);
		float textWidth = coverImageWidth - 2*padding;
		today = Calendar.getInstance();
		// today is fixed at construction, so records are compared with the time the adapter was
		// created, not with the time of each bind.
		today.setTimeInMillis(System.currentTimeMillis());
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the record; callers reach the record through the
		// row's holder.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View cv, ViewGroup parent) {
		record = records.get(position);
		
		if (cv == null) {
			cv = inflater.inflate(R.layout.play_history_item, null);
			// A new row looks up its child views once and stores them in a holder set as the tag.
			// Recycled rows reuse their holder.
			holder = new PlayRecordViewHolder(this);
			holder.container = (RelativeLayout) cv
					.findViewById(R.id.video_info_container);
			holder.cover = (NetImageView)cv.findViewById(R.id.video_cover_image);
			holder.title = (TextView)cv.findViewById(R.id.play_record_video_title);
			holder.progress = (TextView)cv.findViewById(R.id.play_record_video_progress);
			holder.dateLabel = (TextView)cv.findViewById(R.id.play_record_video_date_label);
			holder.nextLayout = (RelativeLayout)cv.findViewById(R.id.video_info_next_layout);
			
			holder.cover.setDefaultImageResId(R.drawable.pub_defalut_pic_bg);
			holder.cover.setErrorImageResId(R.drawable.pub_defalut_pic_bg);
			cv.setTag(holder);
		} else {
			holder = (PlayRecordViewHolder) cv.getTag();
		}
		// A new listener is set on every bind, so a recycled row points at its current record.
		holder.nextLayout.setOnClickListener(new PlayNextClickListener(this,record));
		if (record.isTodayFlag()) {
			holder.dateLabel.setText("今天");
			holder.dateLabel.setVisibility(View.VISIBLE);
		}
		// The labels are checked in order, so a record with both flags shows the earlier label. A
		// record with neither flag hides the label, which also clears a label left on a recycled
		// row.
		if(record.isEarlierFlag()) {
			holder.dateLabel.setText("更早");
			holder.dateLabel.setVisibility(View.VISIBLE);
		}
		if (!record.isTodayFlag() && !record.isEarlierFlag()) {
			holder.dateLabel.setVisibility(View.GONE);
		}
		holder.container.setVisibility(View.VISIBLE);
		holder.cover.setImageUrl(records.get(position).getVideoImage(), context);
		holder.title.setText(records.get(position).getVideoTitle());
		//播放下一集
		if(!TextUtils.isEmpty(record.getNextLinkUrl())) {
			holder.nextLayout.setVisibility(View.VISIBLE);
		}else{
			holder.nextLayout.setVisibility(View.GONE);
		}
		//播放至
		int duration = (int)record.getLastPlayTime();
		Calendar cal = Calendar.getInstance();
		cal.set(0, 0, 0, duration/3600, duration%3600/60, duration%3600%60);
		if (duration >= 3600) {
			holder.progress.setText("播放至 ："+hourFormat.format(cal.getTime()));
		} else {
			holder.progress.setText("播放至 ："+minSecFormat.format(cal.getTime()));
		}
		// Set last so that onItemClick can read the record from the row tag.
		holder.record = records.get(position);
		
		return cv;
	}
	
	/**
	 * 根据起始日期、结束日期，计算出相差的天数
	 */
	public int daysBetween(Calendar start,Calendar end){
		// Counts calendar days, not 24-hour spans. Across years it adds the length of each year
		// from start's year up to end's. Example: day 365 of a 365-day year to day 2 of the next
		// gives 2 - 365 + 365 = 2. A start in a later year than end gives a negative count.
		if (start.get(Calendar.YEAR) > end.get(Calendar.YEAR)) {
			return -daysBetween(end, start);
		}
		int days = end.get(Calendar.DAY_OF_YEAR) - start.get(Calendar.DAY_OF_YEAR);
		int endYear = end.get(Calendar.YEAR);
		//跨年时，逐年加上起始一侧每年的天数
		if (start.get(Calendar.YEAR) != endYear) {
			// cursor is a clone, so stepping it through the years leaves the caller's start
			// calendar unchanged.
			Calendar cursor = (Calendar) start.clone();
			do {
				days += cursor.getActualMaximum(Calendar.DAY_OF_YEAR);
				cursor.add(Calendar.YEAR, 1);
			} while (cursor.get(Calendar.YEAR) != endYear);
		}
		return days;
	}
	
	public void setRecords(List<PlayRecordInfo> records) {
		if (records != null) {
			boolean todayFlag = false, earlierFlag = false;
			// Example: records opened today, today and last week give todayFlag to the first,
			// nothing to the second and earlierFlag to the third. Flags are only ever set to true
			// here.
			for (int i = 0; i < records.size(); i++) {
				Calendar old = Calendar.getInstance();
				old.setTimeInMillis(records.get(i).getLastOpenTime());
				switch (daysBetween(old, today)) {
				case 0:
					if (!todayFlag) {
						records.get(i).setTodayFlag(true);
						todayFlag = true;
					}
					break;
				default:
					if (!earlierFlag) {
						records.get(i).setEarlierFlag(true);
						earlierFlag = true;
					}
					break;
				}
			}
			// A null list is ignored, and the previous records stay shown.
			this.records = records;
			notifyDataSetChanged();
		}
	}
}
