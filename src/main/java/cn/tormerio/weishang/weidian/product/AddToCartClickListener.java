/*
 * Handles the add-to-cart button of the purchase dialog. It reads the typed quantity into the
 * shared adapter and refuses a quantity above the selected model's stock with a toast. If the
 * attribute choice is complete it dismisses the dialog and calls requestCheckProduct; otherwise it
 * asks the user to pick attributes.
 */
package cn.tormerio.weishang.weidian.product;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import cn.tormerio.weishang.R;

final class AddToCartClickListener implements View.OnClickListener {
	final Product_PageListViewAdapter_3 adapter;
	final Dialog dialog;

	AddToCartClickListener(Product_PageListViewAdapter_3 adapter,
			Dialog dialog) {
		this.adapter = adapter;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Set before any check, so the pending action stays recorded even when a later check
		// returns early.
		this.adapter.pendingAction = R.id.productdetail_fragment_addcartB;
		try {
			int stock = 0;
			if ((this.adapter.selectedModel != null)
					&& (!TextUtils.isEmpty(this.adapter.selectedModel.getStock())))
				stock = Integer.parseInt(this.adapter.selectedModel.getStock());
			this.adapter.quantity = Integer.parseInt(this.adapter.quantityView.getText().toString()
					.trim());
			// Refuses only a quantity above the stock; the plus button stops at the stock.
			if ((this.adapter.selectedModel != null)
					&& (!TextUtils.isEmpty(this.adapter.selectedModel.getStock()))
					&& (stock < this.adapter.quantity)) {
				Toast.makeText(this.adapter.activity, "库存不足！", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (NumberFormatException e) {
			// On a bad number the quantity keeps its old value, and the attribute check below
			// still runs.
			e.printStackTrace();
		}
		if (((this.adapter.selectedValueIndexes.size() > 0) && (this.adapter.selectedModel != null))
				|| ((this.adapter.selectedValueIndexes.size() == 0) && (this.adapter.selectedModel == null))) {
			this.dialog.dismiss();
			this.adapter.requestCheckProduct();
			return;
		}
		Toast.makeText(this.adapter.activity, "请先选择产品属性", Toast.LENGTH_SHORT).show();
	}
}
