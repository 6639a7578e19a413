package cn.tormerio.weishang.weidian.product;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

/**
 * Delayed step of PopToHomeClickListener, after tab 0 is selected: pops the host's current
 * activity stack to root.
 */
final class PopHomeRunnable implements Runnable {

	final PopToHomeClickListener homeListener;

	PopHomeRunnable(PopToHomeClickListener homeListenerParam) {
		homeListener = homeListenerParam;
	}

	@Override
	public final void run() {
		((Home_PageLayoutHomeFragmentActivity) homeListener.detailFragment.activity.getParent()).getCurrentActivity().navigationFragment.popToRoot();
	}
}
