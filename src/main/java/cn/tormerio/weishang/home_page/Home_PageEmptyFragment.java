/*
 * Placeholder root page that shows the tab name centred in a single TextView.
 */
package cn.tormerio.weishang.home_page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 模块不在这里的Tab的根页面：只显示Tab名称（参数"title"）
 */
public class Home_PageEmptyFragment extends Home_PageBaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER);
		// Needs arguments with a "title" string, as createRootPage sets; without arguments
		// getArguments() returns null.
		titleView.setText(getArguments().getString("title"));
		return titleView;
	}
}
