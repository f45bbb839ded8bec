/*
 * A dialog for typing one danmaku line: the owner sets a cancel listener and calls getContent
 * inside it to learn what, if anything, was sent.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialog;

/** The live danmaku input: sending cancels the dialog, and its cancel listener sends the text. */
public class PlayerSettings extends BaseDialog {
    private DialogInterface.OnCancelListener cancelListener;
    private String content;

    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        cancelListener = listener;
    }

    /** The text to send, or null when the dialog was left without sending. */
    public String getContent() {
        return content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_danmaku_live;
    }

    @Override
    protected void initView(View root, Bundle savedInstanceState) {
        // Reset on every view init, so text from an earlier showing is not reported again.
        content = null;
        final EditText input = (EditText) root.findViewById(R.id.danmaku_input);
        root.findViewById(R.id.danmaku_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is stored as null, which the listener cannot tell apart from closing
                // without sending.
                content = TextUtils.isEmpty(input.getText()) ? null : input.getText().toString();
                getDialog().cancel();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The base handling runs first; the listener is called after the send click has already
        // set content.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
