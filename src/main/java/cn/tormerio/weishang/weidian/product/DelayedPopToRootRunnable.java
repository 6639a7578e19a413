/*
 * Scheduled by DelayedTabBackCallback, it pops the current navigation fragment to its root. It
 * needs a Home_PageLayoutHomeFragmentActivity parent.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class DelayedPopToRootRunnable implements Runnable {
	final DelayedTabBackCallback callback;

	DelayedPopToRootRunnable(DelayedTabBackCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.callback.adapter.activity.getParent()).getCurrentActivity().navigationFragment
				.popToRoot();
	}
}
