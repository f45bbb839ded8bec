/*
 * Checks the feedback screen for a logged-in user. The word counter counts raw characters, and
 * whitespace-only text is refused with a toast. A real message is sent, after which the activity
 * finishes, a thanks toast shows and the input is emptied.
 */
package com.letv.autoapk.ui.avatar;

import static com.letv.autoapk.ui.account.Ui.click;
import static com.letv.autoapk.ui.account.Ui.text;
import static com.letv.autoapk.ui.account.Ui.type;
import static com.letv.autoapk.ui.account.Ui.waitFor;
import static com.letv.autoapk.ui.account.Ui.waitForToast;
import static org.junit.Assert.assertEquals;

import com.letv.autoapk.R;
import com.letv.autoapk.base.activity.DetailActivity;
import com.letv.autoapk.ui.account.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	@Test
	public void feedback() {
		Ui.login(Ui.newUser("fb1111"), "fb1111");
		DetailActivity a = Ui.open(DetailActivity.class, FeedbackFragment.class, null);
		type(a, R.id.input, "   ");
		// Three spaces count as 3, so the counter does not trim, even though the submit check
		// below rejects the same text.
		assertEquals("3", text(a, R.id.word_count));
		click(a, R.id.btn_submit_feedback);
		waitForToast("请输入反馈内容");
		type(a, R.id.input, "播放很流畅");
		click(a, R.id.btn_submit_feedback);
		waitFor(a::isFinishing);
		waitForToast("谢谢您的建议");
		assertEquals("", text(a, R.id.input));
	}
}
