/*
 * Gets either the reply body or, through httpRequestDidFail, the text of the IOException that
 * ended the request.
 */
package cn.tormerio.base.utilities;

/**
 * HttpRequest的结果回调，在主线程调用
 */
public interface HttpRequestDelegate {

	/**
	 * @param url 发起请求时传入的同一个url对象
	 */
	void httpRequestDidFinish(HttpRequest request, String url, String response);

	void httpRequestDidFail(HttpRequest request, String error);
}
