/*
 * Scheduled by DelayedTabBackCallback, it selects tab 3 on the parent home activity. The cast
 * needs that parent type.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class DelayedSelectTabRunnable implements Runnable {
	final DelayedTabBackCallback callback;

	DelayedSelectTabRunnable(DelayedTabBackCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.callback.adapter.activity.getParent()).selectTab(3);
	}
}
