package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;

import cn.tormerio.base.vo.ws.WProductIMageListBean;

/**
 * Opens the tapped product image in an image fragment pushed onto the detail page's navigation
 * stack.
 */
final class ImageClickListener implements ImageClickCallback {

	final ProductDetail_PageFragment detailFragment;

	ImageClickListener(ProductDetail_PageFragment paramProductDetail_PageFragment) {
		detailFragment = paramProductDetail_PageFragment;
	}

	@Override
	public final void click(int paramInt) {
		// The index is stored before navigating. It must be valid for the product image list, or
		// get throws.
		detailFragment.currentImageIndex = paramInt;
		Product_ImageDetailFragment localProduct_ImageDetailFragment = new Product_ImageDetailFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString("imageUrl", (((WProductIMageListBean) detailFragment.productDetail.getProductImageList().get(paramInt))).getImageUrl());
		localProduct_ImageDetailFragment.setArguments(localBundle);
		detailFragment.navigationFragment.push(localProduct_ImageDetailFragment, true);
	}

}
