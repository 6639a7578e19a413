/*
 * Web view client for the detail page. It shows the fragment's loading dialog when each page
 * starts and dismisses it when each page finishes. It intercepts mailto links and opens a chooser
 * that shares the decoded body as text. Any other URL is left to the default handling.
 */
package cn.tormerio.weishang.weidian.product;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.tormerio.weishang.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

final class ProductDetailWebViewClient extends WebViewClient {
	final Product_AdDetailFragment fragment;

	ProductDetailWebViewClient(Product_AdDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.fragment.loadingDialog.dismiss();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.fragment.loadingDialog.show(this.fragment.context.getResources().getString(R.string.loading));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean handled;
		// Only the body is used; the recipient and subject in the link are not read.
		if (url.startsWith("mailto:")) {
			handled = true;
			// mailto links are sent as a plain-text share with the decoded body
			int bodyStart = url.indexOf("body=");
			// For "mailto:?body=Hi%20there", skipping the five characters of "body=" leaves
			// "Hi%20there", which decodes to "Hi there". Anything after body= is kept, including
			// later parameters. With no body the text is empty.
			String encodedBody = bodyStart >= 0 ? url.substring(5 + bodyStart) : "";
			// A body that is not a valid escape, such as "50%", is shared as it stands.
			String body = encodedBody;
			try {
				body = URLDecoder.decode(encodedBody, "UTF-8");
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				e.printStackTrace();
			}
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType("message/rfc822");
			intent.putExtra("android.intent.extra.TEXT", body);
			this.fragment.startActivity(Intent.createChooser(intent, "Send Email"));
		}
		else {
			// WebViewClient's default returns false, so the WebView loads the URL itself.
			handled = super.shouldOverrideUrlLoading(view, url);
		}
		return handled;
	}
}
