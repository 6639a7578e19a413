package cn.tormerio.weishang.weidian.product;

import android.support.v4.view.ViewPager;

/**
 * Keeps the page indicator in step with the pager. Only page selection is handled; scroll offsets
 * and states are ignored.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ProductDetail_PageFragment detailFragment;
	PageChangeListener(ProductDetail_PageFragment paramProductDetail_PageFragment) {
		detailFragment = paramProductDetail_PageFragment;
	}

	@Override
	public final void onPageScrollStateChanged(int paramInt) {
	}

	@Override
	public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
	}

	@Override
	public final void onPageSelected(int paramInt) {
		this.detailFragment.pageIndicator.setCurrentPage(paramInt);
	}
}
