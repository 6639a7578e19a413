/*
 * Holds the views of one product grid cell, including a badge image. Its fields are set outside
 * the constructor.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class PageGridViewHolder {
	View container;
	ImageView badgeView;
	ImageView imageView;
	TextView nameView;
	TextView priceView;
	TextView salesView;

	final Product_PageListViewAdapter_3 adapter;

	PageGridViewHolder(Product_PageListViewAdapter_3 adapter) {
		this.adapter = adapter;
	}
}
