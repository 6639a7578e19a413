/*
 * Share menu action: it dismisses the popup and, if product detail is loaded, opens the activity's
 * share dialog. Price and image come from the selected model, or else from the product's first
 * model and first image. With a member id, the dialog gets a store title and the product name;
 * without one it gets the product name and the price.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.weishang.R;

final class ShareClickListener implements View.OnClickListener {
	final ProductDetail_PageFragment detailFragment;

	ShareClickListener(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void onClick(View view) {
		detailFragment.menuPopupWindow.dismiss();
		// These empty defaults stay when nothing fits, e.g. an empty model list with no selected
		// model leaves price as "".
		String price = "";
		String imageUrl = "";
		String productUrl = "";
		if (detailFragment.productDetail != null) {
			if (detailFragment.selectedModel == null) {
				if ((detailFragment.productDetail.getProductModelList() != null) && (detailFragment.productDetail.getProductModelList().size() > 0)) {
					// The price is prefixed with "￥ " whichever source supplies it.
					price = "￥ " + AppsUtil.getDoubleDigit(detailFragment.productDetail.getProductModelList().get(0)
							.getPrice());
				}
			} else {
				// A selected model takes priority for the price, and for the image in the next
				// check.
				price = "￥ " + AppsUtil.getDoubleDigit(detailFragment.selectedModel.getPrice());
			}
			if (detailFragment.selectedModel == null) {
				if ((detailFragment.productDetail.getProductImageList() != null) && (detailFragment.productDetail.getProductImageList().size() > 0)) {
					imageUrl = detailFragment.productDetail.getProductImageList().get(0).getImageUrl();
				}
			} else {
				imageUrl = detailFragment.selectedModel.getImageUrl();
			}
			productUrl = detailFragment.productDetail.getProductUrl();
			if (!TextUtils.isEmpty(AppsUtil.getWSMemBerId(detailFragment.activity))) {
				// The title falls back from brand name to main shop name to the shop_name_default
				// string, moving on whenever the current one is empty.
				detailFragment.activity.showShareDialog("", 
						TextUtils.isEmpty(AppsUtil.getBrandName(detailFragment.activity)) 
						? (TextUtils.isEmpty(AppsUtil.getMainShopName(detailFragment.activity)) 
								? detailFragment.getResources().getString(R.string.shop_name_default) : AppsUtil.getMainShopName(detailFragment.activity)) 
								: AppsUtil.getBrandName(detailFragment.activity), 
						detailFragment.productDetail.getProductname(), 
						productUrl, 
						imageUrl, false);
			} else {
				// Without a member id, the text is the price above.
				detailFragment.activity.showShareDialog("", 
						detailFragment.productDetail.getProductname(), 
						price, 
						productUrl, imageUrl, false);
			}

		} else {
			// This shows when no product detail is loaded.
			Toast.makeText(detailFragment.activity, "暂无数据分享!", Toast.LENGTH_SHORT).show();
		}
	}
}
