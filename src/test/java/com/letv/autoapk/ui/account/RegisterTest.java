/*
 * Tests the registration screen, reached from the login screen, under Robolectric. The Ui helpers
 * host the fragments, press views and idle the main looper until background work ends. One test
 * goes through a full sign-up against the TestServer and checks the stored phone number and the
 * profile editor that opens next. One advances the looper clock to check the send button's
 * countdown. One checks that the service agreement link loads a page bundled in the app's assets.
 */
package com.letv.autoapk.ui.account;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.text;
import static com.letv.autoapk.ui.account.Ui.type;
import static com.letv.autoapk.ui.account.Ui.waitFor;
import static com.letv.autoapk.ui.account.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.letv.autoapk.R;
import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.activity.ContainerActivity;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.ui.avatar.EditProfileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Test
	public void registerWithCodeThenCompleteTheProfile() {
		ContainerActivity a = Ui.open(ContainerActivity.class, LoginFragment.class, null);
		click(a, R.id.tv_register);
		String phone = Ui.newPhone();
		// A four-digit number is expected to be refused with a toast. The valid number is then
		// typed into the same field and sent.
		type(a, R.id.register_phone, "1234");
		click(a, R.id.register_send);
		waitForToast("请填写正确的手机号");

		type(a, R.id.register_phone, phone);
		click(a, R.id.register_send);
		// sentCode polls captured stdout until the server's log line for this phone shows up, so
		// the code is read only after the send request has reached the server.
		String code = Ui.sentCode(phone);
		// Right after a successful send the button reads 59 s, so waiting for that text confirms
		// the countdown has started.
		waitFor(() -> text(a, R.id.register_send).equals("59秒后重发"));
		type(a, R.id.register_code, code);
		type(a, R.id.register_password, "pass99");
		click(a, R.id.register_submit);
		// Submitting is expected to raise an alert dialog; pressing its positive button is what
		// leads the activity to finish.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(a::isFinishing);

		// The server-side user stored under the locally saved id must carry the registered number,
		// which ties the local session to the account the server created.
		assertEquals(phone, TestServer.server().users.get(UserHelper.getUserId(a)).phoneNumber);
		// The intent that started the next screen names the profile editor as its fragment, so
		// registration continues into profile completion.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(EditProfileFragment.class.getName(), next.getStringExtra("fragmentname"));
	}

	@Test
	public void resendCountdown() {
		ContainerActivity a = Ui.open(ContainerActivity.class, LoginFragment.class, null);
		click(a, R.id.tv_register);
		type(a, R.id.register_phone, Ui.newPhone());
		click(a, R.id.register_send);
		waitFor(() -> text(a, R.id.register_send).equals("59秒后重发"));
		assertTrue(!a.findViewById(R.id.register_send).isEnabled());
		// 55 s of looper time leaves about 4 s of the 59 s countdown, so the label still ends with
		// the countdown suffix. 6 s more brings the total to 61 s, so the button is back to its
		// resend label and enabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
		assertTrue(text(a, R.id.register_send).endsWith("秒后重发"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("重新发送", text(a, R.id.register_send));
		assertTrue(a.findViewById(R.id.register_send).isEnabled());
	}

	@Test
	public void serviceAgreementShowsTheBundledPage() throws Exception {
		ContainerActivity a = Ui.open(ContainerActivity.class, LoginFragment.class, null);
		click(a, R.id.tv_register);
		click(a, R.id.tv_server_protocol);
		ContainerActivity page = (ContainerActivity) Ui.follow(a);
		WebView web = page.findViewById(R.id.webview);
		assertEquals("file:///android_asset/privacyTerms.htm", shadowOf(web).getLastLoadedUrl());
		// Opening the asset throws if privacyTerms.htm is not packaged, so the URL checked above
		// points to a file that ships with the app.
		page.getAssets().open("privacyTerms.htm").close();
	}
}
