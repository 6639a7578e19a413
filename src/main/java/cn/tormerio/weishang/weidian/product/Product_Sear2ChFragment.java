/*
 * Lists products for a search keyword, reusing the list and paging of Product_ListBaseFragment.
 * keyword is sent as the "keyword" parameter in every page request. No page is requested in
 * onCreate, so the list starts empty. The search button runs the pull-down path of
 * SearchRefreshListener. A receiver for the "Product_SearChFragment" local broadcast lives from
 * onCreate to onDestroy.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.tormerio.weishang.R;

import java.util.Map;

/**
 * 搜索：按关键字分页显示名称含关键字的商品
 */
public class Product_Sear2ChFragment extends Product_ListBaseFragment {

	EditText searchEdit;
	/**
	 * Starts empty and is sent as the keyword parameter.
	 */
	String keyword = "";

	private SearchReceiver searchReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SearchRefreshHandler receives the 120001 that the base class sends when each page
		// request ends.
		handler = new SearchRefreshHandler(this);
		searchReceiver = new SearchReceiver(this);
		LocalBroadcastManager.getInstance(activity).registerReceiver(searchReceiver, new IntentFilter("Product_SearChFragment"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_search_fragment, container, false);
		initListViews(view, new SearchRefreshListener(this), new SearchScrollListener(this));
		searchEdit = (EditText) view.findViewById(R.id.product_search_editET);
		view.findViewById(R.id.product_search_searchB).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search button runs what a pull down runs.
				new SearchRefreshListener(Product_Sear2ChFragment.this).onPullDownToRefresh(refreshListView);
			}
		});
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(searchReceiver);
	}

	@Override
	void putPageParams(Map<String, String> params) {
		params.put("keyword", keyword);
	}
}
