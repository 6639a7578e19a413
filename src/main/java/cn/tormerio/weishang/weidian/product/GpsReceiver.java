/*
 * Re-requests the product detail when a "gps" broadcast arrives while the fragment's locationFlag
 * is "-1".
 */
package cn.tormerio.weishang.weidian.product;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class GpsReceiver extends BroadcastReceiver {
	
	final ProductDetail_PageFragment detailFragment;

	GpsReceiver(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Any other action, or any other locationFlag value, is ignored.
		if ((intent.getAction().equals("gps")) && (detailFragment.locationFlag.equals("-1"))) {
			detailFragment.requestProductDetail();
		}
	}
}
