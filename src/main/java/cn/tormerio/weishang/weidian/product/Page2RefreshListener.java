/*
 * Pull-to-refresh for the product list. Pulling down resets paging and loads page 1. Pulling up
 * loads the next page, unless the list already holds pageInfo's count; then it shows a toast and
 * sends message 120001 after one second.
 */
package cn.tormerio.weishang.weidian.product;

import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class Page2RefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final Product_PageFragment fragment;

	Page2RefreshListener(Product_PageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		this.fragment.resetPageInfo();
		this.fragment.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Example: with 20 products loaded and a count of 20, no further page is requested.
		if (this.fragment.productList.size() >= this.fragment.pageInfo.getCount()) {
			Toast.makeText(this.fragment.context, "亲！已经是最后一页了", Toast.LENGTH_SHORT).show();
			this.fragment.handler.sendEmptyMessageDelayed(120001, 1000L);
		} else {
			this.fragment.loadPage(1 + this.fragment.currentPage);
		}
	}
}
