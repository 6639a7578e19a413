/*
 * Drives the product detail page inside the tab shell. It checks images, name and price, the image
 * viewer and the spec dialog. It covers the share menu's subject and text for members and
 * visitors, and the home and cart buttons that switch tabs and reset stacks. It also tests reload
 * after a failed load, reload on a "gps" broadcast, and the web detail page whose mailto links
 * become share intents. open pushes a ProductDetail_PageFragment with an "id" argument, and
 * optionally waits until both productDetail and brandInfo are set.
 */
package cn.tormerio.weishang.weidian.product;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import cn.tormerio.base.utilities.ConfigUtils;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import shopserver.ShopServer;

public class ProductDetailPageTest extends AppTestBase {

    /** Opens a product the way a row tap of the list does. */
    private ProductDetail_PageFragment open(Home_PageFragmentActivity a, String id, boolean wait) {
        ProductDetail_PageFragment f = new ProductDetail_PageFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        f.setArguments(args);
        a.navigationFragment.push(f, true);
        if (wait) {
            waitUntil(() -> f.productDetail != null && f.brandInfo != null);
        }
        return f;
    }

    private static String text(ProductDetail_PageFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    private void menu(ProductDetail_PageFragment f, int id) {
        f.getView().findViewById(R.id.product_detail_menuB).performClick();
        // The popup must show after the menu button is tapped and must close after any item is
        // tapped.
        assertTrue(f.menuPopupWindow.isShowing());
        f.menuPopupWindow.getContentView().findViewById(id).performClick();
        assertFalse(f.menuPopupWindow.isShowing());
    }

    private Intent sharedIntent(ProductDetail_PageFragment f) {
        menu(f, R.id.product_detail_menu_shareTV);
        Intent chooser = shadowOf(f.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser; the actual send intent is carried in the chooser's
        // EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void showsImagesNamePriceOpensTappedImageAndSpecDialog() {
        Home_PageFragmentActivity tab0 = tab(0);
        ProductDetail_PageFragment f = open(tab0, "p1", true);
        assertEquals("纯棉T恤", text(f, R.id.product_detail_nameTV));
        // 49.50 is the price shown before any model is chosen, formatted to two decimals after the
        // currency sign.
        assertEquals("\uffe549.50", text(f, R.id.product_detail_priceTV));
        ViewPager pager = f.getView().findViewById(R.id.product_detail_imagePager);
        assertEquals(2, pager.getAdapter().getCount());
        // The indicator marks the visible image; moving the pager to page 1 moves the selected
        // mark with it.
        assertTrue(f.pageIndicator.getChildAt(0).isSelected());
        pager.setCurrentItem(1);
        assertTrue(f.pageIndicator.getChildAt(1).isSelected());
        assertFalse(f.pageIndicator.getChildAt(0).isSelected());

        ((View) pager.getAdapter().instantiateItem(pager, 1)).performClick();
        // Tapping image 1 pushes the full-size image page, whose argument names the blue shirt
        // image.
        Product_ImageDetailFragment image = (Product_ImageDetailFragment) currentPage(tab0);
        assertTrue(image.getArguments().getString("imageUrl").contains("tshirt_blue"));
        // Tapping the full-size image pops back to the same detail fragment.
        image.getView().findViewById(R.id.product_image_detail_imageV).performClick();
        assertSame(f, currentPage(tab0));

        f.getView().findViewById(R.id.product_detail_buyB).performClick();
        // The spec dialog fills in asynchronously; its attribute layout appears once the product's
        // specs have loaded.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.productdetail_dialog_attributeLayout) != null);
        assertEquals("纯棉T恤", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.productdetail_dialog_nameTV)).getText().toString());
    }

    @Test
    public void shareTitleFallsBackFromBrandToShopNameForMemberAndTextIsPriceOtherwise() {
        login("m1");
        ProductDetail_PageFragment f = open(tab(0), "p1", true);
        Intent send = sharedIntent(f);
        // For a logged-in member the subject is the saved BrandInfoName.
        assertEquals("旗舰店", send.getStringExtra(Intent.EXTRA_SUBJECT));
        ConfigUtils.saveConfig(f.activity, "loginFile", "BrandInfoName", "", 5, true);
        // With an empty brand name the subject becomes mainShopName once one is saved. Before that
        // it is a fixed default title.
        assertEquals("微商城", sharedIntent(f).getStringExtra(Intent.EXTRA_SUBJECT));
        ConfigUtils.saveConfig(f.activity, "loginFile", "mainShopName", "总店", 5, true);
        assertEquals("总店", sharedIntent(f).getStringExtra(Intent.EXTRA_SUBJECT));
        login("");
        send = sharedIntent(f);
        assertEquals("纯棉T恤", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // For a visitor the subject is the product name, and the text starts with the sign, a
        // space and 59.00, not the 49.50 on the page.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("\uffe5 59.00"));
        f.productDetail.getProductModelList().clear();
        // With the model list emptied, the price part is dropped and the text starts with the
        // space before the link.
        assertTrue(sharedIntent(f).getStringExtra(Intent.EXTRA_TEXT).startsWith(" http"));
    }

    @Test
    public void homeFromTabZeroAndTabThreeEndsOnTabZeroRoot() {
        Home_PageFragmentActivity tab0 = tab(0);
        // From tab 0, the home item pops back to the product list root.
        menu(open(tab0, "p1", true), R.id.product_detail_menu_homeTV);
        assertTrue(currentPage(tab0) instanceof Product_PageFragment);

        open(tab0, "p2", true);
        menu(open(tab(3), "p1", true), R.id.product_detail_menu_homeTV);
        // From tab 3, home switches to tab 0 after a delay, so 600 ms of looper time is advanced.
        // Tab 0's stack, which held p2, must be back at its root.
        idleFor(600);
        assertEquals(0, home.getCurrentIndex());
        assertTrue(currentPage(tab0) instanceof Product_PageFragment);
    }

    @Test
    public void cartButtonEndsOnTabThreeRoot() {
        Home_PageFragmentActivity tab3 = tab(3);
        open(tab3, "p2", true);
        Home_PageFragmentActivity tab0 = tab(0);
        ProductDetail_PageFragment f = open(tab0, "p1", true);
        f.getView().findViewById(R.id.product_detail_cartB).performClick();
        // The cart button switches to tab 3 after a delay and empties tab 3's back stack. Tab 0 is
        // returned to its list.
        idleFor(500);
        assertEquals(3, home.getCurrentIndex());
        assertEquals(0, tab3.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(currentPage(tab0) instanceof Product_PageFragment);
    }

    @Test
    public void failedLoadShowsReloadWhichLoadsOnceServerAnswers() {
        Home_PageFragmentActivity tab0 = tab(0);
        // An id the server does not know fails the load and shows the reload button.
        View unknown = open(tab0, "p999", false).getView().findViewById(R.id.product_detail_reloadB);
        waitUntil(() -> unknown.getVisibility() == View.VISIBLE);

        int port = server.getPort();
        // With the server stopped the load fails on connection. Restarting on the same port lets
        // the saved server address reach it again.
        server.stop();
        ProductDetail_PageFragment f = open(tab0, "p1", false);
        View reload = f.getView().findViewById(R.id.product_detail_reloadB);
        waitUntil(() -> reload.getVisibility() == View.VISIBLE);
        server = ShopServer.start(port);
        reload.performClick();
        // Tapping reload hides the button at once, before the new request completes.
        assertEquals(View.GONE, reload.getVisibility());
        waitUntil(() -> f.productDetail != null);
        assertEquals("纯棉T恤", text(f, R.id.product_detail_nameTV));
    }

    @Test
    public void gpsBroadcastReloadsDetailNotYetLoaded() {
        int port = server.getPort();
        server.stop();
        ProductDetail_PageFragment f = open(tab(0), "p1", false);
        waitUntil(() -> f.getView().findViewById(R.id.product_detail_reloadB).getVisibility() == View.VISIBLE);
        server = ShopServer.start(port);
        // A local "gps" broadcast makes a page whose detail never loaded retry. After the retry,
        // locationFlag reads "0".
        LocalBroadcastManager.getInstance(f.activity).sendBroadcast(new Intent("gps"));
        waitUntil(() -> f.productDetail != null);
        assertEquals("0", f.locationFlag);
    }

    @Test
    public void webDetailLoadsProductPageAndSharesDecodedMailtoBody() throws Exception {
        Home_PageFragmentActivity tab0 = tab(0);
        open(tab0, "p1", true).getView().findViewById(R.id.product_detail_webDetailTV).performClick();
        WebView web = currentPage(tab0).getView().findViewById(R.id.product_ad_detail_webV);
        String url = shadowOf(web).getLastLoadedUrl();
        // The web detail loads the server's product page for this product id.
        assertTrue(url.endsWith("/EPlus/product_productPage.action?id=p1"));

        // The page is fetched directly to find the mailto link it offers. The \A delimiter makes
        // the Scanner return the whole stream as one token.
        String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher m = Pattern.compile("href=\"(mailto:[^\"]*)\"").matcher(page);
        assertTrue(m.find());
        // &amp; is turned back into &, as a browser would do. The WebView client must claim the
        // mailto URL and start a share chooser.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, m.group(1).replace("&amp;", "&")));
        Intent chooser = shadowOf(tab0).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the URL-decoded mailto body: name, price and page URL.
        assertEquals("纯棉T恤 \uffe549.5 " + url, send.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:a@b.c?body=50%");
        send = shadowOf(tab0).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A body with a lone % that is not a valid escape is passed through as written.
        assertEquals("50%", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
