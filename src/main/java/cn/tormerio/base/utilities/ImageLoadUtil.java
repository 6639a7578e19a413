/*
 * Downloads a bitmap on a new thread per call and sets it on the ImageView from the main thread,
 * skipping the result if that view has since been asked for another url.
 */
package cn.tormerio.base.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 图片加载：后台线程下载，主线程设置到ImageView
 */
public class ImageLoadUtil {

	private static final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * 每个ImageView最后请求的url（只在主线程读写），列表复用View时旧图片不会覆盖新图片
	 */
	private static final Map<ImageView, String> latestUrls = new WeakHashMap<ImageView, String>();

	public static void imageload(Context context, final ImageView imageView, final String url) {
		// Recorded before the empty check, so an empty url still stops any earlier pending
		// download from showing on this view.
		latestUrls.put(imageView, url);
		if (TextUtils.isEmpty(url)) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					// A failed or undecodable download leaves the view unchanged.
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Compared on the main thread, where latestUrls is written; e.g. a row
						// rebound from url A to url B drops A's late bitmap.
						if (url.equals(latestUrls.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		}).start();
	}

	private static Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			if (connection.getResponseCode() >= 400) {
				return null;
			}
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
