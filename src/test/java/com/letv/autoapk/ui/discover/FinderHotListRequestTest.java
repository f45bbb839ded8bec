/*
 * Runs one FinderHotListRequest against the local TestServer and checks what it fills in. The
 * request takes its query through setParams and writes into caller-owned outputs given to
 * setOutputs: a PraiseItem list and a PageInfo. TestServer.start has to come first so the request
 * has a server to reach. BaseRequestTest.run drives the request and returns its result code.
 */
package com.letv.autoapk.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.letv.autoapk.TestServer;
import com.letv.autoapk.base.net.BaseRequestTest;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.context.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A request class of the tree, through BaseRequest, ApiClient and Volley, to the stand-in over loopback. */
@RunWith(RobolectricTestRunner.class)
public class FinderHotListRequestTest {

	@Test
	public void readsOnePageOfTheHotList() throws Exception {
		TestServer.start();
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "1");
		params.put("pageSize", "2");
		params.put("tenantId", MyApplication.getInstance().getTenantId());
		List<PraiseItem> items = new ArrayList<PraiseItem>();
		PageInfo paging = new PageInfo();
		FinderHotListRequest request = new FinderHotListRequest(RuntimeEnvironment.getApplication());
		request.setParams(params).setOutputs(items, paging);

		// With pageSize 2 the list must hold exactly two items, and a total page count above 1
		// shows the server holds more than two.
		assertEquals(0, BaseRequestTest.run(request, 0));
		assertEquals(2, items.size());
		assertFalse(items.get(0).getInfo().getTitle().isEmpty());
		assertEquals(1, paging.getCurrentPage());
		assertTrue(paging.getTotalPage() > 1);
	}
}
