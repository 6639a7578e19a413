package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存设置到SharedPreferences
 */
public class ConfigUtils {

	/**
	 * @param file   设置文件名
	 * @param mode   getSharedPreferences的mode
	 * @param commit true 立即写入(commit)，false 异步写入(apply)
	 */
	public static void saveConfig(Context context, String file, String key, String value, int mode, boolean commit) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, mode).edit();
		editor.putString(key, value);
		if (commit) {
			editor.commit();
		} else {
			editor.apply();
		}
	}
}
