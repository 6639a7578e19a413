/*
 * Click listener that only closes the given dialog. It changes no adapter state, so quantity and
 * attribute choices survive the close.
 */
package cn.tormerio.weishang.weidian.product;

import android.app.Dialog;
import android.view.View;

final class DismissDialogClickListener implements View.OnClickListener {
	final Product_PageListViewAdapter_3 adapter;
	final Dialog dialog;

	DismissDialogClickListener(Product_PageListViewAdapter_3 adapter,
			Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
