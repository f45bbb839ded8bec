package com.letv.autoapk.ui.discover;

import android.content.Context;
import android.text.TextUtils;

import com.letv.autoapk.base.data.BaseInfo;
import com.letv.autoapk.base.net.BaseRequest;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.utils.ConnectionUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the hot list. params must be {List<PraiseItem>, PageInfo}, in that order.
 */
class FinderHotListRequest extends BaseRequest
{
	private Context context;

	public FinderHotListRequest(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	protected String getPath()
	{
		return "/getFinderHotList";
	}

	@Override
	protected void putParams(Map<String, String> params)
	{
		params.put("clientId", ConnectionUtils.getClientId(context));
	}

	@Override
	protected int parse(int succeed, String message, String response,
								Object[] params) throws JSONException
	{
		// Parses only on code 0 with a non-empty body. succeed is returned unchanged, and a
		// JSONException propagates to the caller.
		if (succeed == 0)
		{
			if (!TextUtils.isEmpty(response))
			{
				List<PraiseItem> result = (List<PraiseItem>) params[0];
				PageInfo paging = (PageInfo) params[1];
				JSONObject jSONObject = new JSONObject(response);
				// Throws if "list" is missing. Entries added before a failure stay in result.
				JSONArray list = jSONObject.getJSONArray("list");
				for (int i = 0; i < list.length(); i++)
				{
					PraiseItem lActivity = new PraiseItem();
					BaseInfo activity = new BaseInfo();
					JSONObject dbObject = list.getJSONObject(i);
					// Every entry needs a "video" object, since optJSONObject gives null without
					// one.
					JSONObject tempObject =  dbObject.optJSONObject("video");
					activity.setTitle(tempObject.optString("videoTitle"));
					activity.setVideoId(tempObject.optString("videoId"));
					activity.setAlbumId(tempObject.optString("ablumId"));
					activity.setImageUrl(tempObject.optString("videoImage"));
					activity.setChannelId(tempObject.optString("videoChannelId"));
					activity.setShareUrl(tempObject.optString("videoShareUrl"));
					activity.setDescription(tempObject.optString("videoDesc"));
					activity.setDetailType(tempObject.optInt("detailType"));
					activity.setDownloadPlatform(tempObject.optString("downloadPlatform"));
					lActivity.setInfo(activity);
					// Only 1 counts as praised; a missing or other value is false.
					lActivity.setSupported(dbObject.optInt("hasSupport") == 1);
					lActivity.setSupportCount(dbObject.optInt("supportCount"));
					// Appends rather than replaces, so a fresh load must clear the list first.
					result.add(lActivity);
				}

				JSONObject page = jSONObject.optJSONObject("page");
				// Without "page", paging keeps its previous values.
				if (page != null)
				{
					paging.setCurrentPage(page.optInt("currentPage"));
					paging.setTotalCount(page.optInt("totalCount"));
					paging.setTotalPage(page.optInt("totalPage"));
				}
			}
		}
		return succeed;
	}

}
