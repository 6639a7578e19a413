/*
 * Shows a web page in a WebView, loading the address passed under the "url" argument, and the back
 * button pops this fragment. Page events go to a ProductDetailWebViewClient bound to this
 * fragment. onDestroyView dismisses the loading dialog so it does not outlive the page.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.tormerio.base.views.LoadingDialog;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageBaseFragment;

/**
 * 商品图文详情网页，mailto链接由ProductDetailWebViewClient转为分享
 */
public class Product_AdDetailFragment extends Home_PageBaseFragment {

	LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.product_ad_detail_fragment, container, false);
		view.findViewById(R.id.product_ad_detail_backB).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigationFragment.pop();
			}
		});
		// The activity also serves as the dialog's listener.
		loadingDialog = new LoadingDialog(activity, R.style.LoadingDialogStyle, activity);
		WebView webView = (WebView) view.findViewById(R.id.product_ad_detail_webV);
		webView.setWebViewClient(new ProductDetailWebViewClient(this));
		// The arguments must hold "url" before this view is created.
		webView.loadUrl(getArguments().getString("url"));
		return view;
	}

	@Override
	public void onDestroyView() {
		loadingDialog.dismiss();
		super.onDestroyView();
	}
}
