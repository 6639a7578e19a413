/*
 * Holds the product detail fragment; it overrides no Handler method, so messages get the default
 * handling.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;

final class ProductDetailHandler extends Handler {
	final ProductDetail_PageFragment detailFragment;

	ProductDetailHandler(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}
}
