/*
 * Switches the parent home activity to tab 3. PopBackListener posts it 200 ms after popping its
 * own stack to root.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopBackSelectTabRunnable implements Runnable {
	
	final PopBackListener backListener;

	PopBackSelectTabRunnable(PopBackListener backListenerParam) {
		backListener = backListenerParam;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) backListener.detailFragment.activity.getParent()).selectTab(3);
	}
}
