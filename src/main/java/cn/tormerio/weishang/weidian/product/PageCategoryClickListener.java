/*
 * Handles a tap on a top-level category and remembers its index. A category without sub-categories
 * is applied at once. One with sub-categories only fills the sub-category list and leaves the
 * popup open for a second choice.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.base.distribution_adapter.AdapterItemClickListener;

final class PageCategoryClickListener implements AdapterItemClickListener {
	final Product_PageFragment fragment;

	PageCategoryClickListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(View view, int position) {
		this.fragment.selectedCategoryIndex = position;
		if ((this.fragment.categoryList.get(position).getSubList() == null)|| (this.fragment.categoryList.get(position).getSubList().size() <= 0)) {
			this.fragment.categoryCode = this.fragment.categoryList.get(position).getCode();
			// Clearing the sub-category code and list keeps an earlier sub-category choice out of
			// the reload.
			this.fragment.subCategoryCode = "";
			this.fragment.subCategoryAdapter.setDatas(null);
			this.fragment.categoryPopup.dismiss();
			this.fragment.reloadFirstPage();
			this.fragment.categoryNameView.setText(this.fragment.categoryList.get(this.fragment.selectedCategoryIndex).getItemName());
		}else {
			this.fragment.subCategoryAdapter.setDatas(this.fragment.categoryList.get(position).getSubList());
		}
	}
}
