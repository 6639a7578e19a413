/*
 * Selects tab 3 on the parent home activity for PopBackListenerCopy, which posts it 200 ms after
 * popping to root. It reaches the activity through the listener's detail fragment.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopBackSelectTabRunnableCopy implements Runnable {
	
	final PopBackListenerCopy backListener;

	PopBackSelectTabRunnableCopy(PopBackListenerCopy backListenerParam) {
		backListener = backListenerParam;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) backListener.detailFragment.activity.getParent()).selectTab(3);
	}
}
