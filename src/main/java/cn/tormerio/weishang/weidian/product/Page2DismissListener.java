/*
 * When the popup it is attached to closes, it turns the fragment's arrow back to the down drawable
 * and resets the category name to the normal text colour.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.PopupWindow;

import cn.tormerio.weishang.R;

final class Page2DismissListener implements PopupWindow.OnDismissListener {
	final Product_PageFragment fragment;

	Page2DismissListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		this.fragment.arrowView.setBackgroundResource(R.drawable.category_arrow_down);
		this.fragment.categoryNameView.setTextColor(this.fragment.context.getResources().getColor(R.color.text_normal));
	}
}
