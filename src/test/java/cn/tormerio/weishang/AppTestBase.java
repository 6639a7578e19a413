/*
 * Before each test, starts a ShopServer on a free port and stores its address as the app's
 * "server" setting. It then launches the package's launch activity as
 * Home_PageLayoutHomeFragmentActivity and idles the main looper. After each test the server is
 * stopped. The helpers switch tabs, poll a condition while idling the looper, advance looper time,
 * find the page shown in a tab and store a logged-in member id.
 */
package cn.tormerio.weishang;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.home_page.Home_PageLayoutHomeFragmentActivity;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shopserver.ShopServer;

/** Starts a shop server stand-in on a free port, points the app at it and opens the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ShopServer server;
    protected Home_PageLayoutHomeFragmentActivity home;

    @Before
    public void startApp() throws Exception {
        server = ShopServer.start(0);
        Context app = RuntimeEnvironment.getApplication();
        // The address must be saved before the activity is built, so the app's first requests
        // already go to this port.
        ConfigUtils.saveConfig(app, "AppsDataInfo", "server", "http://localhost:" + server.getPort(), 0, true);
        // The launch intent comes from the package manager, so the app starts the way a launcher
        // would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        home = Robolectric.buildActivity(Home_PageLayoutHomeFragmentActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopServer() {
        // server is null when startApp failed before the server came up; the check keeps
        // stopServer from throwing on top of that failure.
        if (server != null) {
            server.stop();
        }
    }

    protected Home_PageFragmentActivity tab(int index) {
        // Idling after selectTab lets the tab's activity and its first page finish creating before
        // the activity is returned.
        home.selectTab(index);
        shadowOf(Looper.getMainLooper()).idle();
        return home.getCurrentActivity();
    }

    /**
     * Checks done every 20 ms for up to 10 seconds. The main looper is idled before each check so
     * posted callbacks and network results get delivered. A timeout fails the test.
     */
    protected void waitUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out after 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // waitUntil declares no checked exceptions, so an interrupt is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected void idleFor(long ms) {
        // Advances the looper's clock by ms, running messages that were posted with delays inside
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    protected Fragment currentPage(Home_PageFragmentActivity a) {
        // The page a tab shows is whatever fragment currently sits in home_page_container.
        return a.getSupportFragmentManager().findFragmentById(R.id.home_page_container);
    }

    protected static void login(String memberId) {
        // Writes the same loginFile memberId setting that AppsUtil.isLogin and getWSMemBerId read.
        ConfigUtils.saveConfig(RuntimeEnvironment.getApplication(), "loginFile", "memberId", memberId, 5, true);
    }
}
