/*
 * Wraps the tab activity's support FragmentManager as a page stack: every change replaces the
 * container's content and runs at once through executePendingTransactions, so the new page exists
 * when the call returns.
 */
package cn.tormerio.weishang.home_page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import cn.tormerio.weishang.R;

/**
 * 一个Tab的页面栈：页面显示在Activity的home_page_container里，根页面不进返回栈
 */
public class NavigationFragment {

	public int tab_index;
	private final FragmentManager fragmentManager;

	NavigationFragment(Home_PageFragmentActivity activity, int tab_index) {
		this.tab_index = tab_index;
		this.fragmentManager = activity.getSupportFragmentManager();
	}

	void setRoot(Fragment root) {
		// No addToBackStack here, so popping can never remove the root page.
		fragmentManager.beginTransaction().replace(R.id.home_page_container, root).commit();
		fragmentManager.executePendingTransactions();
	}

	/**
	 * 在当前页面之上显示新页面
	 */
	public void push(Fragment fragment, boolean animated) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (animated) {
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		}
		transaction.replace(R.id.home_page_container, fragment).addToBackStack(null).commit();
		fragmentManager.executePendingTransactions();
	}

	/**
	 * 返回上一页；已在根页面时不动
	 */
	public void pop() {
		fragmentManager.popBackStack();
		fragmentManager.executePendingTransactions();
	}

	/**
	 * 返回到根页面
	 */
	public void popToRoot() {
		if (fragmentManager.getBackStackEntryCount() > 0) {
			// Popping the first entry inclusively clears all pushed pages, e.g. root A, push B,
			// push C, then popToRoot shows A.
			fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
			fragmentManager.executePendingTransactions();
		}
	}
}
