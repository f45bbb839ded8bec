/*
 * Shows a prompt that cannot be cancelled. Its confirm button dismisses it and then calls the
 * listener given to setConfirmListener, so that listener must be set before the button is pressed.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialog;

public class PromptDialog extends BaseDialog {

	DialogInterface.OnClickListener confirmListener;

	@Override
	public int getLayoutId() {
		return R.layout.layout_prompt_dialog;
	}

	public void setConfirmListener(DialogInterface.OnClickListener listener) {
		confirmListener = listener;
	}
	
	@Override
	protected void initView(View v, Bundle savedInstanceState) {
		findView(R.id.confirm).setOnClickListener(new PromptDialogClickListener(this));
		setCancelable(false);
	}
}
