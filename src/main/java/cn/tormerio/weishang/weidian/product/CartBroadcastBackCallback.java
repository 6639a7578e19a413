/*
 * Completion callback that ignores its code. It sends a local "ShopCar_PageFragment" broadcast,
 * then uses the adapter's handler to select tab 3 after 200 ms and to pop the navigation stack to
 * its root after 400 ms.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.tormerio.base.utilities.BackCallback;

final class CartBroadcastBackCallback implements BackCallback {
	final Product_PageListViewAdapter_3 adapter;

	CartBroadcastBackCallback(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void Back(int code) {
		LocalBroadcastManager.getInstance(this.adapter.activity).sendBroadcast(new Intent("ShopCar_PageFragment"));
		this.adapter.handler.postDelayed(new CartSelectTabRunnable(this), 200L);
		this.adapter.handler.postDelayed(new CartPopToRootRunnable(this), 400L);
	}
}
