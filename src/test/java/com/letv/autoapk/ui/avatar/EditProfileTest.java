/*
 * Exercises the profile editor, hosted in ContainerActivity, after a real login. Gender is chosen
 * in a dialog sheet, the birthday in DatePickerDialogFragment, and the avatar through a camera
 * request followed by a crop request; each change is checked both on TestServer's user record and
 * on screen. The second test recreates the activity while the picker is open, then logs out and
 * pauses and resumes to check that the screen keeps its content. writePng fills the file each
 * camera or crop intent names, as those apps would.
 */
package com.letv.autoapk.ui.avatar;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.text;
import static com.letv.autoapk.ui.account.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.ui.account.NicknameEditFragment;
import com.letv.autoapk.ui.account.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;

import stubs.server.AccountApi;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

	@Test
	public void genderBirthdayAndAvatarAreSaved() throws Exception {
		String userId = Ui.login(Ui.newUser("edit11"), "edit11");
		AccountApi.User user = TestServer.server().users.get(userId);
		ContainerActivity a = Ui.open(ContainerActivity.class, EditProfileFragment.class, null);
		waitFor(() -> a.findViewById(R.id.mine_edit_gender) != null);
		assertEquals(user.nickName, text(a, R.id.mine_edit_nickname));
		// A new user has no gender chosen, which is expected to show as 保密.
		assertEquals("保密", text(a, R.id.mine_edit_gender));

		click(a, R.id.mine_edit_gender_area);
		Dialog sheet = ShadowDialog.getLatestDialog();
		sheet.findViewById(R.id.mine_edit_gender_female).performClick();
		sheet.findViewById(R.id.mine_edit_gender_sure).performClick();
		// The server record is polled because the save finishes asynchronously; choosing female is
		// expected to store gender 1.
		waitFor(() -> user.gender == 1);
		assertEquals("女", text(a, R.id.mine_edit_gender));

		click(a, R.id.mine_edit_birthday_area);
		DatePickerDialogFragment picker = (DatePickerDialogFragment) a.getSupportFragmentManager()
				.findFragmentByTag(DatePickerDialogFragment.class.getName());
		picker.dateSelector.setCurrentYear("1990");
		picker.dateSelector.setCurrentMonth("05");
		picker.dateSelector.setCurrentDay("17");
		picker.getDialog().findViewById(R.id.ok).performClick();
		// The expected value is the picked date at midnight in the JVM's default time zone,
		// converted to seconds, so the assertion holds only if the app converts the date the same
		// way.
		long seconds = new SimpleDateFormat("yyyy年MM月dd日").parse("1990年05月17日").getTime() / 1000;
		waitFor(() -> user.birthday == seconds);
		assertEquals("1990年05月17日", text(a, R.id.mine_edit_birthday));
		// Gender is also read from the locally cached user info, showing that the save updated the
		// cache as well as the server.
		assertEquals(1, UserHelper.getUserInfo(a).getGender());

		click(a, R.id.mine_edit_avatar_view);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_edit_share_from_capture).performClick();
		// getNextStartedActivityForResult returns the capture request, and its EXTRA_OUTPUT names
		// the file the app will read back.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		writePng(photo);
		// RESULT_OK is delivered with no data intent, so the app has to use the file at the output
		// Uri; a crop request is expected to follow.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		writePng((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		// Waits until the server holds an icon URL and the local cache holds the same one; the
		// isEmpty check stops two empty values from counting as a match.
		waitFor(() -> !user.userIcon.isEmpty() && user.userIcon.equals(UserHelper.getAvatarUrl(a)));
		// The stored icon path embeds the user id after /media/upload/avatar.
		assertTrue(user.userIcon.contains("/media/upload/avatar" + userId));

		// A tap on the 昵称 row, away from its value, opens the nickname editor.
		Ui.tap(a.findViewById(R.id.mine_edit_nickname_area));
		assertEquals(NicknameEditFragment.class.getName(), shadowOf(a).getNextStartedActivity().getStringExtra("fragmentname"));
	}

	@Test
	public void birthdayPickerOutlivesRotationAndAResumeWithNoCachedUserKeepsTheScreen() throws Exception {
		String userId = Ui.login(Ui.newUser("edit12"), "edit12");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContainerActivity.class)
				.putExtra("fragmentname", EditProfileFragment.class.getName());
		// The activity is built by hand instead of through Ui.open so the controller stays
		// available for recreate, pause and resume.
		ActivityController<ContainerActivity> c = Robolectric.buildActivity(ContainerActivity.class, intent).setup();
		waitFor(() -> c.get().findViewById(R.id.mine_edit_birthday) != null);
		Ui.tap(c.get().findViewById(R.id.mine_edit_birthday_area));
		// recreate destroys and rebuilds the activity. The picker is then looked up by tag on the
		// new activity's fragment manager, so it must have been restored there.
		c.recreate();
		waitFor(() -> c.get().findViewById(R.id.mine_edit_birthday) != null);
		DatePickerDialogFragment picker = (DatePickerDialogFragment) c.get().getSupportFragmentManager()
				.findFragmentByTag(DatePickerDialogFragment.class.getName());
		picker.dateSelector.setCurrentYear("1991");
		Ui.tap(picker.getDialog().findViewById(R.id.ok));
		// Only the year was changed, so only the 1991 prefix is checked; month and day are
		// whatever the picker held.
		assertTrue(text(c.get(), R.id.mine_edit_birthday).startsWith("1991年"));
		long seconds = new SimpleDateFormat("yyyy年MM月dd日").parse(text(c.get(), R.id.mine_edit_birthday)).getTime() / 1000;
		waitFor(() -> TestServer.server().users.get(userId).birthday == seconds);

		// Clears the local session. The pause and resume that follow must keep the screen showing
		// the server's nickname rather than emptying it.
		UserHelper.logout(c.get());
		c.pause().resume();
		assertEquals(TestServer.server().users.get(userId).nickName, text(c.get(), R.id.mine_edit_nickname));
	}

	/**
	 * Writes an 8x8 PNG, using the Uri's path as a local file path; the size check fails fast if
	 * nothing was written.
	 */
	static void writePng(Uri uri) throws Exception {
		try (FileOutputStream out = new FileOutputStream(uri.getPath())) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue(new java.io.File(uri.getPath()).length() > 0);
	}
}
