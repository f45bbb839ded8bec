/*
 * Confirm listener for the play history dialog. It deletes every played record through the DAO
 * registered in the application, then dismisses the dialog and finishes the activity.
 */
package com.letv.autoapk.ui.avatar;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayedRecordDao;
import com.letv.autoapk.ui.history.PlayHistoryFragment;

class ClearRecordsListener implements OnClickListener{

	final PlayHistoryFragment owner;

	ClearRecordsListener(PlayHistoryFragment prf){
		owner = prf;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		((PlayedRecordDao)MyApplication.getInstance().getDao(PlayedRecordDao.class.getName())).deleleAll();
		dialog.dismiss();
		owner.getActivity().finish();
	}
}
