package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.view.View;

final class AttributeItemClickListener implements ItemClickListener {
	final Product_PageListViewAdapter_3 adapter;
	final LynxProductListLayoutDeailView view;

	AttributeItemClickListener(Product_PageListViewAdapter_3 adapter,
			LynxProductListLayoutDeailView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void itemclik(View itemView, int position) {
		// The view's tag is the attribute index; the chosen position is stored as a string.
		this.adapter.selectedValueIndexes.set(((Integer) this.view.getTag()).intValue(), "" + position);
		int unselected = 0;
		// unselected becomes 1 at any empty entry, so the call below runs only when none is empty.
		for (int j = 0; ; j++) {
			if (j >= this.adapter.selectedValueIndexes.size()) {
				// every attribute has a value selected
				if (unselected == 0)
					this.adapter.requestModelByAttribute();
				return;
			}
			if (!TextUtils.isEmpty(this.adapter.selectedValueIndexes
					.get(j)))
				continue;
			unselected = 1;
		}
	}
}
