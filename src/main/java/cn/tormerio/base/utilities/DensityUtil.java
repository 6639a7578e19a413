/*
 * Converts dp to pixels for this screen: 15dp at density 1.5 is 22.5, and adding 0.5 before the
 * cast gives 23.
 */
package cn.tormerio.base.utilities;

import android.content.Context;

public class DensityUtil {

	/**
	 * dp转px，四舍五入
	 */
	public static int dip2px(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}
}
