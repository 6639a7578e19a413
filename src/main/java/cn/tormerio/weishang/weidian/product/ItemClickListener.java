/*
 * Reports a tap on one attribute value cell with its grid position.
 */
package cn.tormerio.weishang.weidian.product;

import android.view.View;

/**
 * 属性值格子的点击回调
 */
public interface ItemClickListener {
	void itemclik(View view, int position);
}
