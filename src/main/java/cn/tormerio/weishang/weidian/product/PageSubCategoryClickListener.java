/*
 * Applies a tapped sub-category. It takes the parent code from the remembered top-level index,
 * closes the popup and sets the sub-category code, which is blank when the entry has none. It then
 * reloads the first page.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.distribution_adapter.AdapterItemClickListener;

final class PageSubCategoryClickListener implements AdapterItemClickListener {
	final Product_PageFragment fragment;

	PageSubCategoryClickListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		// Depends on selectedCategoryIndex from the earlier top-level tap; that index also picks
		// the sub-list read below.
		this.fragment.categoryCode = this.fragment.categoryList.get(this.fragment.selectedCategoryIndex).getCode();
		this.fragment.selectedSubCategoryIndex = position;
		this.fragment.categoryPopup.dismiss();
		if (!TextUtils.isEmpty(this.fragment.categoryList.get(this.fragment.selectedCategoryIndex)
				.getSubList().get(position).getCode()))
			this.fragment.subCategoryCode = this.fragment.categoryList.get(this.fragment.selectedCategoryIndex)
					.getSubList().get(position).getCode();
		else
			this.fragment.subCategoryCode = "";
		this.fragment.reloadFirstPage();
		// The title shows the parent category's name, not the sub-category's.
		this.fragment.categoryNameView.setText(this.fragment.categoryList.get(this.fragment.selectedCategoryIndex).getItemName());
	}
}
