/*
 * Stand-in for PullToRefreshListView of the Android-PullToRefresh library (com.handmark.pulltorefresh.library),
 * which is not served as a jar: a PullToRefreshBase around a ListView.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The attrs argument is ignored and a plain ListView is built, whereas the library passes
		// the attrs on to the list it creates.
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView listView = getRefreshableView();
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView listView = getRefreshableView();
		int last = listView.getChildCount() - 1;
		return listView.getLastVisiblePosition() >= listView.getCount() - 1
				&& (last < 0 || listView.getChildAt(last).getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}
}
