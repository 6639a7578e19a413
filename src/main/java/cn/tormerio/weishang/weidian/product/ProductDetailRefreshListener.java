package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.CallBackListener;

/**
 * Each callback runs access$4400 and then access$4500 on the detail fragment, always in that
 * order.
 */
final class ProductDetailRefreshListener implements CallBackListener {
	final ProductDetail_PageFragment detailFragment;

	ProductDetailRefreshListener(ProductDetail_PageFragment paramProductDetail_PageFragment) {
		detailFragment = paramProductDetail_PageFragment;
	}

	@Override
	public final void CallBackListen() {
		ProductDetail_PageFragment.access$4400(detailFragment);
		ProductDetail_PageFragment.access$4500(detailFragment);
	}

}
