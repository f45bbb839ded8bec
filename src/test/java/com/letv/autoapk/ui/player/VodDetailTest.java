package com.letv.autoapk.ui.player;

import static com.letv.autoapk.base.BaseFrameworkTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.PlayVideoActivity;
import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.context.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import stubs.server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class VodDetailTest {

	static final String TOKEN = "token-vod";
	PlayerController player;
	VodPlayFragment detail;

	@Before
	public void setUp() {
		TestServer.start();
		MyApplication.getInstance().putBoolean("notonlywifi", true);
	}

	/** A signed-in user, known to the stand-in by its token. */
	static void signIn() {
		AccountApi.User user = new AccountApi.User();
		user.userId = "u-vod";
		user.nickName = "小明";
		TestServer.server().users.put(user.userId, user);
		TestServer.server().tokens.put(TOKEN, user.userId);
		UserInfo info = new UserInfo();
		info.setUserId(user.userId);
		info.setToken(TOKEN);
		info.setNickname(user.nickName);
		UserHelper.saveUserInfo(RuntimeEnvironment.getApplication(), info);
		MyApplication.getInstance().putBoolean("isLogin", true);
	}

	/** Calls the stand-in directly; returns the answer's body. */
	static String call(String path, String... pairs) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(TestServer.start() + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").next();
		}
	}

	void play(String videoId) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		BaseInfo info = new BaseInfo();
		info.setVideoId(videoId);
		info.setDetailType(1);
		PlayerLauncher.launch(app, info);
		Intent intent = shadowOf(app).getNextStartedActivity();
		PlayVideoActivity activity = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup().get();
		player = (PlayerController) activity.getSupportFragmentManager().findFragmentByTag(PlayerController.class.getName());
		detail = (VodPlayFragment) activity.getSupportFragmentManager().findFragmentByTag("PlayVodFragment");
		idleUntil(() -> detail.dataLoaded && detail.flagLoaded);
	}

	static void typeAndEnter(VodPlayFragment detail, String text) {
		detail.inputField.setText(text);
		detail.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		detail.inputField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void commentsPageOnPullUpAndAPostedCommentAndReplyShow() throws Exception {
		signIn();
		for (int i = 1; i <= 12; i++) {
			call("/sendComment", "videoId", "1005", "content", "评论" + i, "token", TOKEN);
		}
		play("1005");
		assertEquals(10, detail.comments.size());
		assertEquals("评论12", detail.comments.get(0).getTitle());
		new PullRefreshListener(detail).onPullUpToRefresh(detail.refreshView);
		idleUntil(() -> detail.comments.size() == 12);
		assertEquals("评论1", detail.comments.get(11).getTitle());

		long now = SystemClock.uptimeMillis();
		detail.getView().findViewById(R.id.detail_comment_hint)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		idleUntil(() -> detail.inputBar.getVisibility() == View.VISIBLE);
		typeAndEnter(detail, "好看");
		idleUntil(() -> detail.comments.size() == 10 && "好看".equals(detail.comments.get(0).getTitle()));
		assertEquals("评论12", detail.comments.get(1).getTitle());

		ListView list = detail.refreshView.getRefreshableView();
		View row = detail.commentAdapter.getView(0, null, list);
		row.findViewById(R.id.player_video_video_item_more).performClick();
		idleUntil(() -> detail.inputBar.getVisibility() == View.VISIBLE);
		typeAndEnter(detail, "同意");
		idleUntil(() -> detail.comments.size() > 1 && detail.comments.get(1).getIndex() == 1);
		assertEquals("同意", detail.comments.get(1).getTitle());
		assertEquals("小明", detail.comments.get(1).getName());
	}

	@Test
	public void favouriteStateShowsAndTogglesOnTheServer() throws Exception {
		signIn();
		play("1007");
		idleUntil(() -> "0".equals(detail.collectView.getText().toString()));
		View favourite = detail.getView().findViewById(R.id.detail_favorite);
		favourite.performClick();
		idleUntil(() -> detail.downloadHolder.status == 1 && "1".equals(detail.collectView.getText().toString()));
		assertTrue(call("/getCollectList", "token", TOKEN).contains("1007"));
		favourite.performClick();
		idleUntil(() -> detail.downloadHolder.status == 0 && "0".equals(detail.collectView.getText().toString()));
		assertTrue(!call("/getCollectList", "token", TOKEN).contains("1007"));
	}
}
