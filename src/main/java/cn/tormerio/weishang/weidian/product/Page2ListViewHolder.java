/*
 * Holds the views of one product row that has a buy button. Its fields are filled outside the
 * constructor, which only stores the owning adapter.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

final class Page2ListViewHolder {
	Button buyButton;
	View container;
	TextView nameView;
	TextView priceView;
	TextView salesView;
	ImageView imageView;

	final Product_PageListViewAdapter_3 adapter;

	Page2ListViewHolder(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}
}
