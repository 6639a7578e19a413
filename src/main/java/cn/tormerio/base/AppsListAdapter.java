/*
 * Base list adapter that holds the row list and a Context for subclasses, which supply getView and
 * read rows from dataList.
 */
package cn.tormerio.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表Adapter基类，持有数据列表和上下文
 */
public abstract class AppsListAdapter<T> extends BaseAdapter {

	protected List<T> dataList;
	protected Context context;

	public AppsListAdapter(List<T> dataList, Context context) {
		this.dataList = dataList;
		this.context = context;
	}

	/**
	 * 替换数据（可为null）并刷新列表
	 */
	public void setDatas(List<T> list) {
		this.dataList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty rather than failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position is used as its id, so ids change when the list is replaced or
		// reordered.
		return position;
	}
}
