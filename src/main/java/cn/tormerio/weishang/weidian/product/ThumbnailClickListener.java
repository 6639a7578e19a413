/*
 * Handles a thumbnail click: it stores the clicked index on the detail fragment and pushes an
 * image detail fragment with that image's URL in its "imageUrl" argument.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;

final class ThumbnailClickListener implements ImageClickCallback {
	final ProductDetail_PageFragment detailFragment;

	ThumbnailClickListener(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void click(int position) {
		detailFragment.currentImageIndex = position;
		Product_ImageDetailFragment imageFragment = new Product_ImageDetailFragment();
		Bundle bundle = new Bundle();
		// The index comes straight from the callback, so it must fall within productDetail's image
		// list, and that list must be loaded.
		bundle.putString("imageUrl", detailFragment.productDetail.getProductImageList().get(position).getImageUrl());
		imageFragment.setArguments(bundle);
		detailFragment.navigationFragment.push(imageFragment, true);
	}
}
