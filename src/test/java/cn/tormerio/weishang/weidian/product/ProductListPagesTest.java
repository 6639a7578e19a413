/*
 * Exercises the paged product list on tab 0 and the search list on tab 1. Pulling up at the end
 * loads the next page until the server's total is reached, and pulling down reloads page one. It
 * also checks the back-to-top button, row taps, the two-level category popup, and the broadcasts
 * that reset a list. Drags are synthesized as touch events on the refresh view. loaded waits until
 * both the reported total and the row count match.
 */
package cn.tormerio.weishang.weidian.product;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ProductListPagesTest extends AppTestBase {

    /** A finger drag over the list: dy > 0 pulls down, scrolled to the top or end first. */
    private void pull(Product_ListBaseFragment f, float dy) {
        ListView list = f.refreshListView.getRefreshableView();
        // Negative dy jumps to the last row, otherwise the first. The short idle lets the
        // selection settle before touches arrive.
        list.setSelection(dy < 0 ? list.getCount() - 1 : 0);
        idleFor(100);
        View v = f.refreshListView;
        // Touches start at the view's centre, and all events share one timestamp.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // The move is split into four steps, so the view sees a gradual drag reaching dy.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y + dy * i / 4, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private void loaded(Product_ListBaseFragment f, int count, int rows) {
        // count is the total reported by the server and rows is the list's item count; both must
        // match before the test goes on.
        waitUntil(() -> f.pageInfo.getCount() == count && f.refreshListView.getRefreshableView().getCount() == rows);
        // Advancing a second of looper time lets delayed work left by the refresh run before the
        // next gesture.
        idleFor(1000);
    }

    private void tapCategory(Product_PageFragment f, int list, int row) {
        ListView lv = f.categoryPopup.getContentView().findViewById(list);
        // Row views come straight from the adapter, so a tap works whether or not the popup list
        // has laid them out.
        lv.getAdapter().getView(row, null, lv).performClick();
    }

    @Test
    public void productListPagesUpToTheCount() {
        Product_PageFragment f = (Product_PageFragment) currentPage(tab(0));
        // 17 products arrive 10 per page. Page one shows 10 rows, one pull up reaches all 17 as
        // page 2, and a further pull only toasts.
        loaded(f, 17, 10);
        pull(f, -300);
        loaded(f, 17, 17);
        assertEquals(2, f.currentPage);
        pull(f, -300);
        assertEquals("亲！已经是最后一页了", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        // A pull down starts over from page one with 10 rows.
        pull(f, 300);
        loaded(f, 17, 10);
    }

    @Test
    public void backTopScrollsUpAndRowTapOpensTheProduct() {
        Product_PageFragment f = (Product_PageFragment) currentPage(tab(0));
        loaded(f, 17, 10);
        ListView list = f.refreshListView.getRefreshableView();
        list.setSelection(9);
        idleFor(100);
        // Scrolled to row 9 the back-to-top button shows. Its tap scrolls to the top and hides it
        // again.
        assertEquals(View.VISIBLE, f.backTopView.getVisibility());
        f.backTopView.performClick();
        idleFor(100);
        assertEquals(0, list.getFirstVisiblePosition());
        assertEquals(View.GONE, f.backTopView.getVisibility());

        // Position 1 is passed as both position and id; the pushed detail page must carry that
        // row's product id.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ProductDetail_PageFragment detail = (ProductDetail_PageFragment) currentPage(f.activity);
        assertEquals(f.productList.get(1).getId(), detail.getArguments().getString("id"));
        // The "Product_PageFragment" broadcast pops the tab back to the list page.
        LocalBroadcastManager.getInstance(f.activity).sendBroadcast(new Intent("Product_PageFragment"));
        idleFor(100);
        assertSame(f, currentPage(f.activity));
    }

    @Test
    public void categoriesNarrowTheListAndAllShowsEverything() {
        Product_PageFragment f = (Product_PageFragment) currentPage(tab(0));
        loaded(f, 17, 10);
        f.getView().findViewById(R.id.product_page_titleV).performClick();
        assertTrue(f.categoryPopup.isShowing());
        // Categories load after the popup opens; three top-level ones are expected.
        waitUntil(() -> f.categoryAdapter.getCount() == 3);
        tapCategory(f, R.id.category_popup_categoryLV, 0);
        // The first category has two subcategories. Picking one closes the popup, shows its name
        // and narrows the list to 1 product.
        assertEquals(2, f.subCategoryAdapter.getCount());
        tapCategory(f, R.id.category_popup_subCategoryLV, 1);
        assertFalse(f.categoryPopup.isShowing());
        assertEquals("服装", f.categoryNameView.getText().toString());
        loaded(f, 1, 1);

        f.getView().findViewById(R.id.product_page_titleV).performClick();
        // While the popup is open the arrow uses its up drawable. Picking a top-level category
        // directly closes it and restores the down arrow and the normal text colour.
        assertEquals(R.drawable.shell_category_arrow_up, shadowOf(f.arrowView.getBackground()).getCreatedFromResId());
        tapCategory(f, R.id.category_popup_categoryLV, 2);
        assertEquals("食品", f.categoryNameView.getText().toString());
        loaded(f, 2, 2);
        assertEquals(R.drawable.category_arrow_down, shadowOf(f.arrowView.getBackground()).getCreatedFromResId());
        assertEquals(f.getResources().getColor(R.color.text_normal), f.categoryNameView.getCurrentTextColor());

        // The "Product_PageFragment_all" broadcast drops the category and reloads all 17 products.
        LocalBroadcastManager.getInstance(f.activity).sendBroadcast(new Intent("Product_PageFragment_all"));
        loaded(f, 17, 10);
        assertEquals("全部商品", f.categoryNameView.getText().toString());
    }

    @Test
    public void emptySearchToastsAndUnknownCountPullsNothing() {
        Product_Sear2ChFragment f = (Product_Sear2ChFragment) currentPage(tab(1));
        // Before any search the count is -1, and a pull up neither loads nor toasts.
        pull(f, -300);
        idleFor(1000);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(-1, f.pageInfo.getCount());
        f.getView().findViewById(R.id.product_search_searchB).performClick();
        // An empty keyword is refused with a toast, and the list stays empty.
        assertEquals("搜索关键字不能为空", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        assertEquals(0, f.productList.size());
    }

    @Test
    public void keywordSearchPagesReloadsOnBroadcastAndNoMatchIsEmpty() {
        Product_Sear2ChFragment f = (Product_Sear2ChFragment) currentPage(tab(1));
        f.searchEdit.setText("T恤");
        f.getView().findViewById(R.id.product_search_searchB).performClick();
        loaded(f, 13, 10);
        pull(f, -300);
        loaded(f, 13, 13);
        pull(f, -300);
        // The search tab's last-page toast has its own wording, different from the product tab's.
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        idleFor(1000);
        // The "Product_SearChFragment" broadcast reloads the current search from page one.
        LocalBroadcastManager.getInstance(f.activity).sendBroadcast(new Intent("Product_SearChFragment"));
        loaded(f, 13, 10);
        f.searchEdit.setText("不存在");
        f.getView().findViewById(R.id.product_search_searchB).performClick();
        // A keyword with no match gives a total of 0 and no rows.
        loaded(f, 0, 0);
    }
}
