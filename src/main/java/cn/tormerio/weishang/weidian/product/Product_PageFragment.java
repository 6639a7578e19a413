/*
 * Lists products by category on top of the paging in Product_ListBaseFragment. onCreate installs
 * the handler that ends pull-to-refresh on message 120001 and builds the category and sub-category
 * adapters with their click listeners. It also registers for two local broadcasts and requests
 * both the category list and page 1. Tapping the title turns the arrow up, colors the name and
 * drops the category popup below it, and PageDismissListener receives the dismiss. categoryCode
 * and subCategoryCode go into every page request through putPageParams. httpRequestDidFinish
 * handles the category answer itself and passes every other answer to the base class.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.distribution_adapter.AppsSearchTypeAdapter;
import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.vo.AppsSearchTypeBean;
import cn.tormerio.weishang.R;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表：标题点开分类弹出框，按分类/子分类分页显示商品
 */
public class Product_PageFragment extends Product_ListBaseFragment {

	TextView categoryNameView;
	ImageView arrowView;
	PopupWindow categoryPopup;
	List<AppsSearchTypeBean> categoryList;
	AppsSearchTypeAdapter categoryAdapter;
	AppsSearchTypeAdapter subCategoryAdapter;
	/**
	 * Empty codes mean no category is chosen; reloadFirstPage then shows the all-products title.
	 */
	String categoryCode = "";
	String subCategoryCode = "";
	int selectedCategoryIndex = 0;
	int selectedSubCategoryIndex = 0;

	private String categoryUrl;
	private PageReceiver pageReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the page request below, since the base class sends 120001 to this handler
		// when each page request ends.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == 120001) {
					refreshListView.onRefreshComplete();
				}
			}
		};
		// categoryList is still null here; setDatas fills the adapter when the category answer
		// arrives.
		categoryAdapter = new AppsSearchTypeAdapter(categoryList, activity);
		categoryAdapter.setOnItemClickListener(new PageCategoryClickListener(this));
		// Starts with no data.
		subCategoryAdapter = new AppsSearchTypeAdapter(null, activity);
		subCategoryAdapter.setOnItemClickListener(new PageSubCategoryClickListener(this));
		pageReceiver = new PageReceiver(this);
		IntentFilter filter = new IntentFilter("Product_PageFragment");
		filter.addAction("Product_PageFragment_all");
		// One receiver for both actions; it is unregistered in onDestroy.
		LocalBroadcastManager.getInstance(activity).registerReceiver(pageReceiver, filter);
		loadCategoryList();
		// Page 1 is requested with both codes empty.
		loadPage(1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_page_fragment, container, false);
		// Binds the shared list part before the title views of this page.
		initListViews(view, new Page2RefreshListener(this), new PageScrollListener(this));
		// A view made again after a pop keeps the category name the old one showed.
		CharSequence categoryName = categoryNameView == null ? null : categoryNameView.getText();
		categoryNameView = (TextView) view.findViewById(R.id.product_page_categoryNameTV);
		arrowView = (ImageView) view.findViewById(R.id.product_page_arrowV);
		if (categoryName != null) {
			categoryNameView.setText(categoryName);
		}

		View popupView = inflater.inflate(R.layout.category_popup, null);
		((ListView) popupView.findViewById(R.id.category_popup_categoryLV)).setAdapter(categoryAdapter);
		((ListView) popupView.findViewById(R.id.category_popup_subCategoryLV)).setAdapter(subCategoryAdapter);
		// Full width, 300dp tall and focusable.
		categoryPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 300.0F), true);
		// A background lets a touch outside the popup close it.
		categoryPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// PageDismissListener receives every dismiss, whether it comes from a choice or an outside
		// touch.
		categoryPopup.setOnDismissListener(new PageDismissListener(this));

		final View titleView = view.findViewById(R.id.product_page_titleV);
		titleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The up arrow and the open-state color mark the popup as open.
				arrowView.setBackgroundResource(R.drawable.shell_category_arrow_up);
				categoryNameView.setTextColor(getResources().getColor(R.color.shell_category_open));
				categoryPopup.showAsDropDown(titleView);
			}
		});
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismissed together with the view, so the popup does not stay on screen for a destroyed
		// view.
		categoryPopup.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(pageReceiver);
	}

	@Override
	void putPageParams(Map<String, String> params) {
		params.put("categoryCode", categoryCode);
		params.put("subCategoryCode", subCategoryCode);
	}

	/**
	 * Shows "全部商品" again once the codes are cleared, then loads page 1.
	 */
	@Override
	void reloadFirstPage() {
		// Needs the view, because categoryNameView is set in onCreateView.
		if (categoryCode.length() == 0) {
			categoryNameView.setText(R.string.shell_all_products);
		}
		super.reloadFirstPage();
	}

	private void loadCategoryList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppsUtil.getWSBrandInfoId(activity));
		// Builds a new String object each time, so httpRequestDidFinish can tell the category
		// answer apart by reference.
		categoryUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProductTypeList.action").toString();
		httpRequest.post(this, categoryUrl, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {
		if (url == categoryUrl) {
			try {
				// A parse error is logged, and the adapter keeps its previous list.
				categoryList = JSON.parseArray(AppsUtil.subStringToString(response), AppsSearchTypeBean.class);
				categoryAdapter.setDatas(categoryList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			super.httpRequestDidFinish(request, url, response);
		}
	}
}
