/*
 * Holds the views of one plain product row, without a buy button. Its fields are set outside the
 * constructor.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PageListViewHolder {
	View container;
	ImageView imageView;
	TextView nameView;
	TextView priceView;
	TextView salesView;

	final Product_PageListViewAdapter_3 adapter;

	PageListViewHolder(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}
}
