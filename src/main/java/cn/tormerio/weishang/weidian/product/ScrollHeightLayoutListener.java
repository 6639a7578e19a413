/*
 * After the first layout pass, this caps the dialog's scroll view. When the laid-out content is
 * taller than half the screen, the scroll view's height is set to 8/25 of the screen height.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

final class ScrollHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	// 购买的弹出框上下滚动设置最大高度
	final Product_PageListViewAdapter_3 adapter;

	final LinearLayout layout;

	final ScrollView scrollView;

	ScrollHeightLayoutListener(
			Product_PageListViewAdapter_3 adapter,
			LinearLayout layout, ScrollView scrollView) {
		this.adapter = adapter;
		this.layout = layout;
		this.scrollView = scrollView;
	}

	@Override
	public void onGlobalLayout() {
		int height = this.layout.getHeight();
		// Removed at once, so only the first layout is measured and the height change below does
		// not trigger it again.
		this.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		int screenHeight = this.adapter.activity.getResources().getDisplayMetrics().heightPixels;
		if ((height > 0) && (height > screenHeight / 2)) {
			ViewGroup.LayoutParams layoutParams = this.scrollView
					.getLayoutParams();
			// On a 2000-pixel screen, content taller than 1000 px gets a 640 px scroll view.
			layoutParams.height = (8 * screenHeight / 25);
			this.scrollView.setLayoutParams(layoutParams);
		}
	}
}
