/*
 * A dialog built from the download info layout, with an OK button and a cancel button. Each button
 * calls its optional listener with the dialog and the matching DialogInterface button constant,
 * then dismisses.
 */
package com.letv.autoapk.ui.player;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.letv.autoapk.R;
import com.letv.autoapk.base.dialog.BaseDialog;

public class ConfirmDialogFragment extends BaseDialog {

    /**
     * Read at click time, not when the views are set up, so setButtonListeners may be called
     * before or after initView.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;

    @Override
    public int getLayoutId() {
        return R.layout.popup_window_download_info;
    }

    /**
     * Either listener may be null, and that button then only closes the dialog.
     */
    public void setButtonListeners(
            DialogInterface.OnClickListener positiveListener,
            DialogInterface.OnClickListener negativeListener) {

        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        findView(R.id.download_dialog_ok).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (positiveListener != null) {
                            positiveListener.onClick(getDialog(),
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                        // dismiss runs after the listener, so the listener still gets a showing
                        // dialog. A listener that throws leaves the dialog open.
                        dismiss();

                    }
                });

        findView(R.id.download_dialog_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (negativeListener != null) {
                            negativeListener.onClick(getDialog(),
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                        dismiss();

                    }
                });
    }

}
