/*
 * Draws a row of page dots for the image pager. setCount rebuilds one dot per page, and
 * setCurrentPage colors the dot at the given index as selected and every other dot as normal.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.weishang.R;

/**
 * 图片页的指示点，当前页的点为选中状态
 */
public class PageIndicatorView extends LinearLayout {

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 按页数重建指示点
	 */
	void setCount(int count) {
		removeAllViews();
		// Each dot is 8dp square with 4dp margins on both sides, so neighbouring dots sit 8dp
		// apart.
		int size = DensityUtil.dip2px(getContext(), 8.0F);
		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			addView(new View(getContext()), params);
		}
	}

	public void setCurrentPage(int page) {
		for (int i = 0; i < getChildCount(); i++) {
			// A page outside 0..count-1 leaves every dot normal.
			getChildAt(i).setSelected(i == page);
			getChildAt(i).setBackgroundColor(getResources().getColor(i == page ? R.color.detail_dot_selected : R.color.detail_dot_normal));
		}
	}
}
