/*
 * Loads one product's detail and the shop info, then shows the product's images in a pager with
 * dots, its name and its lowest model price. onCreate registers a receiver for the "gps" local
 * broadcast and posts both requests. The detail answer arrives in httpRequestDidFinish, which
 * keeps it, sets locationFlag to "0" and wraps the product in a one-row
 * Product_PageListViewAdapter_3 that the buy button uses. Views may be created before or after the
 * answer, so both onCreateView and httpRequestDidFinish call refreshView once the other half
 * exists. A failed or unreadable answer shows the reload button.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestDelegate;
import cn.tormerio.base.utilities.ResourceUtil;
import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.BrandInfoBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopNameListBean;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageBaseFragment;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品详情：图片、名称、价格，购买时由商品列表Adapter弹出选择规格的对话框
 */
public class ProductDetail_PageFragment extends Home_PageBaseFragment implements HttpRequestDelegate, LoadingDialogListener {

	BrandInfoBean brandInfo;
	/**
	 * 详情加载成功前为"-1"，此时收到"gps"广播会重新请求详情
	 */
	String locationFlag = "-1";
	/**
	 * Index that refreshView restores in the pager when it is below the image count; starts at the
	 * first image.
	 */
	int currentImageIndex = 0;
	WProuctDetailBean productDetail;
	WProductModeListBean selectedModel;
	PageIndicatorView pageIndicator;
	PopupWindow menuPopupWindow;
	ProductDetailHandler backHandler = new ProductDetailHandler(this);
	ProductDetailHandler tabHandler = new ProductDetailHandler(this);

	private String productId;
	private String serverUrl;
	private String detailUrl;
	private HttpRequest httpRequest;
	private LoadingDialog loadingDialog;
	private GpsReceiver gpsReceiver;
	private Product_PageListViewAdapter_3 adapter;

	private View contentView;
	private View reloadView;
	private ViewPager imagePager;
	private TextView nameView;
	private TextView priceView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the id is sent as an empty string.
		productId = getArguments() == null ? "" : getArguments().getString("id");
		serverUrl = AppsDataInfo.getInstance(activity).getServer();
		httpRequest = new HttpRequest(activity);
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialogStyle, this);
		gpsReceiver = new GpsReceiver(this);
		// Registered here and unregistered in onDestroy, so the receiver lives as long as the
		// fragment, not as long as its view.
		LocalBroadcastManager.getInstance(activity).registerReceiver(gpsReceiver, new IntentFilter("gps"));
		// Both requests start before any view exists. reloadView and contentView are still null,
		// which the null checks in requestProductDetail and httpRequestDidFinish allow for.
		requestProductDetail();
		requestBrandInfo();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_detail_fragment, container, false);
		contentView = view.findViewById(R.id.product_detail_contentV);
		reloadView = view.findViewById(R.id.product_detail_reloadB);
		imagePager = (ViewPager) view.findViewById(R.id.product_detail_imagePager);
		pageIndicator = (PageIndicatorView) view.findViewById(R.id.product_detail_indicator);
		nameView = (TextView) view.findViewById(R.id.product_detail_nameTV);
		priceView = (TextView) view.findViewById(R.id.product_detail_priceTV);
		imagePager.setOnPageChangeListener(new PageChangeListener(this));

		view.findViewById(R.id.product_detail_backB).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigationFragment.pop();
			}
		});
		view.findViewById(R.id.product_detail_cartB).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new PopBackListener(ProductDetail_PageFragment.this).Back(0);
			}
		});
		final View menuButton = view.findViewById(R.id.product_detail_menuB);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// menuPopupWindow is built further down in this method, before any click can
				// arrive.
				menuPopupWindow.showAsDropDown(menuButton);
			}
		});
		reloadView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ProductDetailRefreshListener(ProductDetail_PageFragment.this).CallBackListen();
			}
		});
		view.findViewById(R.id.product_detail_buyB).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Buying acts like a tap on row 0 of the one-product adapter; adapter stays null
				// until the detail has loaded.
				new PageListItemClickListener(adapter, 0).onClick(v);
			}
		});
		view.findViewById(R.id.product_detail_webDetailTV).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Product_AdDetailFragment fragment = new Product_AdDetailFragment();
				Bundle bundle = new Bundle();
				// Passes the product's web page address under "url", which
				// Product_AdDetailFragment loads.
				bundle.putString("url", productDetail.getProductUrl());
				fragment.setArguments(bundle);
				navigationFragment.push(fragment, true);
			}
		});

		View menuView = inflater.inflate(R.layout.product_detail_menu, null);
		menuView.findViewById(R.id.product_detail_menu_shareTV).setOnClickListener(new ShareClickListener(this));
		menuView.findViewById(R.id.product_detail_menu_homeTV).setOnClickListener(new PopToHomeClickListener(this));
		// The final true makes the popup focusable.
		menuPopupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		menuPopupWindow.setOutsideTouchable(true);

		// The detail may have loaded while no view existed, for example before this view was first
		// created or while it was rebuilt, so the new views are filled at once.
		if (productDetail != null) {
			refreshView();
		}
		return view;
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(activity).unregisterReceiver(gpsReceiver);
		// Dismisses the loading dialog so it does not outlive the fragment.
		onCancelLoadingDialog();
		super.onDestroy();
	}

	/**
	 * 请求商品详情
	 */
	void requestProductDetail() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppsUtil.getWSBrandInfoId(activity));
		params.put("yunxiaobao", "true");
		params.put("id", productId);
		params.put("needProductUrl", "1");
		// Builds a new String object on each call. httpRequestDidFinish compares by reference, so
		// only the answer to the latest detail request is handled.
		detailUrl = new StringBuffer().append(serverUrl).append("/EPlus/product_getProductDetail.action").toString();
		// Null when called from onCreate, before the view exists.
		if (reloadView != null) {
			reloadView.setVisibility(View.GONE);
		}
		loadingDialog.show(ResourceUtil.getString(activity, R.string.loading));
		httpRequest.post(this, detailUrl, params);
	}

	/**
	 * 请求店铺信息，结果由BrandInfoRequestListener保存
	 */
	void requestBrandInfo() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("jsoncallback", "apps123callback");
		params.put("branchInfoId", AppsUtil.getWSBrandInfoId(activity));
		String brandInfoUrl = new StringBuffer().append(serverUrl).append("/EPlus/branch_getBranchInfo.action").toString();
		loadingDialog.show(ResourceUtil.getString(activity, R.string.loading));
		// The answer goes to its own listener, not to this fragment's httpRequestDidFinish, but
		// the request shares the one loading dialog.
		httpRequest.post(new BrandInfoRequestListener(this), brandInfoUrl, params);
	}

	@Override
	public void httpRequestDidFinish(HttpRequest request, String url, String response) {
		// Reference comparison against the detailUrl object built in requestProductDetail.
		if (url == detailUrl) {
			onCancelLoadingDialog();
			WProuctDetailBean detail = null;
			try {
				// A parse error is logged and handled like an empty answer, which shows the reload
				// button.
				detail = JSON.parseObject(AppsUtil.subStringToString(response), WProuctDetailBean.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (detail == null) {
				showReload();
				return;
			}
			productDetail = detail;
			locationFlag = "0";
			// 一个商品的列表，选择规格、加入购物车和立即购买都交给列表Adapter
			WShopNameListBean product = new WShopNameListBean();
			product.setId(detail.getId());
			product.setProductName(detail.getProductname());
			// The first image, when there is one, becomes the row's image; with no images the row
			// gets none.
			if (detail.getProductImageList() != null && detail.getProductImageList().size() > 0) {
				product.setImageUrl(detail.getProductImageList().get(0).getImageUrl());
			}
			// The row shows the lowest model price, for example "58.0" for models priced 58 and
			// 99.9.
			product.setPrice(getLowestPrice());
			List<WShopNameListBean> list = new ArrayList<WShopNameListBean>();
			list.add(product);
			adapter = new Product_PageListViewAdapter_3(list, activity);
			if (contentView != null) {
				refreshView();
			}
		}
	}

	@Override
	public void httpRequestDidFail(HttpRequest request, String error) {
		onCancelLoadingDialog();
		showReload();
	}

	@Override
	public void onCancelLoadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	private void showReload() {
		// Shown only while nothing has loaded; a later failure keeps the already loaded detail on
		// screen.
		if (reloadView != null && productDetail == null) {
			reloadView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 最低的规格价格，没有规格时为""
	 */
	private String getLowestPrice() {
		if (productDetail.getProductModelList() == null) {
			return "";
		}
		// -1 marks that no price has been found yet. The first parsed price replaces it, and after
		// that only smaller prices do.
		double lowest = -1;
		for (WProductModeListBean model : productDetail.getProductModelList()) {
			if (model != null && !TextUtils.isEmpty(model.getPrice())) {
				try {
					double price = Double.parseDouble(model.getPrice());
					if (lowest < 0 || price < lowest) {
						lowest = price;
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
		}
		// Double concatenation gives text like "58.0". For models "99.9", "", "58" and "abc", the
		// empty one is skipped, "abc" is logged and "58.0" is returned; with no readable price the
		// result is "".
		return lowest < 0 ? "" : lowest + "";
	}

	private void refreshView() {
		// Hides a reload button left over from an earlier failure.
		reloadView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
		nameView.setText(productDetail.getProductname());
		String price = getLowestPrice();
		// Prefixes the fullwidth yen sign to the value formatted by AppsUtil.getDoubleDigit; with
		// no price the field stays empty.
		priceView.setText(TextUtils.isEmpty(price) ? "" : "\uffe5" + AppsUtil.getDoubleDigit(price));
		int count = productDetail.getProductImageList() == null ? 0 : productDetail.getProductImageList().size();
		// A new adapter on each refresh. A null image list gives zero pages and zero dots.
		imagePager.setAdapter(new ProductImagePagerAdapter(activity, productDetail.getProductImageList(), new ImageClickListener(this)));
		pageIndicator.setCount(count);
		// 从大图返回时停在刚才点开的图片
		if (currentImageIndex < count) {
			imagePager.setCurrentItem(currentImageIndex);
		}
		// Colors the dot of whichever page the pager now shows.
		pageIndicator.setCurrentPage(imagePager.getCurrentItem());
	}
}
