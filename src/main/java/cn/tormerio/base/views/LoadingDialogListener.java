/*
 * Single callback method that LoadingDialog calls from its OnCancelListener.
 */
package cn.tormerio.base.views;

/**
 * 加载框被取消（如按返回键）时回调
 */
public interface LoadingDialogListener {
	void onCancelLoadingDialog();
}
