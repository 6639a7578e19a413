package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Second delayed step of PopBackListenerCopy, at 400 ms: pops the host's current activity stack
 * to root, after tab 3 is selected.
 */
final class PopBackRootRunnableCopy implements Runnable {
	
	final PopBackListenerCopy backListener;

	PopBackRootRunnableCopy(PopBackListenerCopy backListenerParam) {
		backListener = backListenerParam;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) backListener.detailFragment.activity.getParent()).getCurrentActivity().navigationFragment.popToRoot();
	}
}
