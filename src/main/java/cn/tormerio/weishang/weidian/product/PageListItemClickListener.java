/*
 * Opens a product from the list. It records the row, clears the selected model, loaded attributes
 * and chosen values, and resets quantity to 1 before requesting the detail, so the request starts
 * from a clean selection.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

final class PageListItemClickListener implements View.OnClickListener {
	final Product_PageListViewAdapter_3 adapter;
	final int position;

	PageListItemClickListener(Product_PageListViewAdapter_3 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		this.adapter.selectedPosition = this.position;
		this.adapter.clearSelectedModel();
		this.adapter.clearAttributesLoaded();
		this.adapter.quantity = 1;
		this.adapter.clearSelectedValues();
		this.adapter.requestProductDetail();
	}
}
