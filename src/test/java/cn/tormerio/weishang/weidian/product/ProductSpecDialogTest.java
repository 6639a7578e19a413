/*
 * Covers the spec dialog opened from a product cell's badge on tab 0. It checks that choosing
 * attribute values picks a model and price, and that count buttons are bounded by stock. It tests
 * adding to the local cart as a visitor and to the server cart as a member, and buying now into
 * the order page. It also covers badges that act without a dialog. Cart rows are read back through
 * DatabaseHelper by model id, and alerts are awaited by their message.
 */
package cn.tormerio.weishang.weidian.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.vo.ws.WProuctDetailBean;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import cn.tormerio.weishang.home_page.Home_PageBaseFragment;
import cn.tormerio.weishang.home_page.Home_PageFragmentActivity;
import cn.tormerio.weishang.weidian.shopcar.ShopCar_HandOrderFragment;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The grid cell's badge on tab 0, the spec dialog, add to cart and buy now, against the stand-in server. */
public class ProductSpecDialogTest extends AppTestBase {
    /**
     * Tab 0's activity, set by tapBadge and read by tests that inspect its current page.
     */
    private Home_PageFragmentActivity a;

    /** Taps the badge of the product's cell in tab 0's list. */
    private void tapBadge(String id) {
        a = tab(0);
        Product_PageFragment page = (Product_PageFragment) currentPage(a);
        // The scan below assumes the wanted id is among the products loaded so far.
        waitUntil(() -> page.productList.size() > 5);
        int p = 0;
        while (!page.productList.get(p).getId().equals(id)) p++;
        // The cell is built through the adapter rather than found on screen, so the product need
        // not be visible.
        page.adapter.getView(p, null, page.refreshListView.getRefreshableView())
                .findViewById(R.id.productlist_page_childview_badge).performClick();
    }

    private Dialog openSpec(String id) {
        tapBadge(id);
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.productdetail_dialog_attributeLayout) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Taps value pos in attribute row r of the dialog. */
    private void choose(Dialog d, int r, int pos) {
        LinearLayout rows = d.findViewById(R.id.productdetail_dialog_attributeLayout);
        // Attribute value grids sit at every third child starting at 1, so row r is child 3r+1;
        // row 1 is child 4.
        GridView g = ((LynxProductListLayoutDeailView) rows.getChildAt(3 * r + 1)).getGridView();
        g.performItemClick(g.getChildAt(pos), pos, pos);
    }

    private void click(Dialog d, int id, int times) {
        for (int i = 0; i < times; i++) d.findViewById(id).performClick();
    }

    /** Waits for the alert showing message. */
    private AlertDialog alert(String message) {
        waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            // The wait checks the message, because an earlier alert can still be the latest one.
            return d != null && d.isShowing() && message.equals(shadowOf(d).getMessage().toString());
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<WProuctDetailBean> rows(String modelId) throws Exception {
        // A new helper on each call reads the database as the dialog left it.
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWProuctDetailBeanDao().queryForEq("modelId", modelId);
    }

    /** p1 as a visitor: lowest price, model by two values, count 1..stock, two adds merged in one row. */
    @Test
    public void visitorChoosesModelCountsToStockAndAddsMergedByModel() throws Exception {
        Dialog d = openSpec("p1");
        // Before a model is chosen the dialog shows the lowest price, 49.50.
        assertEquals("49.50", text(d, R.id.productdetail_dialog_priceTV));
        choose(d, 0, 0);
        choose(d, 1, 0);
        // The first value in both rows selects model m1; its price 59.00 appears once loaded.
        waitUntil(() -> text(d, R.id.productdetail_dialog_priceTV).equals("59.00"));
        click(d, R.id.productdetail_dialog_minusB, 1);
        // Minus does not take the count below 1.
        assertEquals("1", text(d, R.id.productdetail_dialog_countTV));
        click(d, R.id.productdetail_fragment_addcartB, 3);
        // Three taps on add stop at 3, this model's stock, and the stock toast appears.
        assertEquals("3", text(d, R.id.productdetail_dialog_countTV));
        assertEquals("库存不足！", ShadowToast.getTextOfLatestToast());
        click(d, R.id.productdetail_dialog_confirmB, 1);
        alert("已加入购物车").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The alert's negative button keeps shopping; the visitor's 3 units are stored locally
        // under m1.
        assertEquals("3", rows("m1").get(0).getAmount());

        Dialog d2 = openSpec("p1");
        choose(d2, 0, 0);
        choose(d2, 1, 0);
        waitUntil(() -> text(d2, R.id.productdetail_dialog_priceTV).equals("59.00"));
        click(d2, R.id.productdetail_dialog_confirmB, 1);
        alert("已加入购物车");
        assertEquals(1, rows("m1").size());
        // The second add of 1 merges into the existing m1 row, giving 4, rather than adding a row.
        assertEquals("4", rows("m1").get(0).getAmount());
    }

    /** A member's add goes to the server cart; past its stock the server refuses; "去购物车" shows tab 3 at its root. */
    @Test
    public void memberAddsToServerCartThenGoesToCart() throws Exception {
        login("u1");
        // A page pushed onto tab 3 checks that going to the cart resets that tab to its root.
        tab(3).navigationFragment.push(new Home_PageBaseFragment(), false);
        Dialog d = openSpec("p1");
        choose(d, 0, 0);
        choose(d, 1, 0);
        waitUntil(() -> text(d, R.id.productdetail_dialog_priceTV).equals("59.00"));
        click(d, R.id.productdetail_fragment_addcartB, 2);
        click(d, R.id.productdetail_dialog_confirmB, 1);
        // Count 1 plus two taps gives 3. The positive button switches to tab 3 after a delay,
        // hence the idle.
        alert("已加入购物车").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(500);
        assertEquals(3, home.getCurrentIndex());
        assertEquals(0, home.getCurrentActivity().getSupportFragmentManager().getBackStackEntryCount());
        // A member's add goes to the server, so no local row is written.
        assertEquals(0, rows("m1").size());

        Dialog d2 = openSpec("p1");
        choose(d2, 0, 0);
        choose(d2, 1, 0);
        waitUntil(() -> text(d2, R.id.productdetail_dialog_priceTV).equals("59.00"));
        click(d2, R.id.productdetail_dialog_confirmB, 1);
        // A further add past the stock is refused by the server with its own message.
        alert("库存不足");
    }

    /** A stock-0 model caps the count to 0 and minus keeps it there; buy now with the count at the stock opens the order page with the total. */
    @Test
    public void buyNowAtStockOpensOrderWithTotal() {
        Dialog d = openSpec("p1");
        choose(d, 0, 1);
        choose(d, 1, 0);
        // The second value of the first row selects a model with stock 0, so the count drops to 0
        // and minus keeps it there.
        waitUntil(() -> text(d, R.id.productdetail_dialog_countTV).equals("0"));
        click(d, R.id.productdetail_dialog_minusB, 1);
        assertEquals("0", text(d, R.id.productdetail_dialog_countTV));
        choose(d, 1, 1);
        // Changing the second row selects a model priced 55.00.
        waitUntil(() -> text(d, R.id.productdetail_dialog_priceTV).equals("55.00"));
        click(d, R.id.productdetail_fragment_addcartB, 2);
        click(d, R.id.productdetail_fragment_buynowB, 1);
        waitUntil(() -> currentPage(a) instanceof ShopCar_HandOrderFragment);
        TextView total = currentPage(a).getView().findViewById(R.id.shopcar_hand_order_totalTV);
        // Two taps on add raise the count from 0 to 2. Buy now pushes the order page, whose total
        // is 55.00 x 2 = 110.00.
        assertEquals("\uffe5110.00", total.getText().toString());
    }

    /** Stock 1 can be added; without attributes the check runs at once at the lowest price; refusals and a failed request show their messages. */
    @Test
    public void stockOneAndProductsWithoutAttributes() throws Exception {
        Dialog d = openSpec("p2");
        choose(d, 0, 0);
        // The adapter's selectedModel being set shows the model lookup has finished.
        waitUntil(() -> ((Product_PageFragment) currentPage(a)).adapter.selectedModel != null);
        assertEquals("29.90", text(d, R.id.productdetail_dialog_priceTV));
        click(d, R.id.productdetail_dialog_confirmB, 1);
        alert("已加入购物车").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Model m5 has stock 1, and the single unit is stored.
        assertEquals("1", rows("m5").get(0).getAmount());

        tapBadge("p3");
        // p3 is added straight from the badge with no dialog, and its price is stored unformatted
        // as 35.8.
        alert("已加入购物车").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("35.8", rows("m7").get(0).getPrice());
        tapBadge("p4");
        // Products p4 and p5 are refused with alerts naming the product and its state.
        alert("下架衬衫,已下架").dismiss();
        tapBadge("p5");
        alert("过期饼干,已失效");
        // With the server stopped, the detail request fails and a toast appears instead of the
        // dialog.
        server.stop();
        tapBadge("p1");
        waitUntil(() -> "暂无产品详细信息!".equals(ShadowToast.getTextOfLatestToast()));
    }
}
