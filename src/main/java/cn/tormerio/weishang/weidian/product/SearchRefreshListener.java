/*
 * Pull-to-refresh for search results. Pulling down reads the trimmed keyword and, if it is not
 * blank, resets paging and loads page 1. Pulling up loads the next page until the list holds the
 * reported count.
 */
package cn.tormerio.weishang.weidian.product;

import android.text.TextUtils;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final Product_Sear2ChFragment fragment;

	SearchRefreshListener(Product_Sear2ChFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.keyword = fragment.searchEdit.getText().toString().trim();
		// A blank keyword gives a toast and no request. Message 120002 is still posted to the
		// fragment's handler after one second.
		if (TextUtils.isEmpty(fragment.keyword)) {
			Toast.makeText(fragment.context, "搜索关键字不能为空", Toast.LENGTH_SHORT).show();
			fragment.handler.sendEmptyMessageDelayed(120002, 1000L);
		} else {
			fragment.resetPageInfo();
			fragment.loadPage(1);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A count of -1 makes pull-up do nothing: no toast, no message and no request.
		if (this.fragment.pageInfo.getCount() != -1) {
			if (this.fragment.productList.size() >= this.fragment.pageInfo.getCount()) {
				Toast.makeText(this.fragment.context, "已经是最后一页了", Toast.LENGTH_SHORT).show();
				this.fragment.handler.sendEmptyMessageDelayed(120002, 1000L);
			} else {
				this.fragment.loadPage(1 + this.fragment.currentPage);
			}
		}
	}
}
