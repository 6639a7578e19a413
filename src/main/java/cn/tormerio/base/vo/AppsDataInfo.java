/*
 * Process-wide singleton giving access to app settings such as the server address.
 */
package cn.tormerio.base.vo;

import android.content.Context;

import cn.tormerio.weishang.R;

/**
 * 应用数据：服务器地址等设置
 */
public class AppsDataInfo {

	private static AppsDataInfo instance;

	private Context context;

	public static synchronized AppsDataInfo getInstance(Context context) {
		if (instance == null) {
			instance = new AppsDataInfo();
		}
		// Re-set on every call to the application context, so the singleton holds no Activity.
		instance.context = context.getApplicationContext();
		return instance;
	}

	/**
	 * 服务器地址：设置文件 "AppsDataInfo" 的 "server"，未设置时为 R.string.apps_server
	 */
	public String getServer() {
		return context.getSharedPreferences("AppsDataInfo", 0).getString("server", context.getString(R.string.apps_server));
	}
}
