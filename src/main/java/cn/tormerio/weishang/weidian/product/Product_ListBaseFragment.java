package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestDelegate;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.PageInfoBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageBaseFragment;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表页和搜索页共用：分页加载商品、下拉刷新列表、回到顶部、点击商品打开详情
 */
public abstract class Product_ListBaseFragment extends Home_PageBaseFragment implements HttpRequestDelegate {

	List<WShopNameListBean> productList = new ArrayList<WShopNameListBean>();
	/**
	 * count stays -1 until a page has loaded.
	 */
	PageInfoBean pageInfo = new PageInfoBean();
	int currentPage = 0;
	PullToRefreshListView refreshListView;
	View backTopView;
	/**
	 * Ends the pull-to-refresh state; every page sends it 120001 when a page request ends.
	 */
	Handler handler;
	Product_PageListViewAdapter_3 adapter;

	String serverUrl;
	HttpRequest httpRequest;
	private String listUrl;
	private int requestedPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		httpRequest = new HttpRequest(activity);
		adapter = new Product_PageListViewAdapter_3(productList, activity);
	}

	/**
	 * Binds the list part shared by both pages (layout product_list_part) in a new page view.
	 */
	void initListViews(View view, PullToRefreshBase.OnRefreshListener2<ListView> refreshListener, ListView.OnScrollListener scrollListener) {
		// Found first: setting the scroll listener calls it at once.
		backTopView = view.findViewById(R.id.product_list_backTopV);
		refreshListView = (PullToRefreshListView) view.findViewById(R.id.product_list_refreshListView);
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(refreshListener);
		final ListView listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ProductDetail_PageFragment fragment = new ProductDetail_PageFragment();
				Bundle args = new Bundle();
				args.putString("id", productList.get(position).getId());
				fragment.setArguments(args);
				navigationFragment.push(fragment, true);
			}
		});
		backTopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
	}

	/**
	 * The page's own request parameters (category codes or keyword).
	 */
	abstract void putPageParams(Map<String, String> params);

	/**
	 * Forgets the loaded count, so pulling up waits for page 1 of the new request.
	 */
	void resetPageInfo() {
		pageInfo = new PageInfoBean();
	}

	/**
	 * Loads page 1 again with the page's current choice.
	 */
	void reloadFirstPage() {
		resetPageInfo();
		loadPage(1);
	}

	/**
	 * Page 1 replaces the list, later pages are appended.
	 */
	void loadPage(int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppsUtil.getWSBrandInfoId(activity));
		params.put("current", page + "");
		params.put("pageSize", "10");
		putPageParams(params);
		requestedPage = page;
		// A new String object each time, so only the answer to the latest request matches.
		listUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProductList.action").toString();
		httpRequest.post(this, listUrl, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {
		if (url == listUrl) {
			try {
				PageInfoBean info = JSON.parseObject(AppsUtil.subStringToString(response), PageInfoBean.class);
				if (info != null) {
					pageInfo = info;
					if (requestedPage == 1) {
						productList.clear();
					}
					if (info.getPageList() != null) {
						productList.addAll(info.getPageList());
					}
					currentPage = requestedPage;
					adapter.notifyDataSetChanged();
					if (requestedPage == 1) {
						refreshListView.getRefreshableView().setSelection(0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(120001);
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		handler.sendEmptyMessage(120001);
	}
}
