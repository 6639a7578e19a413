package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.base.utilities.AppsUtil;
import cn.tormerio.base.vo.ws.WProductIMageListBean;
import cn.tormerio.base.vo.ws.WProductModeListBean;

/**
 * Shares the current product, using the selected model's price and image over the first listed
 * model and image.
 */
final class ShareClickListener implements View.OnClickListener {
	final ProductDetail_PageFragment detailFragment;

	ShareClickListener(ProductDetail_PageFragment paramProductDetail_PageFragment) {
		detailFragment = paramProductDetail_PageFragment;
	}

	@Override
	public final void onClick(View paramView) {
		detailFragment.menuPopupWindow.dismiss();
		// These stay empty when no model is selected and the lists are null or empty.
		String str1 = "";
		String str2 = "";
		String str3 = "";
		if (detailFragment.productDetail != null) {
			if (detailFragment.selectedModel == null) {
				if ((detailFragment.productDetail.getProductModelList() != null) && (detailFragment.productDetail.getProductModelList().size() > 0)) {
					str1 = "￥ " + AppsUtil.getDoubleDigit(((WProductModeListBean) detailFragment.productDetail.getProductModelList().get(0))
							.getPrice());
				}
			} else {
				str1 = "￥ " + AppsUtil.getDoubleDigit(detailFragment.selectedModel.getPrice());
			}
			if (detailFragment.selectedModel == null) {
				if ((detailFragment.productDetail.getProductImageList() != null) && (detailFragment.productDetail.getProductImageList().size() > 0)) {
					str2 = ((WProductIMageListBean) detailFragment.productDetail.getProductImageList().get(0)).getImageUrl();
				}
			} else {
				str2 = detailFragment.selectedModel.getImageUrl();
			}
			str3 = detailFragment.productDetail.getProductUrl();
			// With a stored member id, the dialog title falls back from brand name to main shop
			// name to a string resource.
			if (!TextUtils.isEmpty(AppsUtil.getWSMemBerId(detailFragment.activity))) {
				detailFragment.activity.showShareDialog("", 
						TextUtils.isEmpty(AppsUtil.getBrandName(detailFragment.activity)) 
						? (TextUtils.isEmpty(AppsUtil.getMainShopName(detailFragment.activity)) 
								? detailFragment.getResources().getString(2131230726) : AppsUtil.getMainShopName(detailFragment.activity)) 
								: AppsUtil.getBrandName(detailFragment.activity), 
						detailFragment.productDetail.getProductname(), 
						str3, 
						str2, false);
			} else {
				// Without a member id, the text is the price above.
				detailFragment.activity.showShareDialog("", 
						detailFragment.productDetail.getProductname(), 
						str1, 
						str3, str2, false);
			}

		} else {
			// 0 is Toast.LENGTH_SHORT. This shows when no product detail is loaded.
			Toast.makeText(detailFragment.activity, "暂无数据分享!", 0).show();
		}
	}
}
