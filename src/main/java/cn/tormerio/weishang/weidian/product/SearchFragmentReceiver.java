/*
 * Reloads the search fragment's first page when the "Product_SearChFragment" action arrives; any
 * other action is ignored.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SearchFragmentReceiver extends BroadcastReceiver {
	final Product_Sear2ChFragment fragment;

	SearchFragmentReceiver(Product_Sear2ChFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("Product_SearChFragment"))
			this.fragment.reloadFirstPage();
	}
}
