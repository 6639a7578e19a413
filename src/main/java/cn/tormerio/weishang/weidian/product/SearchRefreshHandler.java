/*
 * Ends the refresh list view's refresh on any message, whatever its code, such as the delayed
 * 120002.
 */
package cn.tormerio.weishang.weidian.product;

import android.os.Handler;
import android.os.Message;

final class SearchRefreshHandler extends Handler {
	final Product_Sear2ChFragment fragment;

	SearchRefreshHandler(Product_Sear2ChFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		this.fragment.refreshListView.onRefreshComplete();
	}
}
