/*
 * A single no-argument callback method for callers to implement.
 */
package cn.tormerio.base.utilities;

/**
 * 无参数回调
 */
public interface CallBackListener {
	void CallBackListen();
}
