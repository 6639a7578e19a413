/*
 * Same schedule as DelayedTabBackCallback: tab 3 at 200 ms, then a pop to root at 400 ms, both on
 * the adapter's handler.
 */
package cn.tormerio.weishang.weidian.product;

import cn.tormerio.base.utilities.BackCallback;

final class DelayedTabBackCallback2 implements BackCallback {
	final Product_PageListViewAdapter_3 adapter;

	DelayedTabBackCallback2(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void Back(int code) {
		this.adapter.handler.postDelayed(new DelayedSelectTabRunnable2(this), 200L);
		this.adapter.handler.postDelayed(new DelayedPopToRootRunnable2(this), 400L);
	}
}
