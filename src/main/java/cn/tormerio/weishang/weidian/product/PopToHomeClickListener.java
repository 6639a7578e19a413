/*
 * Menu action that returns to the home tab. It dismisses the popup and pops the current stack to
 * root. On tab 0 nothing more happens; on any other tab it also selects tab 0 and schedules
 * PopHomeRunnable on tabHandler.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;

final class PopToHomeClickListener implements View.OnClickListener {
	final ProductDetail_PageFragment detailFragment;

	PopToHomeClickListener(ProductDetail_PageFragment detailPageFragment) {
		detailFragment = detailPageFragment;
	}

	@Override
	public final void onClick(View v) {
		detailFragment.menuPopupWindow.dismiss();
		// The index is read from the parent activity before any tab change, so it is the tab the
		// detail page was shown in.
		if (((Home_PageLayoutHomeFragmentActivity) detailFragment.activity.getParent()).getCurrentIndex() == 0) {
			// Already on tab 0, only this stack needs resetting, with no tab switch or delayed
			// work.
			detailFragment.navigationFragment.popToRoot();
			return;
		} else if (((Home_PageLayoutHomeFragmentActivity) detailFragment.activity.getParent()).getCurrentIndex() == 4) {
			// Tabs 3, 4 and the rest reset the stack and select tab 0. After 500 ms on tabHandler,
			// PopHomeRunnable then pops tab 0's stack to root.
			detailFragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) detailFragment.activity.getParent()).selectTab(0);
			detailFragment.tabHandler.postDelayed(new PopHomeRunnable(this), 500L);
			return;
		} else if (((Home_PageLayoutHomeFragmentActivity) detailFragment.activity.getParent()).getCurrentIndex() == 3) {
			detailFragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) detailFragment.activity.getParent()).selectTab(0);
			detailFragment.tabHandler.postDelayed(new PopHomeRunnable(this), 500L);
			return;
		} else {
			// Any index other than 0, 3 or 4 ends up here.
			detailFragment.navigationFragment.popToRoot();
			((Home_PageLayoutHomeFragmentActivity) detailFragment.activity.getParent()).selectTab(0);
			detailFragment.tabHandler.postDelayed(new PopHomeRunnable(this), 500L);
			return;
			
		}
	}
}
