package cn.tormerio.weishang.weidian.product;

import android.widget.AbsListView;

final class PageScrollListener implements AbsListView.OnScrollListener {
	final Product_PageFragment fragment;

	PageScrollListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The back-to-top view shows (0 is VISIBLE) only past row 1; otherwise it is GONE (8).
		if (firstVisibleItem > 1)
			this.fragment.backTopView.setVisibility(0);
		else
			this.fragment.backTopView.setVisibility(8);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
