/*
 * Exercises the base library under Robolectric. It covers AppsUtil parsing and two-decimal
 * formatting, and login settings saved with ConfigUtils and read back through AppsUtil. It checks
 * that cart rows survive closing and reopening DatabaseHelper, and how the cart dialog's two
 * buttons behave. It also has HttpRequest post a form to a local JDK HttpServer. The post helper
 * keeps idling the main looper until a delegate callback has stored its outcome.
 */
package cn.tormerio.base;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.utilities.*;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.base.vo.ws.WShopCarBean;

import com.j256.ormlite.dao.Dao;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseLibraryTest {
	/**
	 * The Robolectric application context behind the settings files, the database and the HTTP
	 * client used below.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void parsesAndFormats() {
		assertEquals("12.50", AppsUtil.getDoubleDigit("12.5"));
		assertEquals("35.80", AppsUtil.getDoubleDigit(35.8 + ""));
		// subStringToString strips the apps123callback(...) wrapper down to the JSON inside,
		// keeping parentheses that sit inside string values. JSON without a wrapper is returned
		// unchanged.
		assertEquals("{\"a\":\"(x)\"}", AppsUtil.subStringToString("apps123callback({\"a\":\"(x)\"})"));
		assertEquals("{\"a\":\"(x)\"}", AppsUtil.subStringToString("{\"a\":\"(x)\"}"));
		assertEquals("1", AppsUtil.subStringToJSONObject("apps123callback({\"isSuccess\":\"1\"})").optString("isSuccess"));
		// A body that is not JSON, such as an HTML error page, yields null instead of an
		// exception.
		assertNull(AppsUtil.subStringToJSONObject("<html>Not Found</html>"));
	}

	@Test
	public void settingsSavedByConfigUtilsAreReadByAppsUtil() {
		// With no memberId saved the user counts as logged out. Saving one in loginFile makes
		// isLogin true.
		assertFalse(AppsUtil.isLogin(app));
		ConfigUtils.saveConfig(app, "loginFile", "memberId", "u1", 5, true);
		ConfigUtils.saveConfig(app, "loginFile", "BrandInfoName", "旗舰店", 5, true);
		assertTrue(AppsUtil.isLogin(app));
		assertEquals("u1", AppsUtil.getWSMemBerId(app));
		assertEquals("旗舰店", AppsUtil.getBrandName(app));
	}

	@Test
	public void cartRoundTripThroughDatabaseHelper() throws Exception {
		DatabaseHelper helper = new DatabaseHelper(app);
		WShopCarBean car = new WShopCarBean();
		car.setUserId("s1");
		car.setFactoryName("F");
		// ORMLite's create returns the number of rows inserted, so 1 means the row was written.
		assertEquals(1, helper.getWShopCarBeanDao().create(car));
		WProuctDetailBean detail = new WProuctDetailBean();
		detail.setId("p1");
		detail.setModelId("m1");
		detail.setUserId("s1");
		detail.setAmount("2");
		assertEquals(1, helper.getWProuctDetailBeanDao().create(detail));
		// Closing and opening a second helper proves the rows were persisted in the database, not
		// just held by the first helper.
		helper.close();

		DatabaseHelper again = new DatabaseHelper(app);
		Dao<WProuctDetailBean, Integer> details = again.getWProuctDetailBeanDao();
		// field builds the one-column map that queryForFieldValues matches on.
		assertEquals(1, again.getWShopCarBeanDao().queryForFieldValues(field("userId", "s1")).size());
		WProuctDetailBean stored = details.queryForFieldValues(field("modelId", "m1")).get(0);
		assertEquals("p1", stored.getId());
		stored.setAmount("5");
		// update writes the changed amount back, and the re-query reads "5" from storage. A model
		// id with no row gives an empty list.
		details.update(stored);
		assertEquals("5", details.queryForFieldValues(field("modelId", "m1")).get(0).getAmount());
		assertTrue(details.queryForFieldValues(field("modelId", "m2")).isEmpty());
		again.close();
	}

	@Test
	public void carDialogRightButtonCallsBack() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the lambda count calls, because captured locals must be
		// effectively final.
		int[] calls = {0};
		AppsUtil.showCarDialog(activity, "继续逛逛", "去购物车", code -> calls[0]++);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the click handling posted by the dialog before the checks.
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The negative button only dismisses. In this test only the positive button reaches the
		// callback.
		assertEquals(0, calls[0]);
		AppsUtil.showCarDialog(activity, "继续逛逛", "去购物车", code -> calls[0]++);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(1, calls[0]);
	}

	@Test
	public void httpRequestPostsFormAndReportsOnMainThread() throws Exception {
		// Port 0 asks the system for a free port, which getAddress reports afterwards.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ok", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// The handler echoes the method and the URL-decoded body. The assertion therefore
			// checks both that a POST was sent and that the form value, e.g. "红色 T恤", survives
			// encoding and decoding.
			byte[] out = (ex.getRequestMethod() + " " + URLDecoder.decode(body, "UTF-8")).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// new String makes a distinct instance, so assertSame proves the delegate receives
			// exactly the url object passed in.
			String url = new String(base + "/ok");
			Object[] done = post(url, Collections.singletonMap("name", "红色 T恤"));
			assertSame(url, done[0]);
			assertEquals("POST name=红色 T恤", done[1]);
			Object[] failed = post(base + "/missing", Collections.<String, String>emptyMap());
			assertEquals("fail", failed[0]);
			// An unregistered path gets the server's 404, which must arrive through
			// httpRequestDidFail with the status in the error text.
			assertTrue((String) failed[1], ((String) failed[1]).contains("404"));
		} finally {
			server.stop(0);
		}
	}

	/** Posts and loops the main looper until the delegate ran: {url or "fail", response or error}. */
	private Object[] post(String url, Map<String, String> params) throws InterruptedException {
		// Slot 0 doubles as the done flag: it stays null until either callback has run.
		Object[] result = new Object[2];
		new HttpRequest(app).post(new HttpRequestDelegate() {
			public void httpRequestDidFinish(HttpRequest request, String u, String response) {
				// The success callback must be delivered on the main looper, not on the request's
				// worker thread.
				assertSame(Looper.getMainLooper(), Looper.myLooper());
				result[0] = u;
				result[1] = response;
			}

			public void httpRequestDidFail(HttpRequest request, String error) {
				result[0] = "fail";
				result[1] = error;
			}
		}, url, params);
		// Polls for up to 10 seconds, sleeping 20 ms between idles so the background request can
		// finish and post its result. On timeout the nulls are returned and the caller's
		// assertions fail.
		for (long end = System.currentTimeMillis() + 10000; result[0] == null && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
		return result;
	}

	private static Map<String, Object> field(String column, Object value) {
		return Collections.singletonMap(column, value);
	}
}
