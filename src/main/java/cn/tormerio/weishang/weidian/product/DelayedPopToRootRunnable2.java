/*
 * Scheduled by DelayedTabBackCallback2, it pops the current navigation fragment to its root. The
 * parent activity must be a Home_PageLayoutHomeFragmentActivity.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class DelayedPopToRootRunnable2 implements Runnable {
	final DelayedTabBackCallback2 callback;

	DelayedPopToRootRunnable2(
			DelayedTabBackCallback2 callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.callback.adapter.activity
				.getParent()).getCurrentActivity().navigationFragment.popToRoot();
	}
}
