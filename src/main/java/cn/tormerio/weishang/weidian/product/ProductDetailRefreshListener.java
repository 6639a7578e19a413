package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.CallBackListener;

/**
 * Each callback requests the product detail and then the brand info on the detail fragment,
 * always in that order.
 */
final class ProductDetailRefreshListener implements CallBackListener {
	final ProductDetail_PageFragment detailFragment;

	ProductDetailRefreshListener(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void CallBackListen() {
		detailFragment.requestProductDetail();
		detailFragment.requestBrandInfo();
	}

}
