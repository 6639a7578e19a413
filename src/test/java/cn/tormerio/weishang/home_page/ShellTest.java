/*
 * Checks the tab shell. Each tab is its own child activity whose parent is the home activity, and
 * switching back returns the same instance. Each tab's navigation fragment stacks pages over a
 * root, and pop and popToRoot return to that root. Pages are recognised by their title, the text
 * of the first child of the fragment's root view.
 */
package cn.tormerio.weishang.home_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;
import cn.tormerio.weishang.AppTestBase;
import cn.tormerio.weishang.weidian.product.Product_PageFragment;
import org.junit.Test;

public class ShellTest extends AppTestBase {

    @Test
    public void tabsSwitchBetweenTheirOwnActivities() {
        Home_PageFragmentActivity first = home.getCurrentActivity();
        assertSame(home, first.getParent());
        assertTrue(currentPage(first) instanceof Product_PageFragment);

        // Clicking the tab widget's view goes through the same path as a user tap, unlike tab(),
        // which calls selectTab.
        home.getTabWidget().getChildTabViewAt(3).performClick();
        Home_PageFragmentActivity cart = home.getCurrentActivity();
        assertEquals(3, home.getCurrentIndex());
        assertSame(home, cart.getParent());
        // The cart tab's navigation fragment carries its own index, 3.
        assertEquals(3, cart.navigationFragment.tab_index);
        assertEquals("购物车", title(currentPage(cart)));

        // tab(0) must hand back the first activity instance, showing tab activities are kept
        // rather than recreated.
        assertSame(first, tab(0));
        assertTrue(currentPage(first) instanceof Product_PageFragment);
    }

    @Test
    public void pagesStackOverTheRoot() {
        Home_PageFragmentActivity a = tab(2);
        Fragment root = currentPage(a);
        Fragment one = page("一"), two = page("二");
        a.navigationFragment.push(one, true);
        a.navigationFragment.push(two, true);
        assertSame(two, currentPage(a));
        a.navigationFragment.pop();
        assertSame(one, currentPage(a));
        // A fresh fragment is pushed because the earlier two was popped off the stack.
        a.navigationFragment.push(two = page("二"), true);
        a.navigationFragment.popToRoot();
        assertSame(root, currentPage(a));
        assertEquals("分类", title(root));
        // Popping while at the root leaves the root in place.
        a.navigationFragment.pop();
        assertSame(root, currentPage(a));
    }

    private static String title(Fragment f) {
        // Assumes the page's root view is a ViewGroup whose first child is the title TextView.
        return ((TextView) ((ViewGroup) f.getView()).getChildAt(0)).getText().toString();
    }

    private static Fragment page(String title) {
        // Home_PageEmptyFragment takes its title from the "title" argument.
        Home_PageEmptyFragment f = new Home_PageEmptyFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }
}
