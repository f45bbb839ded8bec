/*
 * Shows search results under a fixed search bar, with a strip of category tags that filter by
 * video type and a list that loads further pages. onCreateView inflates the result views, then
 * stacks the header, a SearchStateView and a hidden recent-keyword panel in one RelativeLayout.
 * loadData fetches page 1 and loadNextPage the following one; both hand resultItems, pagingInfo
 * and tagMap to the request as outputs. The listener classes read and change fields such as
 * searchEditText, videoType, selectedTag and tagMap, then call search or refreshResultView, which
 * replace the state view. The firstPage flag decides whether tags are rebuilt or kept.
 */
package com.letv.autoapk.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.letv.autoapk.R;
import com.letv.autoapk.base.fragment.BaseFragment;
import com.letv.autoapk.base.net.PageInfo;
import com.letv.autoapk.base.net.ResponseHandler;
import com.letv.autoapk.common.log.Analytics;
import com.letv.autoapk.context.MyApplication;
import com.letv.autoapk.dao.SearchHistoryDao;
import com.letv.autoapk.dao.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultFragment extends BaseFragment {

    private String logTag = "SearchResultFragment";
    private View resultContainer = null;
    View tagLayout = null;
    LinearLayout tagContainer;
    PullToRefreshListView resultListView;
    private SearchResultAdapter resultAdapter; // 搜索结果列表adapter
    /**
     * Replaced by each loadData and handed to the request as an output; loadNextPage reads its
     * current and total page from it.
     */
    PageInfo pagingInfo;
    /**
     * Sent as the videoType request parameter; "0" means all types, other values come from tagMap
     * via TagClickListener.
     */
    String videoType = "0"; // 视频类型:搜索条件
    /**
     * Keyword actually sent to the server; set from the arguments in onCreate and by search,
     * unlike searchKeyword, which holds the raw field text read on Enter.
     */
    private String keyword = "";
    Context context;

    List<String> recentKeywords = new ArrayList<String>();
    private SearchHistoryDao historyDao;
    private List<String> tagNames;
    private ListView historyListView;
    /**
     * The same list instance is given to the adapter and to each request, so changes to it show up
     * in the list after notifyDataSetChanged.
     */
    private List<SearchItem> resultItems;

    private RelativeLayout searchBarLayout;
    private RelativeLayout rootLayout;
    EditText searchEditText;
    String searchKeyword;
    RelativeLayout recentKeywordLayout;
    /**
     * True for a fresh search: loadData then clears tagMap, the request gets true, and renderTags
     * rebuilds the names; loadNextPage and refreshResultView set it false so the tags are kept.
     */
    private boolean firstPage = true;
    /**
     * Maps a tag name to its videoType value; filled through the request outputs on the first
     * page.
     */
    Map<String, String> tagMap;
    /**
     * Name of the highlighted tag; renderTags highlights a tag only when this and videoType both
     * match it.
     */
    String selectedTag = "全部";
    ImageView clearButton;

    // 刷新类型， 下拉刷新，上拉刷新
    private final int pullDownType = 1;
    private final int pullUpType = 2;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tagNames = new ArrayList<String>();
        resultItems = new ArrayList<SearchItem>();
        tagMap = new HashMap<String, String>();

        // Throws if the fragment was created without an arguments Bundle; opened without a keyword
        // (home's search icon) it starts empty.
        keyword = getArguments().getString("keyword", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        historyDao = (SearchHistoryDao) MyApplication.getInstance().getDao(SearchHistoryDao.class.getName());
        // Runs before createRootView so tagLayout, tagContainer and the list exist before the
        // state view, whose callbacks use them, is created.
        initResultViews(inflater);
        createRootView();
        // 创建3个view， 搜索框头部view，状态view, 无结果view
        return rootLayout;
    }

    private View createRootView() {
        rootLayout = new RelativeLayout(getActivity());

        headerLayout = (RelativeLayout) View.inflate(activity, R.layout.common_view, null); // 用作拼接view的容器
        searchBarLayout = (RelativeLayout) View.inflate(activity, R.layout.search_bar_header, null);
        headerContainer = (RelativeLayout) headerLayout.findViewById(R.id.container); // 动态占位置用的
        headerContainer.addView(searchBarLayout); // 动态添加view
        initSearchBar();
        RelativeLayout.LayoutParams bParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, activity
                .dpToPx(50.0F));
        bParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        rootLayout.addView(headerLayout, bParams);

        resultView = createStateView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                             RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerLayout.getId());
        rootLayout.addView(resultView, params);
        resultView.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        // Added after the state view so, once visible, the recent-keyword panel draws above the
        // results; it starts hidden.
        recentKeywordLayout = (RelativeLayout) View.inflate(activity, R.layout.recent_keyword_layout, null);
        rootLayout.addView(recentKeywordLayout, layoutParams);
        historyListView = (ListView) recentKeywordLayout.findViewById(R.id.listView);
        recentKeywordLayout.setVisibility(View.GONE); // 先隐藏弹出历史搜索的 框
        return rootLayout;
    }

    View resultView;

    private void initResultViews(LayoutInflater inflater) {
        resultContainer = inflater.inflate(R.layout.fragment_search_result, null);
        tagLayout = inflater.inflate(R.layout.recently_search_docker, null);
        tagContainer = (LinearLayout) tagLayout.findViewById(R.id.tag_container);
        resultListView = (PullToRefreshListView) resultContainer.findViewById(R.id.lv_search_result_list);
        // Only the pull from the list's end is enabled, so the gesture reaches onPullUpToRefresh
        // of the refresh listener.
        resultListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END); // 设置刷新模式
        View footer = activity.getLayoutInflater().inflate(R.layout.footer, null);
        resultListView.getRefreshableView().addFooterView(footer);
    }

    private void initSearchBar() {
        searchEditText = (EditText) searchBarLayout.findViewById(R.id.et_search_edit);
        searchEditText.addTextChangedListener(textWatcher);
        searchEditText.setOnKeyListener(keyListener);
        // The watcher and key listener are attached first, so setting the initial keyword also
        // notifies the watcher.
        searchEditText.setText(keyword);
        TextView cancle = (TextView) searchBarLayout.findViewById(R.id.cancle);
        cancle.setOnClickListener(new SearchBackClickListener(this));
        clearButton = (ImageView) searchBarLayout.findViewById(R.id.clearTextImg); // 清空文字
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
    }

    @Override
    protected boolean hasData() {
        if (resultItems != null && resultItems.size() > 0) {
            return true;
        }
        if (firstPage) {
            tagLayout.setVisibility(View.GONE);
            tagContainer.removeAllViews();
        } else {
            renderTags();
        }
        return false;
    }

    /**
     * Stores the tag's videoType value as the view tag for renderTags to compare; a name with no
     * non-empty value in tagMap gets "0", matching videoType "0" for all types.
     */
    public TextView createTagView(String tagName) {
        TextView tagView = new TextView(context);
        tagView.setBackgroundResource(R.color.history_tag_background);
        tagView.setText(tagName);
        tagView.setTextColor(context.getResources().getColor(R.color.common_tag_text_color));
        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tagView.setGravity(Gravity.CENTER_VERTICAL);
        tagView.setTag(TextUtils.isEmpty(tagMap.get(tagName)) ? "0" : tagMap.get(tagName)); // 增加view的tag，保存搜索key
        return tagView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean loadData() {
        // Cleared first so a new search starts from an empty list, which the adapter also shows.
        resultItems.clear();
        if (firstPage) {
            // When firstPage is false, as after a tag switch, tagMap keeps the tags of the earlier
            // response.
            tagMap.clear();
        }
        pagingInfo = new PageInfo();
        SearchRequest request = new SearchRequest(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        params.put("tenantId", MyApplication.getInstance().getTenantId()); // 租户id
        params.put("keyword", keyword); // 关键字
        params.put("videoType", "" + videoType); // 视频类型
        params.put("page", String.valueOf(1)); // 页码
        params.put("pageSize", String.valueOf(20)); // 页大小
        request.setResponseHandler(responseHandler);
        // The fragment's own collections and the firstPage flag are handed over as outputs, which
        // is how results come back, since SearchResultHandler.onResult is empty.
        int code = request.setParams(params).setOutputs(resultItems, pagingInfo, tagMap, firstPage).request(0);
        Analytics.log(logTag, "code:" + code);
        boolean success = true;
        switch (code) {
            default:
                success = false;
                activity.showToast("搜索相关内容失败", Toast.LENGTH_SHORT);
                break;
            case 0:
                break;
            case 1:
                success = false;
                break;
        }
        return success;
    }

    /**
     * Requires a prior loadData, since pagingInfo is created there. Does not clear
     * resultItems. Example: on page 2 of 3 it requests page 3; on page 3 of 3 it shows a toast and
     * returns false without a request.
     */
    final boolean loadNextPage() {
        // Cleared so this request keeps the existing tags and a later empty-result check
        // re-renders them instead of hiding them.
        firstPage = false;
        boolean success = true;
        SearchRequest request = new SearchRequest(getActivity());
        Map<String, String> params = new HashMap<String, String>();
        int nextPage =  pagingInfo.getCurrentPage() + 1; //分页信息获取下一页信息
        if (nextPage <= pagingInfo.getTotalPage()) { //请求下一页，下一页需要小于等于总页数。
            params.put("videoType", "" + videoType); // 视频类型
            params.put("keyword", keyword); // 关键字
            params.put("tenantId", MyApplication.getInstance().getTenantId()); // 租户id
            params.put("page", String.valueOf(nextPage)); // 页码
            params.put("pageSize", String.valueOf(20)); // 页大小
            request.setResponseHandler(responseHandler);
            int code = request.setParams(params).setOutputs(resultItems, pagingInfo, tagMap, firstPage).request(0);
            Analytics.log(logTag, "code:" + code);
            switch (code) {
                default:
                    success = false;
                    activity.showToast("获取搜索内容失败", Toast.LENGTH_SHORT);
                    break;
                case 0:
                    break;
                case 1:
                    success = false;
                    break;
            }
        } else {
            success = false;
            activity.showToast("没有更多数据了", Toast.LENGTH_SHORT);
        }
        return success;
    }

    Handler handler = new Handler();

    /**
     * Declared after handler because field initializers run in source order; placed before it,
     * this would receive null.
     */
    ResponseHandler responseHandler = new SearchResultHandler(this, handler);

    /**
     * resultAdapter exists only after createContentView, so this must not run earlier.
     */
    final void onLoadComplete() {
        resultListView.onRefreshComplete();
        resultAdapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView() {
        renderTags(); // 已经从请求返回中获取了分组标签
        resultAdapter = new SearchResultAdapter(resultItems, context, this);

        resultListView.setOnRefreshListener(refreshListener);
        resultListView.getRefreshableView().setAdapter(resultAdapter);

        return resultContainer;
    }

    @Override
    protected void handleMessage(Message msg) {

    }

    @Override
    protected View createStateView() {
        stateView = new SearchStateView(this, activity);
        stateView.load();
        return stateView;
    }

    /**
     * tagNames holds the tag names. The "all" entry comes first, then the map's keys in
     * HashMap iteration order, which is unordered.
     */
    public void fillTags(Map<String, String> names) {
        tagNames.clear();
        tagNames.add(getResources().getString(R.string.search_all));
        for (String s : names.keySet()) {
            tagNames.add(s);
        }
    }

    /**
     * Builds one TextView per name into tagContainer and places tagLayout below the header; names
     * are rebuilt from tagMap only on the first page.
     */
    private void renderTags() {
        if (firstPage) {
            fillTags(tagMap); // 头部加上默认的全部tag
        }

        // Old children are removed so repeated renders do not stack duplicate tags.
        if (tagContainer.getChildCount() > 0) {
            tagContainer.removeAllViews();
        }
        for (int i = 0; i < tagNames.size(); i++) {
            // tagLayout must have no parent before the addView below, which otherwise throws;
            // removing a view that is not a child does nothing.
            rootLayout.removeView(tagLayout); // 先移除
            final String tagName = tagNames.get(i);
            TextView tagView = createTagView(tagName); // tag view创建
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 20, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            tagContainer.addView(tagView, params);

            Object tag = tagView.getTag();
            // Example: after a tap on a tag whose value is "3", videoType is "3" and selectedTag
            // is its name, so only that view is highlighted.
            if (tag != null && videoType.equals(tag) && tagName.equals(selectedTag)) { // 初始化。设置选中的tag
                tagView.setBackgroundResource(R.drawable.more_tag_background);
                tagView.setTextColor(context.getResources().getColor(R.color.common_selected_tag_text));
            }

            tagView.setOnClickListener(new TagClickListener(this, tagName));
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                                   RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());

        // Added last so the strip draws above the state view added earlier.
        rootLayout.addView(tagLayout, layoutParams);
        tagLayout.setVisibility(View.VISIBLE);
    }

    // 刷新结果布局的状态view
    final void refreshResultView() {
        firstPage = false;
        // 刷新状态view
        rootLayout.removeView(resultView);
        resultView = createStateView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                                             RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerLayout.getId());
        rootLayout.addView(resultView, params);
        tagLayout.setVisibility(View.VISIBLE);
        tagLayout.bringToFront();
    }

    /**
     * 保存搜索记录
     *
     * @param info
     */
    public void saveHistory(SearchHistoryInfo info) {
        historyDao.save(info);
    }

    /**
     * Built at construction; the listener only stores the fragment, and initSearchBar attaches it
     * to the field.
     */
    View.OnKeyListener keyListener = new SearchKeyListener(this);

    /**
     * Hides the soft keyboard only when the input method is active, using the view's window token.
     */
    void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext()
                                                                             .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }

    /**
     * Starts a fresh search for trimKey: firstPage true makes the next load rebuild tags, and the
     * state view is replaced as in refreshResultView. videoType and selectedTag keep their current
     * values.
     */
    void search(String trimKey) {
        firstPage = true;
        keyword = trimKey;
        rootLayout.removeView(resultView);
        resultView = createStateView();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, headerLayout.getId());
        rootLayout.addView(resultView, params);
        tagLayout.setVisibility(View.VISIBLE);
        tagLayout.bringToFront();
    }

    TextWatcher textWatcher = new SearchTextWatcher(this);

    OnRefreshListener2<ListView> refreshListener = new SearchRefreshListener(this);
}
