/*
 * Selects tab 3 on the activity that hosts the detail fragment's activity; the cast requires that
 * parent to be Home_PageLayoutHomeFragmentActivity.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class SelectHomeTabRunnable implements Runnable {
	final ProductDetail_PageFragment detailFragment;

	SelectHomeTabRunnable(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) detailFragment.activity.getParent()).selectTab(3);
	}
}
