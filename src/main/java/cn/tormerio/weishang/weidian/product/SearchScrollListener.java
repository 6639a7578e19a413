/*
 * Shows or hides the search fragment's back-to-top view from the first visible row index as the
 * results list scrolls.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener {
	final Product_Sear2ChFragment fragment;

	SearchScrollListener(Product_Sear2ChFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Example: firstVisibleItem 3 shows the view, while 0 or 1 hides it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The back-to-top view shows only past row 1; otherwise it is gone.
		if (firstVisibleItem > 1)
			this.fragment.backTopView.setVisibility(View.VISIBLE);
		else
			this.fragment.backTopView.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
