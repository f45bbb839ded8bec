package com.letv.autoapk.ui.player;

import android.support.v4.app.Fragment;

import com.letv.autoapk.base.net.UserHelper;
import com.letv.autoapk.base.task.AsyncLoadTask;
import com.letv.autoapk.context.MyApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a comment or reply in the background, then empties the input box.
 */
class PostCommentTask extends AsyncLoadTask {

    final VodPlayFragment owner;
    final String replyId;
    final String content;

    PostCommentTask(VodPlayFragment owner, Fragment fragment, String replyId, String content) {
        super(fragment);
        this.owner = owner;
        this.replyId = replyId;
        this.content = content;
    }

    @Override
    protected void onResult(Object object) {
        onCommentPosted((Boolean)object);
    }

    @Override
    protected Object doBackground() {
        return submitComment();
    }

    /**
     * Every field goes out as a string parameter, with commentTarget as the extra argument. A
     * return code of 0 from request(1) is the only success.
     */
    protected Boolean submitComment() {
        CommentRequest request = new CommentRequest(owner.activity);
        Map<String, String> params = new HashMap<String, String>();
        params.put("videoId", owner.videoId);
        params.put("albumId", owner.albumId);
        params.put("replyCommentId", replyId);
        params.put("content", content);
        params.put("token", UserHelper.getToken(owner.activity));
        params.put("title", owner.videoTitle);
        params.put("type", owner.getType());
        params.put("tenantId", MyApplication.getInstance().getTenantId());
        params.put("userId", UserHelper.getUserId(owner.activity));
        int result = request.setParams(params).setOutputs(new Object[]{owner.commentTarget})
                .request(1);
        if (result == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The input is cleared whether or not posting succeeded. The result itself goes only to the
     * base onResult.
     */
    protected void onCommentPosted(Boolean result) {
        super.onResult(result);
        if (owner.commentInput != null) {
            owner.commentInput.setText("");
        }
        if (result) {
            owner.refreshView.setRefreshing();
        }
    }
}
