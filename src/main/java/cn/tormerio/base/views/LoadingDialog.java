/*
 * Modal progress dialog whose layout is built in code: a spinner and a text label in a padded
 * horizontal row.
 */
package cn.tormerio.base.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.tormerio.base.utilities.DensityUtil;

/**
 * 加载进度框：转圈 + 提示文字
 */
public class LoadingDialog extends Dialog {

	private final TextView textView;

	public LoadingDialog(Context context, int theme, final LoadingDialogListener listener) {
		super(context, theme);
		int padding = DensityUtil.dip2px(context, 16.0F);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		textView = new TextView(context);
		textView.setPadding(padding, 0, 0, 0);
		layout.addView(textView);
		setContentView(layout);
		// Outside taps are ignored, so cancelling comes from a back press or cancel(); dismiss()
		// does not trigger the listener.
		setCanceledOnTouchOutside(false);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (listener != null) {
					listener.onCancelLoadingDialog();
				}
			}
		});
	}

	/**
	 * 设置提示文字并显示
	 */
	public void show(String text) {
		// Text is set before showing so the first frame already has it; calling again on a showing
		// dialog just updates the text.
		textView.setText(text);
		show();
	}
}
