/*
 * Screen for editing the user's nickname. Sex, birthday and the current name come from the host
 * activity's intent in onCreate, and the name prefills the input. The finish button runs onClick,
 * which checks the trimmed text before submitNickname posts all three profile fields to the
 * server's editUserInfo endpoint. The response goes to NicknameUpdateCallback together with the
 * submitted name.
 */
package com.letv.autoapk.ui.account;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.net.UserInfo;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.util.TextValidator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NicknameEditFragment extends BaseFragment implements
		View.OnClickListener {
	/** 输入框 */
	private EditText nicknameEdit;

	/** 昵称 */
	private String nickname;
	/**
	 * The current nickname passed in by the caller, used only to prefill the input box.
	 */
	private String lastName;
	/** 性别 */
	String sex;
	/** 生日 */
	Long birthday;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sex = getActivity().getIntent().getStringExtra("sex");
		// If the intent has no birthday extra, this is 0, and 0 is what gets sent as the birthday
		// value.
		birthday = getActivity().getIntent().getLongExtra("birthday", 0);
		lastName = getActivity().getIntent().getStringExtra("lastName");
	}

	/**
	 * The BaseFragment message hook is left empty; this screen handles no messages.
	 */
	@Override
	protected void handleMessage(Message msg) {
	}

	@Override
	protected boolean loadData() {
		// There is nothing to load before showing the form, so it always reports success.
		return true;
	}

	@Override
	protected View createContentView() {
		View parent = LayoutInflater.from(activity).inflate(
				R.layout.fragment_nickname_edit, null);
		setLeftIcon(R.drawable.back_blue_selector, activity.dpToPx(15.0f));
		// The left (back) button closes this fragment through a CloseListener.
		setLeftListener(new CloseListener(this));
		setTitle("修改昵称", getResources().getColor(R.color.blue_text));
		nicknameEdit = (EditText) parent.findViewById(R.id.edit_nickname);
		nicknameEdit.setText(lastName);
		// Focus goes straight to the input so the user can edit right away.
		nicknameEdit.requestFocus();
		parent.findViewById(R.id.btn_finish).setOnClickListener(this);
		return parent;
	}

	@Override
	public void onClick(View v) {
		nickname = nicknameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			activity.showToast("昵称不能为空", Toast.LENGTH_SHORT);
		} else if (new TextValidator().validate(nickname) == 0
				|| new TextValidator().validate(nickname) == 1) {
			// Rejected when TextValidator.validate returns 0 or 1; any other return value lets the
			// name through to submission.
			activity.showToast(getResources().getString(R.string.name_most_input), Toast.LENGTH_SHORT);
		} else {
			submitNickname();
		}
	}

	private void submitNickname() {
		// The text is read and trimmed again here instead of reusing the nickname field, and this
		// local shadows that field.
		String nickname = nicknameEdit.getText().toString().trim();
		JSONObject nicknamejson = null;
		try {
			nicknamejson = new JSONObject();
			JSONArray jsondata = new JSONArray();

			// Sex, nickname and birthday are sent together, as editType 0, 1 and 2. For the name
			// "Tom" the payload is
			// [{"editType":0,"editValue":sex},{"editType":1,"editValue":"Tom"},{"editType":2,"editValue":birthday}].
			JSONObject js1 = new JSONObject();
			js1.put("editType", 0);
			js1.put("editValue", sex);

			JSONObject js2 = new JSONObject();
			js2.put("editType", 1);
			js2.put("editValue", nickname);

			JSONObject js3 = new JSONObject();
			js3.put("editType", 2);
			js3.put("editValue", birthday);

			jsondata.put(js1);
			jsondata.put(js2);
			jsondata.put(js3);
			nicknamejson.put("editInfoList", jsondata);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The endpoint URL is the application's server base URL with "/editUserInfo" appended.
		RequestParams params = new RequestParams(MyApplication.getInstance().getServerBaseUrl() + "/editUserInfo");
		UserInfo user = UserHelper.getUserInfo(activity);
		// The authtoken header is added only when stored user info exists; userId and tenantId are
		// always sent.
		if (user != null) {
			params.addHeader("authtoken", user.getToken());
		}
		params.addBodyParameter("userId", UserHelper.getUserId(activity));
		params.addBodyParameter("tenantId", MyApplication.getInstance().getTenantId());
		// The edit list goes as one form field holding the JSON object's string form, with
		// editInfoList wrapping the array.
		params.addBodyParameter("editInfoList", nicknamejson.toString());
		x.http().post(params, new NicknameUpdateCallback(this, nickname));

	}
}
