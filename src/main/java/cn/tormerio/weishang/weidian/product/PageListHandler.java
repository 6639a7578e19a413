package cn.tormerio.weishang.weidian.product;

import android.os.Handler;

/**
 * Handler holding the adapter. It overrides nothing, so posted runnables run and plain messages
 * are dropped.
 */
final class PageListHandler extends Handler {
	final Product_PageListViewAdapter_3 adapter;

	PageListHandler(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}
}
