/*
 * Screen for checking a phone number with an SMS code. Tapping send validates the number and
 * starts a SendResetCodeTask. Tapping next validates both the number and the code, then starts a
 * VerifyMobileCodeTask. Both paths check the number against the same mobile-number pattern. A
 * resend countdown runs on the fragment's handler: each what=0 message decrements the counter and
 * schedules the next one, and onDestroyView removes any pending ticks.
 */
package com.letv.autoapk.ui.account;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.utils.ConnectionUtils;

public class MobileCodeFragment extends BaseFragment implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private ImageView sendButton;
    private TextView countdownText;
    /**
     * Seconds left before a resend is allowed; it is reset to 60 when a countdown ends, so the
     * next cycle starts full.
     */
    private int countdown = 60;
    /**
     * Overwritten on every click with the trimmed number, so code in this package that holds the
     * fragment sees the last number entered.
     */
    String phone;
    // one tick per second while the resend countdown runs
    @Override
    protected void handleMessage(Message msg) {
        // Each tick decrements before checking, so starting at 60 the label shows 59 down to 0,
        // and the tick that takes it to -1 re-enables the send button.
        if(msg.what==0){
            countdown--;
            if(countdown>=0){
                sendButton.setImageResource(R.drawable.account_send_button);
                sendButton.setClickable(false);
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(countdown+getResources().getString(R.string.account_countdown));
                // Reschedules itself one second later; the chain stops on its own once countdown
                // drops below zero.
                getHandler().sendEmptyMessageDelayed(0, 1000);
            }else {
                sendButton.setImageResource(R.drawable.account_send);
                sendButton.setClickable(true);
                countdownText.setText(getResources().getString(R.string.account_resend));
                countdown = 60;
            }
        }
    }
    @Override
    protected boolean hasTitleBar() {
        return true;
    }
    @Override
    public void onDestroyView() {
        // Dropping pending ticks here keeps handleMessage from touching views that have been
        // destroyed.
        getHandler().removeMessages(0);
        super.onDestroyView();
    }
    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_mobilecode, null);
        setLeftIcon(R.drawable.edit_frame, activity.dpToPx(3.0F));
        setLeftListener(new MobileCodeFinishCallback(this));
        setTitle(getResources().getString(R.string.login_message_phone_title), getResources().getColor(R.color.account_line_text));
        phoneEdit = (EditText) root.findViewById(R.id.login_phone_edit);
        codeEdit = (EditText) root.findViewById(R.id.account_code_edit);
        sendButton = (ImageView) root.findViewById(R.id.account_send);
        countdownText = (TextView)root.findViewById(R.id.account_resend);
        root.findViewById(R.id.account_code_next).setOnClickListener(this);
        sendButton.setOnClickListener(this);
        return root;
    }
    @Override
    public void onClick(View v) {
        String code;
        switch (v.getId()) {
            case R.id.account_code_next:{
                ConnectionUtils.hideKeyboard(activity,v);
                phone = phoneEdit.getText().toString().trim();
                code = codeEdit.getText().toString().trim();
                // The pattern takes 11 digits starting 13, 14, 15, 17 or 18, so 13812345678 passes
                // and 16012345678 fails.
                if (TextUtils.isEmpty(phone) || !phone.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$")) {
                    activity.showToast("请填写正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    activity.showToast("验证码不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                new VerifyMobileCodeTask(this, this, code).prepare().start();
            }
            break;
            case R.id.account_send:{
                phone = phoneEdit.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !phone.matches("^((13[0-9])|(14[0-9])|(15[0-9])|(17[0-9])|(18[0-9]))\\d{8}$")) {
                    activity.showToast("请填写正确的手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // Unlike the next path, the keyboard is hidden only after the number passes
                // validation.
                ConnectionUtils.hideKeyboard(activity,v);
                requestCode();
            }
            break;
            default:
        }
    }
    private void requestCode() {
            // Reads the field again instead of using phone, which holds the same trimmed value at
            // this point.
            new SendResetCodeTask(this, this, phoneEdit.getText().toString().trim()).prepare().start();
    }
}
