/*
 * Launcher screen that builds one tab per TAB_NAMES entry, each running its own
 * Home_PageFragmentActivity, and lets callers switch tabs or reach the current tab's activity.
 */
package cn.tormerio.weishang.home_page;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import cn.tormerio.weishang.R;

/**
 * 启动页：五个Tab，每个Tab是一个带着Tab序号（"tab_index"）启动的Home_PageFragmentActivity
 */
@SuppressWarnings("deprecation")
public class Home_PageLayoutHomeFragmentActivity extends TabActivity {

	/**
	 * Package-private so Home_PageFragmentActivity can label placeholder tabs; each tab's position
	 * equals its index here.
	 */
	static final String[] TAB_NAMES = { "首页", "搜索", "分类", "购物车", "我的" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_page_tabs);
		TabHost tabHost = getTabHost();
		for (int i = 0; i < TAB_NAMES.length; i++) {
			Intent intent = new Intent(this, Home_PageFragmentActivity.class);
			intent.putExtra("tab_index", i);
			// Tags run from "tab0" to "tab4"; the index extra tells each activity which root page
			// to build.
			tabHost.addTab(tabHost.newTabSpec("tab" + i).setIndicator(TAB_NAMES[i]).setContent(intent));
		}
	}

	public void selectTab(int index) {
		getTabHost().setCurrentTab(index);
	}

	public int getCurrentIndex() {
		return getTabHost().getCurrentTab();
	}

	/**
	 * 当前Tab的Activity
	 */
	@Override
	public Home_PageFragmentActivity getCurrentActivity() {
		return (Home_PageFragmentActivity) getLocalActivityManager().getCurrentActivity();
	}
}
