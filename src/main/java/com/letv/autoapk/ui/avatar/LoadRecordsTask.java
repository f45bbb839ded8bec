package com.letv.autoapk.ui.avatar;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.PlayedRecordDao;

/**
 * 播放记录
 */
class LoadRecordsTask extends AsyncLoadTask {
    /**
     * Loads the play records in doBackground and rebinds the owner's grid in onResult. The
     * result object is always null.
     */
    final MineFragment owner;

    LoadRecordsTask(MineFragment owner, Fragment fragment) {
        super(fragment);
        this.owner = owner;
    }

    @Override
    protected void onResult(Object result) {
        onRecordsLoaded((Void) result);
    }

    @Override
    protected Object doBackground() {
        return loadRecords();
    }

    protected Void loadRecords() {
        PlayedRecordDao dao = (PlayedRecordDao) MyApplication.getInstance().getDao(
                PlayedRecordDao.class.getName());
        // Written in the background step. The grid reads it only after onResult calls
        // bindRecordGrid.
        owner.records = dao.findAll();
        return null;
    }

    protected void onRecordsLoaded(Void result) {
        owner.bindRecordGrid(owner.rootView);
    }
}
