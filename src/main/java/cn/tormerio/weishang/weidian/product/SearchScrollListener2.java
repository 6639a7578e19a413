/*
 * Shows or hides the search fragment's back-to-top view as the result list scrolls, based only on
 * the first visible item's index.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;
import android.widget.AbsListView;

final class SearchScrollListener2 implements AbsListView.OnScrollListener {

	final Product_Sear2ChFragment searchFragment;

	SearchScrollListener2(Product_Sear2ChFragment fragment) {
		this.searchFragment = fragment;
	}
	
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Show the back-to-top view once the list is scrolled past the first items
		if (firstVisibleItem > 1) {
			// Index 2 or more shows the view; firstVisibleItem 0 or 1 hides it.
			this.searchFragment.backTopView.setVisibility(View.VISIBLE);
		} else {
			this.searchFragment.backTopView.setVisibility(View.GONE);
		}
	}

	/**
	 * State changes do nothing; visibility is updated on every onScroll call instead.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
