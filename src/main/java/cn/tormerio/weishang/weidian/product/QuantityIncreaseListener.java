/*
 * Plus button for the purchase quantity. It parses the model's stock and the displayed count, then
 * raises the count by one while it is below the stock. Otherwise it shows the out-of-stock toast.
 * A parse failure is only logged.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

final class QuantityIncreaseListener implements View.OnClickListener {
	final Product_PageListViewAdapter_3 adapter;

	QuantityIncreaseListener(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		try {
			int stock = 0;
			// With no model or a blank stock there is no limit, and stock stays 0.
			if ((this.adapter.selectedModel != null)
					&& (!TextUtils.isEmpty(this.adapter.selectedModel.getStock())))
				stock = Integer.parseInt(this.adapter.selectedModel.getStock());
			this.adapter.quantity = Integer.parseInt(this.adapter.quantityView.getText()
					.toString().trim());
			// Uses <= so the count can reach the stock but not pass it. With stock 5, a count of 4
			// becomes 5, and a count of 5 gives the toast.
			if ((this.adapter.selectedModel != null)
					&& (!TextUtils.isEmpty(this.adapter.selectedModel.getStock()))
					&& (stock <= this.adapter.quantity)) {
				Toast.makeText(this.adapter.activity, "库存不足！", Toast.LENGTH_SHORT).show();
				return;
			}
			this.adapter.quantity += 1;
			this.adapter.quantityView.setText("" + this.adapter.quantity);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
