/*
 * Opens a clicked product image in full: it records the index on the detail fragment and pushes an
 * image detail fragment carrying that image's URL.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Bundle;

final class ImageClickListener implements ImageClickCallback {

	final ProductDetail_PageFragment detailFragment;

	ImageClickListener(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void click(int position) {
		detailFragment.currentImageIndex = position;
		Product_ImageDetailFragment imageFragment = new Product_ImageDetailFragment();
		Bundle bundle = new Bundle();
		// position must be a valid index into the loaded productDetail image list, or get()
		// throws.
		bundle.putString("imageUrl", detailFragment.productDetail.getProductImageList().get(position).getImageUrl());
		imageFragment.setArguments(bundle);
		detailFragment.navigationFragment.push(imageFragment, true);
	}

}
