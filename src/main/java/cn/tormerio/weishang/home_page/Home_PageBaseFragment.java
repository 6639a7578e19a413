/*
 * Base fragment that stores its host tab activity, a Context and that tab's page stack when
 * attached.
 */
package cn.tormerio.weishang.home_page;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 所有页面的基类：持有所在的Tab页Activity和它的页面栈
 */
public class Home_PageBaseFragment extends Fragment {

	public Home_PageFragmentActivity activity;
	public Context context;
	public NavigationFragment navigationFragment;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a Home_PageFragmentActivity or this cast throws; the fields stay null
		// until attach.
		this.activity = (Home_PageFragmentActivity) activity;
		this.context = activity;
		this.navigationFragment = this.activity.navigationFragment;
	}
}
