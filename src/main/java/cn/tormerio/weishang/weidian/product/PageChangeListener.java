package cn.tormerio.weishang.weidian.product;

import android.support.v4.view.ViewPager;

/**
 * Keeps the detail fragment's page indicator in step with the ViewPager by passing on each
 * selected page index. Scroll progress and scroll state changes are ignored.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ProductDetail_PageFragment detailFragment;
	PageChangeListener(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// position is the new page's zero-based index, so swiping to the third image passes 2.
		this.detailFragment.pageIndicator.setCurrentPage(position);
	}
}
