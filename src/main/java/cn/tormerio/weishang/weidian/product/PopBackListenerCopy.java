/*
 * Back handler that sends a local "ShopCar_PageFragment" broadcast, then pops once if the stack's
 * tab_index is 3. Otherwise it pops to root and queues two delayed runnables on backHandler, each
 * given this listener.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.BackCallback;

final class PopBackListenerCopy implements BackCallback {
	
	final ProductDetail_PageFragment detailFragment;

	PopBackListenerCopy(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void Back(int code) {
		LocalBroadcastManager.getInstance(detailFragment.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
		if (detailFragment.navigationFragment.tab_index == 3) {
			detailFragment.navigationFragment.pop();
		} else {
			detailFragment.navigationFragment.popToRoot();
			// The tab-3 switch runs at 200 ms; the second runnable follows at 400 ms, after the
			// switch has happened.
			detailFragment.backHandler.postDelayed(new PopBackSelectTabRunnableCopy(this), 200);
			detailFragment.backHandler.postDelayed(new PopBackRootRunnableCopy(this), 400);
		}
	}
}
