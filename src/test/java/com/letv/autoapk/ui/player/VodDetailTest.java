/*
 * Drives the video detail page end to end under Robolectric against a local test server. Each test
 * seeds server state (a signed-in user, comments, danmaku), opens a video through play, then acts
 * on the PlayerController and VodPlayFragment that play stores in fields. It checks both the views
 * and what the server reports through call. setUp starts the server before every test and sets
 * notonlywifi so playback is not held back for mobile data. signIn has to run before play, because
 * the page reads the saved login while it loads, and asynchronous work is awaited with idleUntil
 * or by idling the main looper.
 */
package com.letv.autoapk.ui.player;

import static com.letv.autoapk.base.BaseFrameworkTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.CollectionRecordDao;
import com.letv.autoapk.open.ShareDialog;
import com.letv.autoapk.ui.account.Ui;

import com.lecloud.download.control.DownloadSaasCenter;
import com.lecloud.download.info.LeDownloadInfo;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import stubs.server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class VodDetailTest {

	/**
	 * The user's token on both sides: signIn registers it with the server and saves it locally,
	 * and tests pass it to call to query the server as that user.
	 */
	static final String TOKEN = "token-vod";
	/**
	 * player and detail are replaced on every play call, so a test that reopens a video works on
	 * the new fragments from then on.
	 */
	PlayerController player;
	VodPlayFragment detail;

	@Before
	public void setUp() {
		// start also returns the server's base URL, which call relies on; here it only ensures the
		// server runs before the page makes requests.
		TestServer.start();
		// VodPlayerTest shows that with this flag false, a confirm dialog holds playback until the
		// user allows it.
		MyApplication.getInstance().putBoolean("notonlywifi", true);
	}

	/** A signed-in user, known to the stand-in by its token. */
	static void signIn() {
		// The server has to know the user both by id and by token, or requests carrying TOKEN
		// would not resolve to this user.
		AccountApi.User user = new AccountApi.User();
		user.userId = "u-vod";
		user.nickName = "小明";
		TestServer.server().users.put(user.userId, user);
		TestServer.server().tokens.put(TOKEN, user.userId);
		// Saving the same id, token and nickname locally makes the app act as signed in without
		// the login screen; the nickname is what a posted reply later shows as its author.
		UserInfo info = new UserInfo();
		info.setUserId(user.userId);
		info.setToken(TOKEN);
		info.setNickname(user.nickName);
		UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(), info);
		MyApplication.getInstance().putBoolean("isLogin", true);
	}

	/** Calls the stand-in directly; returns the answer's body. */
	static String call(String path, String... pairs) throws Exception {
		// Builds a form body from key and value pairs, encoding only the values: call("/x", "a",
		// "1", "b", "c d") sends "a=1&b=c+d"; an odd number of strings throws
		// ArrayIndexOutOfBoundsException.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		// setDoOutput turns the request into a POST, so every call posts its pairs even when it
		// only reads.
		HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes the whole stream a single token; an empty body would make
			// next() throw NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}

	void play(String videoId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BaseInfo info = new BaseInfo();
		info.setVideoId(videoId);
		// The album id is the video id prefixed with "a", e.g. "1005" gives "a1005".
		info.setAlbumId("a" + videoId);
		info.setTitle("title");
		// The share test looks for this exact link in the shared text.
		info.setShareUrl("https://video.example/share/" + videoId);
		info.setDetailType(1);
		PlayerLauncher.launch(app, info);
		// Robolectric records the launch instead of creating the activity, so the test builds
		// PlayVideoActivity itself from the captured intent.
		Intent intent = shadowOf(app).getNextStartedActivity();
		PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		player = (PlayerController) activity.getSupportFragmentManager().findFragmentByTag(PlayerController.class.getName());
		detail = (VodPlayFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
		// Waits for the detail load to finish, then idles the looper so UI work posted by that
		// load has run before the test inspects views.
		idleUntil(() -> detail.loadResult != null && detail.flagLoaded);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sends both the down and the up event of Enter, so a listener on either action sees a
	 * complete key press.
	 */
	static void typeAndEnter(VodPlayFragment detail, String text) {
		detail.inputField.setText(text);
		detail.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		detail.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void commentsPageOnPullUpAndAPostedCommentAndReplyShow() throws Exception {
		signIn();
		// Twelve comments make a first page of ten, newest first, and leave two for the next page.
		for (int i = 1; i <= 12; i++) {
			call("/sendComment", "videoId", "1005", "content", "评论" + i, "token", TOKEN);
		}
		play("1005");
		assertEquals(10, detail.comments.size());
		assertEquals("评论12", detail.comments.get(0).getTitle());
		// A pull-up asks for the next page; it appends the remaining two, so the oldest comment
		// ends at index 11.
		new PullRefreshListener(detail).onPullUpToRefresh(detail.refreshView);
		idleUntil(() -> detail.comments.size() == 12);
		assertEquals("评论1", detail.comments.get(11).getTitle());

		// Posting a comment reloads the first page: the list drops back to ten, the new comment
		// heads it and the previous newest moves to index 1.
		Ui.tap(detail.getView().findViewById(R.id.detail_comment_hint));
		idleUntil(() -> detail.inputBar.getVisibility() == View.VISIBLE);
		typeAndEnter(detail, "好看");
		idleUntil(() -> detail.comments.size() == 10 && "好看".equals(detail.comments.get(0).getTitle()));
		assertEquals("评论12", detail.comments.get(1).getTitle());

		ListView list = detail.refreshView.getRefreshableView();
		// The more button of the first row opens the input bar as a reply to that comment.
		View row = detail.commentAdapter.getView(0, null, list);
		row.findViewById(R.id.player_video_video_item_more).performClick();
		idleUntil(() -> detail.inputBar.getVisibility() == View.VISIBLE);
		typeAndEnter(detail, "同意");
		// A reply shows as row type 1 directly under the comment it answers, with the signed-in
		// user's nickname as its author.
		idleUntil(() -> detail.comments.size() > 1 && detail.comments.get(1).getRowType() == 1);
		assertEquals("同意", detail.comments.get(1).getTitle());
		assertEquals("小明", detail.comments.get(1).getName());
	}

	@Test
	public void favouriteStateShowsAndTogglesOnTheServer() throws Exception {
		signIn();
		play("1007");
		// Before favouriting, the count reads 0; the wait covers the favourite state arriving
		// after the page has loaded.
		idleUntil(() -> "0".equals(detail.collectView.getText().toString()));
		View favourite = detail.getView().findViewById(R.id.detail_favorite);
		favourite.performClick();
		// downloadHolder.status follows the favourite state, 1 when favourited and 0 when not, and
		// the count text changes with it.
		idleUntil(() -> detail.downloadHolder.status == 1 && "1".equals(detail.collectView.getText().toString()));
		// The toggle reaches the server as well: the user's collection list gains the video and,
		// after the second tap, loses it.
		assertTrue(call("/getCollectList", "token", TOKEN).contains("1007"));
		favourite.performClick();
		idleUntil(() -> detail.downloadHolder.status == 0 && "0".equals(detail.collectView.getText().toString()));
		assertTrue(!call("/getCollectList", "token", TOKEN).contains("1007"));
	}

	@Test
	public void signedOutAFavouriteIsKeptLocallyAndGoesUpAtLogin() throws Exception {
		// With no signIn, favourites go to the local CollectionRecordDao instead of the server.
		play("1008");
		View favourite = detail.getView().findViewById(R.id.detail_favorite);
		CollectionRecordDao dao = (CollectionRecordDao) MyApplication.getInstance().getDao(CollectionRecordDao.class.getName());
		Ui.tap(favourite);
		idleUntil(() -> detail.downloadHolder.status == 1 && dao.findAll().size() == 1);
		// The stored title comes from the server's video details, not from the "title" that play
		// puts in the launch info.
		assertEquals("雨后彩虹", dao.findAll().get(0).getVideoTitle());
		Ui.tap(favourite);
		idleUntil(() -> detail.downloadHolder.status == 0 && dao.findAll().isEmpty());
		// A third tap leaves one local record to be uploaded at login.
		Ui.tap(favourite);
		idleUntil(() -> dao.findAll().size() == 1);
		// After logging in as a new user, the server's collection list under that user's token
		// holds the video favourited while signed out.
		Ui.login(Ui.newUser("fav123"), "fav123");
		assertTrue(call("/getCollectList", "token", UserHelper.getToken(RuntimeEnvironment.getApplication())).contains("1008"));
	}

	/** The share sheet the activity opened: its text carries the link. */
	static String sharedText(PlayVideoActivity activity) {
		// Each call consumes the next started activity, so it must follow each share action in
		// turn; the shared text sits in the chooser's wrapped intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void shareFromTheDetailDialogAndThePlayersCardHandsTheLinkOn() throws Exception {
		play("1001");
		PlayVideoActivity activity = (PlayVideoActivity) detail.getActivity();
		detail.getView().findViewById(R.id.detail_share).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName());
		((ViewGroup) dialog.getView().findViewById(R.id.share_channels)).getChildAt(0).performClick();
		assertTrue(sharedText(activity).contains("https://video.example/share/1001"));

		// The player's list panel shows a share card whose button shares the same link as the
		// detail dialog.
		player.touchView.findViewById(R.id.control_list).performClick();
		player.listView.getAdapter().getView(0, null, player.listView).findViewById(R.id.sharecard_sina_bottom).performClick();
		assertTrue(sharedText(activity).contains("https://video.example/share/1001"));
	}

	/**
	 * Collects the vu of every download the download center knows, in its order, so tests can
	 * check which episodes were started.
	 */
	List<String> downloads() {
		List<String> vus = new ArrayList<String>();
		for (LeDownloadInfo info : DownloadSaasCenter.getInstances(RuntimeEnvironment.getApplication()).getDownloadInfoList()) {
			vus.add(info.getVu());
		}
		return vus;
	}

	@Test
	public void gridPickerSelectsTheDownloadableEpisodesAndStartsThem() throws Exception {
		play("2001");
		detail.getView().findViewById(R.id.detail_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The picker is taken as the third fragment in the manager, after the player and detail
		// fragments.
		EpisodeDownloadFragment picker = (EpisodeDownloadFragment) detail.getFragmentManager().getFragments().get(2);
		idleUntil(() -> picker.getView().findViewById(R.id.grid_view) != null);
		GridView grid = (GridView) picker.getView().findViewById(R.id.grid_view);
		View cell = grid.getChildAt(1);
		// In a grid cell the check icon has to sit at or above the episode button so it stays
		// visible.
		assertTrue(cell.findViewById(R.id.trailerCheckIcon).getZ() >= cell.findViewById(R.id.trailerButton).getZ());
		// Episode 0 is a paid video: tapping it only shows the pay prompt and selects nothing.
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.trailerButton).performClick();
		assertEquals(getString(R.string.prompt_pay_video), ShadowToast.getTextOfLatestToast());
		TextView cache = (TextView) picker.getView().findViewById(R.id.cache_button);
		// Select all leaves out VIP episodes with a toast, so the cache button counts four.
		picker.getView().findViewById(R.id.selct_all).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(getString(R.string.prompt_exclude_vip), ShadowToast.getTextOfLatestToast());
		assertEquals("缓存(4)", cache.getText().toString());
		// Caching starts downloads for 2001 to 2004, leaves out 2000 and closes the picker.
		cache.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(downloads().containsAll(Arrays.asList("2001", "2002", "2003", "2004")));
		assertTrue(!downloads().contains("2000"));
		assertTrue(!picker.isAdded());

		detail.getView().findViewById(R.id.detail_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EpisodeDownloadFragment again = (EpisodeDownloadFragment) detail.getFragmentManager().getFragments().get(2);
		idleUntil(() -> again.getView().findViewById(R.id.grid_view) != null);
		GridView grid2 = (GridView) again.getView().findViewById(R.id.grid_view);
		// Once episode 1 is downloading, tapping it again in a reopened picker only reports that
		// the resource exists.
		grid2.getAdapter().getView(1, null, grid2).findViewById(R.id.trailerButton).performClick();
		assertEquals(getString(R.string.prompt_resource_exist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void listPickerStartsTheTappedEpisode() throws Exception {
		play("3001");
		detail.getView().findViewById(R.id.detail_download).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		CacheFragment picker = (CacheFragment) detail.getFragmentManager().getFragments().get(2);
		ListView list = (ListView) picker.getView().findViewById(R.id.cache_list);
		// Tapping row 2 selects episode 3003 alone, so the button reads one and only that episode
		// is downloaded.
		list.getAdapter().getView(2, null, list).performClick();
		TextView cache = (TextView) picker.getView().findViewById(R.id.cacheButton);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("缓存(1)", cache.getText().toString());
		cache.performClick();
		assertTrue(downloads().contains("3003"));
		assertTrue(!downloads().contains("3002"));
	}

	static String getString(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void danmakuLoadsFromTheServerAPostShowsAndIsStoredAndItTurnsOff() throws Exception {
		signIn();
		// Posting with an htime stores the text as danmaku for the video, which the player loads
		// once danmaku is turned on.
		call("/sendComment", "videoId", "1003", "content", "开场", "htime", "500", "token", TOKEN);
		play("1003");
		idleUntil(() -> player.playback != null && player.playback.isPlaying());
		View toggle = player.touchView.findViewById(R.id.control_toggle_danmaku);
		// The first toggle turns danmaku on, shows the one stored item and saves danmakuenable as
		// true.
		toggle.performClick();
		idleUntil(() -> player.danmakuPlayer.isPrepared());
		IDanmakus shown = ((DanmakuView) player.danmakuPlayer).getCurrentVisibleDanmakus();
		assertEquals(1, shown.size());
		assertEquals("开场", shown.last().text);
		assertTrue(MyApplication.getInstance().getBoolean("danmakuenable"));

		// A danmaku sent from the player's comment dialog joins the same visible set right away,
		// so shown grows to two, and the server later returns it as well.
		player.touchView.findViewById(R.id.control_comment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View input = player.commentDialog.getView();
		((EditText) input.findViewById(R.id.comment_input)).setText("好看");
		input.findViewById(R.id.comment_send).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shown.size());
		assertEquals("好看", shown.last().text);
		idleUntil(() -> call("/getDanmaku", "videoId", "1003").contains("好看"));

		// The second toggle hides the danmaku layer and saves the preference as false.
		toggle.performClick();
		assertEquals(View.INVISIBLE, player.danmakuLayer.getVisibility());
		assertTrue(!MyApplication.getInstance().getBoolean("danmakuenable"));
	}

	@Test
	public void praisingACommentCountsOnceOnTheServerAndShowsWhenTheVideoIsReopened() throws Exception {
		signIn();
		call("/sendComment", "videoId", "1009", "content", "第一", "token", TOKEN);
		play("1009");
		ListView list = detail.refreshView.getRefreshableView();
		TextView praise = (TextView) detail.commentAdapter.getView(0, null, list).findViewById(R.id.player_video_video_item_status);
		assertEquals("0", praise.getText().toString());
		// The praise count rises on the tap itself, before any answer from the server.
		praise.performClick();
		assertEquals("1", praise.getText().toString());
		String id = detail.comments.get(0).getCommentId();
		// Polls the server until its support answer for this user and comment reports state 3.
		idleUntil(() -> call("/doSupport", "praiseType", "3", "optType", "1", "targetId", id, "userId", "u-vod")
				.contains("\"state\":3"));
		// Reopening builds a new adapter; list is the earlier view and serves only as the parent
		// passed to getView.
		play("1009");
		praise = (TextView) detail.commentAdapter.getView(0, null, list).findViewById(R.id.player_video_video_item_status);
		assertEquals("1", praise.getText().toString());
		assertTrue(detail.comments.get(0).isPraised());
		// A comment already praised is not counted again; a tap only shows a toast.
		praise.performClick();
		assertEquals(getString(R.string.player_detail_already_praise), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aVideoTheServerDoesNotHaveShowsAPlayErrorHidesTheDetailAndAReloadPromptsThenCloses() throws Exception {
		// The server has no video 9999: the player shows its reload control, nothing plays and the
		// detail content is gone.
		play("9999");
		idleUntil(() -> player.touchView.findViewById(R.id.left_reload).isShown());
		assertTrue(!player.playback.isPlaying());
		assertEquals(View.GONE, detail.getView().findViewById(R.id.detail_content).getVisibility());
		// Pulling to refresh on the empty page opens a prompt, and confirming it finishes the
		// activity.
		detail.refreshView.setRefreshing();
		idleUntil(() -> detail.getFragmentManager().findFragmentByTag(PromptDialog.class.getName()) != null);
		PromptDialog prompt = (PromptDialog) detail.getFragmentManager().findFragmentByTag(PromptDialog.class.getName());
		prompt.getView().findViewById(R.id.confirm).performClick();
		assertTrue(detail.getActivity().isFinishing());
	}
}
