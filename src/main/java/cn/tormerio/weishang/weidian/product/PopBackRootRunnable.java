/*
 * Runs 400 ms after PopBackListener's tab switch and resets the navigation stack of whichever
 * activity the home activity now reports as current.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopBackRootRunnable implements Runnable {
	
	final PopBackListener backListener;

	PopBackRootRunnable(PopBackListener backListenerParam) {
		backListener = backListenerParam;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) backListener.detailFragment.activity.getParent()).getCurrentActivity().navigationFragment.popToRoot();
	}
}
