/*
 * Callback that receives the clicked row view and its position in the adapter.
 */
package cn.tormerio.base.distribution_adapter;

import android.view.View;

/**
 * 列表行点击回调
 */
public interface AdapterItemClickListener {
	void onItemClick(View view, int position);
}
