/*
 * On any code it schedules tab 3 after 200 ms and a pop to root after 400 ms. Unlike the cart
 * callback, it sends no broadcast.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.BackCallback;

final class DelayedTabBackCallback implements BackCallback {
	final Product_PageListViewAdapter_3 adapter;

	DelayedTabBackCallback(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void Back(int code) {
		this.adapter.handler.postDelayed(new DelayedSelectTabRunnable(this), 200L);
		this.adapter.handler.postDelayed(new DelayedPopToRootRunnable(this), 400L);
	}
}
