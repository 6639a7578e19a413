/*
 * Renders each category as a styled TextView built in code and passes row taps, with their
 * position, to the registered listener.
 */
package cn.tormerio.base.distribution_adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.vo.AppsSearchTypeBean;
import cn.tormerio.weishang.R;

import java.util.List;

/**
 * 分类列表Adapter：每行一个显示分类名的TextView，点击行回调 AdapterItemClickListener
 */
public class AppsSearchTypeAdapter extends AppsListAdapter<AppsSearchTypeBean> {

	private AdapterItemClickListener listener;

	public AppsSearchTypeAdapter(List<AppsSearchTypeBean> list, Context context) {
		super(list, context);
	}

	public void setOnItemClickListener(AdapterItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only creates TextView rows.
		TextView row = (TextView) convertView;
		if (row == null) {
			// Padding, size and colour are set only on new views; recycled rows keep them.
			row = new TextView(context);
			int padding = DensityUtil.dip2px(context, 12.0F);
			row.setPadding(padding, padding, padding, padding);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			row.setTextColor(context.getResources().getColor(R.color.text_normal));
		}
		row.setText(dataList.get(position).getItemName());
		// A fresh handler is set on every bind so a recycled row reports its current position;
		// listener is read at click time, so one set later still applies.
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});
		return row;
	}
}
