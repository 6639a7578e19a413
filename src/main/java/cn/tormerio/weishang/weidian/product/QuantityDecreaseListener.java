/*
 * Minus button for the purchase quantity. It parses the displayed count, lowers it by one with a
 * floor of 1, and writes it back. A non-numeric entry is only logged, and both quantity and text
 * stay unchanged.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

final class QuantityDecreaseListener implements View.OnClickListener {
	final Product_PageListViewAdapter_3 adapter;

	QuantityDecreaseListener(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		try {
			this.adapter.quantity = Integer.parseInt(this.adapter.quantityView.getText().toString()
					.trim());
			// A count of 1 or less is never decremented.
			if (this.adapter.quantity > 1) {
				this.adapter.quantity -= 1;
				this.adapter.quantityView.setText("" + this.adapter.quantity);
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
}
