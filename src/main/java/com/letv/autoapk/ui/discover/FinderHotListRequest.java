/*
 * Requests the discover hot list from the getFinderHotList path, adding the client id to the
 * caller's parameters, and parses the reply into PraiseItem rows and page counts. Callers pass
 * outputs as a list of PraiseItem first and a PageInfo second; parse appends to the list without
 * clearing it, so callers clear it first when needed.
 */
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
		if (succeed == 0)
		{
			if (!TextUtils.isEmpty(response))
			{
				List<PraiseItem> result = (List<PraiseItem>) params[0];
				PageInfo paging = (PageInfo) params[1];
				JSONObject jSONObject = new JSONObject(response);
				// getJSONArray throws JSONException when list is missing, which propagates out of
				// parse; fields inside each video use opt getters, so absent values become empty
				// strings or 0.
				JSONArray list = jSONObject.getJSONArray("list");
				for (int i = 0; i < list.length(); i++)
				{
					PraiseItem item = new PraiseItem();
					BaseInfo info = new BaseInfo();
					JSONObject entry = list.getJSONObject(i);
					JSONObject video =  entry.optJSONObject("video");
					info.setTitle(video.optString("videoTitle"));
					info.setVideoId(video.optString("videoId"));
					info.setAlbumId(video.optString("ablumId"));
					info.setImageUrl(video.optString("videoImage"));
					info.setChannelId(video.optString("videoChannelId"));
					info.setShareUrl(video.optString("videoShareUrl"));
					info.setDescription(video.optString("videoDesc"));
					info.setDetailType(video.optInt("detailType"));
					info.setDownloadPlatform(video.optString("downloadPlatform"));
					item.setInfo(info);
					// Only hasSupport equal to 1 counts as praised; any other or missing value
					// gives false.
					item.setSupported(entry.optInt("hasSupport") == 1);
					item.setSupportCount(entry.optInt("supportCount"));
					result.add(item);
				}

				JSONObject page = jSONObject.optJSONObject("page");
				// Without a page object the PageInfo keeps its previous values.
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
