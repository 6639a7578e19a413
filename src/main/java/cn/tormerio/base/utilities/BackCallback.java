/*
 * Receives an int code from a dialog button press.
 */
package cn.tormerio.base.utilities;

/**
 * 对话框按钮的回调
 */
public interface BackCallback {
	void Back(int code);
}
