/*
 * Static helpers shared by screens: formatting number strings, unwrapping JSONP replies into JSON,
 * reading the saved login values and showing common dialogs.
 */
package cn.tormerio.base.utilities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常用工具：数字格式、JSONP解析、登录设置读取、对话框
 */
public class AppsUtil {

	/** 登录信息的设置文件 */
	private static final String LOGIN_FILE = "loginFile";
	/** JSONP包装：callback(json) */
	private static final Pattern JSONP = Pattern.compile("^\\s*[\\w$.]+\\s*\\(([\\s\\S]*)\\)\\s*;?\\s*$");

	/**
	 * 保留两位小数，如 "12.5" -> "12.50"；不是数字时原样返回
	 */
	public static String getDoubleDigit(String s) {
		try {
			// toPlainString avoids exponent form, e.g. "1E+3" becomes "1000.00", and "2.345"
			// rounds HALF_UP to "2.35".
			return new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
		} catch (Exception e) {
			// Catching Exception also covers null input, which comes back as null.
			return s;
		}
	}

	/**
	 * 去掉JSONP包装，如 "apps123callback({..})" -> "{..}"；没有包装时原样返回
	 */
	public static String subStringToString(String response) {
		if (response == null) {
			return null;
		}
		Matcher matcher = JSONP.matcher(response);
		// The group is greedy up to the last closing parenthesis, so " cb( {"a":1} ) ;" yields "
		// {"a":1} " with its inner spaces kept.
		return matcher.matches() ? matcher.group(1) : response;
	}

	/**
	 * 去掉JSONP包装后解析为JSONObject；不是JSON对象时返回null
	 */
	public static JSONObject subStringToJSONObject(String response) {
		String json = subStringToString(response);
		if (json == null) {
			return null;
		}
		try {
			// A JSON array or malformed text throws JSONException and yields null.
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 已保存会员id即为已登录
	 */
	public static boolean isLogin(Context context) {
		// A missing key reads as the empty default, so a fresh install counts as logged out.
		return !TextUtils.isEmpty(getWSMemBerId(context));
	}

	public static String getWSMemBerId(Context context) {
		return getLoginSetting(context, "memberId");
	}

	public static String getBrandName(Context context) {
		return getLoginSetting(context, "BrandInfoName");
	}

	public static String getMainShopName(Context context) {
		return getLoginSetting(context, "mainShopName");
	}

	public static String getWSBrandInfoId(Context context) {
		return getLoginSetting(context, "branchInfoId");
	}

	private static String getLoginSetting(Context context, String key) {
		// Mode 0 is MODE_PRIVATE; every login getter returns "" rather than null when the key was
		// never saved.
		return context.getSharedPreferences(LOGIN_FILE, 0).getString(key, "");
	}

	/**
	 * 提示框：消息 + "确定"
	 */
	public static void showDialog(Context context, String message) {
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
	}

	/**
	 * 加入购物车后的选择框：左按钮关闭，右按钮关闭并调用 callback.Back(1)
	 */
	public static void showCarDialog(Context context, String left, String right, final BackCallback callback) {
		// The left button has no listener; AlertDialog still dismisses on any button press.
		new AlertDialog.Builder(context).setMessage("已加入购物车").setNegativeButton(left, null)
				.setPositiveButton(right, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (callback != null) {
							// 1 is the only code this dialog passes.
							callback.Back(1);
						}
					}
				}).show();
	}

	/**
	 * 对话框显示在底部，宽度占满屏幕
	 */
	public static void setDialogAnation(Dialog dialog) {
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		// setAttributes applies the changed width to the window.
		window.setAttributes(params);
	}

	/**
	 * 图片地址加上宽高参数，如 "a.png" -> "a.png?width=200&height=200"
	 */
	public static String dealImageURL(String url, int width, int height) {
		// A url that already has a query gets "&", e.g. "a.png?v=1" with 200 and 100 becomes
		// "a.png?v=1&width=200&height=100"; url must not be null.
		return url + (url.contains("?") ? "&" : "?") + "width=" + width + "&height=" + height;
	}
}
