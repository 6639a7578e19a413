/*
 * Back handler for the detail page. It sends a local "ShopCar_PageFragment" broadcast, then leaves
 * the page. On tab 3 it pops once; elsewhere it clears this stack and uses timed runnables to
 * switch to tab 3 and reset that tab's stack.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.BackCallback;

final class PopBackListener implements BackCallback {
	
	final ProductDetail_PageFragment detailFragment;

	PopBackListener(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void Back(int code) {
		LocalBroadcastManager.getInstance(detailFragment.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
		if (detailFragment.navigationFragment.tab_index == 3) {
			detailFragment.navigationFragment.pop();
		} else {
			detailFragment.navigationFragment.popToRoot();
			// The 200 ms and 400 ms delays fix the order: tab 3 is selected first, then the
			// now-current stack is popped to root.
			detailFragment.backHandler.postDelayed(new PopBackSelectTabRunnable(this), 200);
			detailFragment.backHandler.postDelayed(new PopBackRootRunnable(this), 400);
		}
	}
}
