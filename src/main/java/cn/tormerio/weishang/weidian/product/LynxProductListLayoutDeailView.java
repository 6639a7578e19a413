/*
 * Shows one attribute's values as a four-column grid of text cells and tracks which cell was
 * tapped. The constructor builds the grid and its adapter, and setDatas swaps in a new value list
 * and clears the selection. A tap stores the position in selectedPosition and redraws the grid so
 * ValueAdapter colors that cell as selected. It then passes the view and position to the listener
 * given by setOnButtonItemOnClickListener, which must be set before the first tap.
 */
package cn.tormerio.weishang.weidian.product;

import java.util.List;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsListAdapter;
import cn.tormerio.base.utilities.DensityUtil;
import cn.tormerio.base.vo.ws.WAttributeValueListBean;
import cn.tormerio.weishang.R;

/**
 * 一个属性的可选值，以格子排列；点中的值被标出，并回调 ItemClickListener
 */
public class LynxProductListLayoutDeailView extends LinearLayout {
	private GridView gridView;
	private ValueAdapter valueAdapter;
	private ItemClickListener itemClickListener;
	/** 已选中的值，-1 表示未选 */
	int selectedPosition = -1;

	public LynxProductListLayoutDeailView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		// FullHeightGridView measures to the height of all its rows, so every value is shown at
		// once.
		gridView = new FullHeightGridView(context);
		gridView.setNumColumns(4);
		// 8dp gaps between cells in both directions, converted to pixels for this screen.
		gridView.setHorizontalSpacing(DensityUtil.dip2px(context, 8.0F));
		gridView.setVerticalSpacing(DensityUtil.dip2px(context, 8.0F));
		// Created with a null list; the values arrive through setDatas.
		valueAdapter = new ValueAdapter(null, context);
		gridView.setAdapter(valueAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position is stored before the redraw so getView sees the new selection. The
				// listener runs last, after the cell is already highlighted.
				selectedPosition = position;
				valueAdapter.notifyDataSetChanged();
				itemClickListener.itemclik(view, position);
			}
		});
		addView(gridView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setDatas(List<WAttributeValueListBean> list) {
		// Reset so a new value list never shows the previous list's highlight at the same
		// position.
		selectedPosition = -1;
		valueAdapter.setDatas(list);
	}

	public GridView getGridView() {
		return gridView;
	}

	public void setOnButtonItemOnClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 放在 ScrollView 里时按全部内容的高度测量，所有行都显示出来
	 */
	static class FullHeightGridView extends GridView {
		FullHeightGridView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// Replaces the height spec with AT_MOST and the largest size that fits in a
			// MeasureSpec's size bits. GridView then measures every row instead of limiting itself
			// to the parent's height.
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}

	class ValueAdapter extends AppsListAdapter<WAttributeValueListBean> {
		ValueAdapter(List<WAttributeValueListBean> list, Context context) {
			super(list, context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled cell when there is one; only new cells get centering and 6dp
			// padding, since those never change.
			TextView valueView = (TextView) convertView;
			if (valueView == null) {
				valueView = new TextView(context);
				valueView.setGravity(Gravity.CENTER);
				int padding = DensityUtil.dip2px(context, 6.0F);
				valueView.setPadding(padding, padding, padding, padding);
			}
			valueView.setText(dataList.get(position).getValueName());
			// Colors are set on every call, reused cells included, so a recycled cell that was
			// selected loses its highlight.
			if (position == selectedPosition) {
				valueView.setBackgroundColor(context.getResources().getColor(R.color.adapter_value_selected_bg));
				valueView.setTextColor(context.getResources().getColor(R.color.adapter_value_selected_text));
			} else {
				valueView.setBackgroundColor(context.getResources().getColor(R.color.adapter_value_normal_bg));
				valueView.setTextColor(context.getResources().getColor(R.color.text_normal));
			}
			return valueView;
		}
	}
}
