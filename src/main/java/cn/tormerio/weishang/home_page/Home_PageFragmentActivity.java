/*
 * Hosts one tab: it builds that tab's NavigationFragment from the "tab_index" extra (tab 0 when
 * the extra is missing), shows the root page on a fresh start, and gives its pages a share chooser
 * and the loading-dialog cancel callback.
 */
package cn.tormerio.weishang.home_page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import cn.tormerio.base.views.LoadingDialogListener;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import cn.tormerio.weishang.weidian.product.Product_Sear2ChFragment;

/**
 * 一个Tab的内容：持有这个Tab的页面栈，启动时显示Tab的根页面
 */
public class Home_PageFragmentActivity extends FragmentActivity implements LoadingDialogListener {

	public NavigationFragment navigationFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate, because restored pages read it in onAttach.
		navigationFragment = new NavigationFragment(this, getIntent().getIntExtra("tab_index", 0));
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_activity);
		// On restore the FragmentManager brings back the saved pages itself; calling setRoot then
		// would replace them.
		if (savedInstanceState == null) {
			navigationFragment.setRoot(createRootPage(navigationFragment.tab_index));
		}
	}

	/**
	 * Tab 0 商品列表，Tab 1 搜索，其余Tab的模块不在这里，显示一个只有Tab名称的空页面
	 */
	private Fragment createRootPage(int tabIndex) {
		if (tabIndex == 0) {
			return new Product_PageFragment();
		} else if (tabIndex == 1) {
			return new Product_Sear2ChFragment();
		}
		Home_PageEmptyFragment fragment = new Home_PageEmptyFragment();
		Bundle arguments = new Bundle();
		// The index must lie within TAB_NAMES, e.g. tab 3 shows "购物车".
		arguments.putString("title", Home_PageLayoutHomeFragmentActivity.TAB_NAMES[tabIndex]);
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * 用系统的分享选择框分享文字和链接
	 */
	public void showShareDialog(String s, String title, String text, String url, String imageUrl, boolean b) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		// Text and url are joined with a space, e.g. "Look" and "u" send "Look u"; the chooser
		// title comes from R.string.shell_share.
		intent.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		startActivity(Intent.createChooser(intent, getString(R.string.shell_share)));
	}

	@Override
	public void onCancelLoadingDialog() {
		// The loading dialog closes itself when cancelled; nothing else waits on it here.
	}
}
