/*
 * Builds the detail view and, once the activity exists, starts background work in which
 * fetchPlayerData and fetchComments fill playerData and the loadedComments buffer; updateViews
 * then applies whatever has loaded on the UI thread. videoId and albumId are shared by the
 * fetches, the buttons and the reply input, and change after a detail load and when an episode is
 * picked. Comment pages pass through loadedComments under its lock before reloadComments moves
 * them into comments, the adapter's list. startReply opens the input; submitReply posts and closes
 * it through dismissInput.
 */
package com.letv.autoapk.ui.player;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialog;
import com.letv.autoapk.base.fragment.FragmentMessenger;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordInfo;
import com.letv.autoapk.open.OpenShareActivity;
import com.letv.autoapk.open.ShareDialog;
import com.letv.autoapk.ui.collection.CollectionManager;
import com.letv.autoapk.ui.collection.CollectionUploader;
import com.letv.autoapk.widgets.CircleImageView;

import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detail page under the on-demand player: title, description, episodes, favourite, share,
 * downloads and the comments with their input bar. Message 23 (an episode picked) plays it.
 */
public class VodPlayFragment extends FragmentMessenger implements View.OnClickListener {
	/**
	 * Current video id; replaced by the loaded video's vuid and by a picked episode, and read by
	 * the comment, favourite and episode requests.
	 */
	String videoId;
	String albumId;
	String videoTitle;
	/**
	 * Holds only the loaded video's id after a successful detail load.
	 */
	String videoIds;
	RecyclerView episodeRecycler;
	LoadResult loadResult;
	boolean dataLoaded;
	boolean flagLoaded;
	/**
	 * Set after every detail load, even a failed one, so onClick only waits for the first load to
	 * run.
	 */
	PlayerData playerData;
	final VodPlayFragment statusView = this;
	PullToRefreshListView refreshView;
	/**
	 * The page of the last successful comment fetch; reloadComments clears the list only when it
	 * is 1.
	 */
	int pageIndex;
	PageInfo pager = new PageInfo();
	final List<CommentItem> comments = new ArrayList<CommentItem>();
	/**
	 * Filled by background fetches and drained by reloadComments, both under its own lock.
	 */
	private final List<CommentItem> loadedComments = new ArrayList<CommentItem>();
	CommentAdapter commentAdapter;
	/**
	 * ReplyClickListener sets this to the name of the comment being replied to.
	 */
	Object commentTarget;
	TextView commentInput;
	EditText inputField;
	View inputBar;
	CircleImageView avatarView;
	TextView collectView;
	/**
	 * Holds the favourite status: 1 makes the favourite button remove, any other value add.
	 */
	FavoriteState downloadHolder = new FavoriteState();
	ImageView favoriteIcon;
	private View content;
	private TextView titleView;

	@Override
	protected View createView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.vod_detail, null);
		content = view.findViewById(R.id.detail_content);
		titleView = (TextView) view.findViewById(R.id.detail_title);
		refreshView = (PullToRefreshListView) view.findViewById(R.id.detail_comments);
		inputBar = view.findViewById(R.id.detail_input_bar);
		inputField = (EditText) view.findViewById(R.id.detail_input);
		// The input bar's EditText, reachable under both names.
		commentInput = inputField;
		avatarView = (CircleImageView) view.findViewById(R.id.detail_avatar);
		favoriteIcon = (ImageView) view.findViewById(R.id.detail_favorite);
		collectView = (TextView) view.findViewById(R.id.detail_collect_count);
		int[] buttons = { R.id.detail_describe, R.id.detail_episodes, R.id.detail_download, R.id.detail_share,
				R.id.detail_favorite };
		for (int id : buttons) {
			view.findViewById(id).setOnClickListener(this);
		}
		view.findViewById(R.id.detail_comment_hint).setOnTouchListener(new TouchShowInputListener(this));
		commentAdapter = new CommentAdapter(activity, comments, getHandler(), this);
		refreshView.setAdapter(commentAdapter);
		// BOTH lets the list be pulled from the top and from the bottom.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.setOnRefreshListener(new PullRefreshListener(this));
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		videoId = args.getString("videoId");
		albumId = args.getString("albumId");
		videoTitle = args.getString("videoTitle");
		// Arguments are read before starting the tasks, so the ids are in place for any load they
		// run.
		x.task().startTasks(new LoadGroupCallback(this), new DataLoadTask(this), new BooleanLoadTask(this));
	}

	/** Runs in the background: the video and its episodes. */
	LoadResult fetchPlayerData() {
		PlayerData data = new PlayerData();
		Map<String, String> params = new HashMap<String, String>();
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		params.put("videoId", videoId);
		params.put("albumId", albumId);
		LoadResult result = new LoadResult();
		// position carries the request's return code; 0 means success.
		result.position = new VideoDetailRequest(activity).setParams(params).setOutputs(data).request(0);
		result.loaded = result.position == 0;
		playerData = data;
		if (result.loaded) {
			VideoItem video = data.getVideoInfo();
			// After success the ids and title are those of the returned video, which may differ
			// from the ones asked for, such as when only an album was named.
			videoId = video.getVuid();
			albumId = video.getAlbumId();
			videoTitle = video.getVideoTitle();
			videoIds = videoId;
		}
		return result;
	}

	/** Runs in the background: the first page of comments. */
	Boolean fetchFlag() {
		return fetchComments(1);
	}

	/** Runs in the background: a page of comments, kept for reloadComments. */
	boolean fetchComments(int page) {
		List<CommentItem> list = new ArrayList<CommentItem>();
		Map<String, String> params = new HashMap<String, String>();
		params.put("videoId", videoId);
		params.put("page", String.valueOf(page));
		// Ten comments a page; pages count from 1, as reloadComments treats 1 as the first.
		params.put("pageSize", "10");
		PageInfo info = new PageInfo();
		if (new CommentListRequest(activity).setParams(params).setOutputs(list, info).request(0) != 0) {
			// On failure the buffer, pager and pageIndex keep their earlier values.
			return false;
		}
		// Swapped under the lock so reloadComments on the UI thread never sees a half-filled
		// buffer or a pageIndex from another page.
		synchronized (loadedComments) {
			loadedComments.clear();
			loadedComments.addAll(list);
			pager = info;
			pageIndex = page;
		}
		return true;
	}

	/** Shows the page fetched last: the first page replaces the list, later ones are appended. */
	void reloadComments() {
		synchronized (loadedComments) {
			if (pageIndex == 1) {
				comments.clear();
			}
			comments.addAll(loadedComments);
			// Draining the buffer means a second call adds nothing: page 1 gives 10 rows, page 2
			// then makes 20, and a repeat stays at 20.
			loadedComments.clear();
		}
		commentAdapter.notifyDataSetChanged();
	}

	void updateViews() {
		// Each part is shown only when its own load flag is set, so one failed load does not block
		// the other.
		if (dataLoaded) {
			titleView.setText(videoTitle);
			notifyPlayer();
		}
		if (flagLoaded) {
			reloadComments();
		}
	}

	void showEmpty() {
		content.setVisibility(View.GONE);
	}

	void setContentVisible(boolean visible) {
		content.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			updateViews();
		}
	}

	/** Shows the current video's favourite state and count again. */
	void notifyPlayer() {
		new CollectStatusTask(this, this, new ArrayList<FavoriteState>()).start();
	}

	String getType() {
		return "record";
	}

	void startReply(int replyType, int parentId, String videoId, String albumId, int flag) {
		// Posted to the input field so the input opens on the UI thread after events already
		// queued.
		inputField.post(new ShowInputRunnable(this, replyType, parentId, videoId, albumId, flag));
	}

	void submitReply(int replyType, int parentId, String videoId, String albumId, int flag) {
		// Empty text posts nothing, yet the input is dismissed either way; only type 1 sends
		// parentId, any other type an empty parent.
		if (inputField.getText().length() > 0) {
			new PostCommentTask(this, this, replyType == 1 ? String.valueOf(parentId) : "", inputField.getText().toString()).start();
		}
		dismissInput();
	}

	void dismissInput() {
		((InputMethodManager) activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		// Keyboard first, then the bar; HideInputRunnable is posted to run after them.
		inputBar.setVisibility(View.GONE);
		inputField.post(new HideInputRunnable(this));
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored until the first detail load has run.
		if (playerData == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.detail_describe:
			Bundle describe = new Bundle();
			describe.putSerializable("describeInfo", playerData.getVideoInfo());
			open(new DescribeFragment(), describe);
			break;
		case R.id.detail_share:
			ShareDialog dialog = new ShareDialog();
			dialog.setShareListener(new ShareCallback(this, (OpenShareActivity) activity, playerData.getVideoInfo()));
			BaseDialog.show(getFragmentManager(), dialog);
			break;
		case R.id.detail_favorite:
			CollectionRecordInfo record = new CollectionRecordInfo();
			record.setVideoId(videoId);
			record.setAlbumId(albumId);
			record.setVideoTitle(videoTitle);
			record.setVideoImage(playerData.getVideoInfo().getImageUrl());
			List<CollectionRecordInfo> ids = new ArrayList<CollectionRecordInfo>();
			ids.add(record);
			// When logged in, the favourite goes through CollectionUploader, otherwise through
			// CollectionManager.
			FavoriteService service = MyApplication.getInstance().isLoggedIn() ? new CollectionUploader(activity)
					: new CollectionManager(activity);
			x.task().start(downloadHolder.status == 1 ? new RemoveFavoriteTask(this, service, ids)
					: new AddFavoriteTask(this, service, ids));
			break;
		case R.id.detail_download:
			Bundle picks = new Bundle();
			picks.putSerializable("episodes", playerData.getEpisodes());
			picks.putString("videoId", videoId);
			// displayType 2 gets EpisodeDownloadFragment, any other value CacheFragment.
			open(playerData.getDisplayType() == 2 ? new EpisodeDownloadFragment() : new CacheFragment(), picks);
			break;
		case R.id.detail_episodes:
			Bundle args = new Bundle();
			args.putSerializable("episodes", playerData.getEpisodes());
			args.putString("videoId", videoId);
			args.putString("episodeTotalCount", playerData.getTotalEpisodes());
			args.putString("episodeUpdate", playerData.getUpdateEpisode());
			if (playerData.getDisplayType() == 2) {
				EpisodeGridFragment grid = new EpisodeGridFragment();
				// Both pickers get this fragment's handler, through which a pick can reach
				// handleMessage.
				grid.setHandler(getHandler());
				open(grid, args);
			} else {
				EpisodeListFragment list = new EpisodeListFragment();
				list.setHandler(getHandler());
				open(list, args);
			}
			break;
		}
	}

	private void open(Fragment fragment, Bundle args) {
		fragment.setArguments(args);
		// Added over the container and put on the back stack, so back removes it.
		getFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).addToBackStack(null).commit();
	}

	@Override
	protected void handleMessage(Message msg) {
		if (msg.what != 23) {
			return;
		}
		VideoItem episode = (VideoItem) msg.obj;
		Bundle bundle = new Bundle();
		bundle.putInt("playMode", 4100);
		bundle.putString("uuid", MyApplication.getInstance().getTenantId());
		bundle.putString("vuid", episode.getVuid());
		bundle.putString("albumId", episode.getAlbumId());
		bundle.putString("albumName", episode.getAlbumName());
		bundle.putString("shareUrl", episode.getShareUrl());
		bundle.putString("imageUrl", episode.getImageUrl());
		bundle.putString("videoDesc", episode.getDescription());
		bundle.putString("videoTitle", episode.getVideoTitle());
		// Every PlayerController in the same manager gets message 24 with these play arguments.
		for (Fragment f : getFragmentManager().getFragments()) {
			if (f instanceof PlayerController) {
				Message play = ((PlayerController) f).getHandler().obtainMessage(24);
				play.setData(bundle);
				play.sendToTarget();
			}
		}
		videoId = episode.getVuid();
		// An episode without an album id keeps the current album.
		if (!TextUtils.isEmpty(episode.getAlbumId())) {
			albumId = episode.getAlbumId();
		}
		// Puts the comment list into its refreshing state for the new video.
		refreshView.setRefreshing();
	}
}
