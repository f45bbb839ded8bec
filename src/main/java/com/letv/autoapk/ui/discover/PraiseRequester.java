/*
 * Sends one praise to the server and reports whether it succeeded. The six parameters go into a
 * TreeMap, so they are kept in key order. The client id comes from ConnectionUtils.
 */
package com.letv.autoapk.ui.discover;

import android.content.Context;

import com.letv.autoapk.utils.ConnectionUtils;

import java.util.Map;
import java.util.TreeMap;

public class PraiseRequester {
	public boolean sendPraise(String praiseType, String optType,
			String targetId, String userId,String tenantId,Context context) {
		PraiseRequest request = new PraiseRequest(context);
		Map<String, String> params = new TreeMap<String, String>();
		params.put("praiseType", praiseType);
		params.put("targetId", targetId);
		params.put("clientId", ConnectionUtils.getClientId(context));
		params.put("userId", userId);
		params.put("tenantId", tenantId);
		params.put("optType", optType);
		int code = request.setParams(params).setOutputs((Object[])null).request(0);
		// Only a code of 0 counts as success; any other code returns false.
		return code==0;
	}
}
