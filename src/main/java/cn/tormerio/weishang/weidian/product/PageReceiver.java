/*
 * Broadcast receiver for the product page. "Product_PageFragment" pops navigation to its root, and
 * "Product_PageFragment_all" clears both category codes and reloads page one. Other actions are
 * ignored.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PageReceiver extends BroadcastReceiver {
	final Product_PageFragment fragment;

	PageReceiver(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("Product_PageFragment")) {
			this.fragment.navigationFragment.popToRoot();
		} else if (intent.getAction().equals("Product_PageFragment_all")) {
			this.fragment.categoryCode = "";
			this.fragment.subCategoryCode = "";
			this.fragment.reloadFirstPage();
		}
	}
}
