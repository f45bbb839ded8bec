/*
 * Posts feedback text off the UI thread and reacts to the returned code. The request carries the
 * text, user id and tenant id, plus an empty contact field.
 */
package com.letv.autoapk.ui.avatar;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

class FeedbackTask extends AsyncLoadTask{

	final FeedbackFragment owner;
	final String content;

	FeedbackTask(FeedbackFragment ff, Fragment parent, String content){
		super(parent);
		owner = ff;
		this.content = content;
	}

	@Override
	protected void onResult(Object result) {
		handleResult((Integer)result);
	}

	@Override
	protected Object doBackground() {
		return requestFeedback();
	}

	/**
	 * Code 0 clears the input, thanks the user and finishes the activity. Code 1 shows nothing.
	 * Any other code shows a failure toast.
	 */
	protected void handleResult(Integer result){
		if(result.intValue() == 0){
			owner.feedbackInput.setText("");
			owner.activity.showToast("谢谢您的建议", Toast.LENGTH_SHORT);
			owner.getActivity().finish();
		} else if (result.intValue() != 1) {
			owner.activity.showToast("用户反馈提交失败", Toast.LENGTH_SHORT);
		}
	}

	protected Integer requestFeedback(){
		ReportSuggestionRequest req = new ReportSuggestionRequest(owner.activity);
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		params.put("userId", UserHelper.getUserId(owner.activity));
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		params.put("contactInfo", "");
		return req.setParams(params).request(1);
	}
}
