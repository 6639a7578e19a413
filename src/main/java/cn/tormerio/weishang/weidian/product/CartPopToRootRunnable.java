/*
 * Pops the current activity's navigation fragment to its root. The adapter's activity must have a
 * Home_PageLayoutHomeFragmentActivity parent, or the cast throws.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class CartPopToRootRunnable implements Runnable {
	final CartBroadcastBackCallback callback;

	CartPopToRootRunnable(CartBroadcastBackCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		((Home_PageLayoutHomeFragmentActivity) this.callback.adapter.activity.getParent()).getCurrentActivity().navigationFragment
				.popToRoot();
	}
}
