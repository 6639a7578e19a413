package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;

import cn.tormerio.base.vo.ws.WProductIMageListBean;

/**
 * Same steps as ImageClickListener: opens the tapped thumbnail's image in a pushed image fragment.
 */
final class ThumbnailClickListener implements ImageClickCallback {
	final ProductDetail_PageFragment detailFragment;

	ThumbnailClickListener(ProductDetail_PageFragment paramProductDetail_PageFragment) {
		detailFragment = paramProductDetail_PageFragment;
	}

	@Override
	public final void click(int paramInt) {
		// The index must fall inside the product image list, or get throws before anything is
		// pushed.
		detailFragment.currentImageIndex = paramInt;
		Product_ImageDetailFragment localProduct_ImageDetailFragment = new Product_ImageDetailFragment();
		Bundle localBundle = new Bundle();
		localBundle.putString("imageUrl", ((WProductIMageListBean) detailFragment.productDetail.getProductImageList().get(paramInt)).getImageUrl());
		localProduct_ImageDetailFragment.setArguments(localBundle);
		detailFragment.navigationFragment.push(localProduct_ImageDetailFragment, true);
	}
}
