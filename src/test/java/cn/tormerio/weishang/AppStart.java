/*
 * Starts the app through AppTestBase's setup and waits until the first tab's page shows a list
 * with at least one data row. It then gives images two more seconds to arrive. Finally it draws
 * the whole window into target/app-start.png and prints every visible non-empty text. The run uses
 * native graphics on a 360 by 720 dp screen.
 */
package cn.tormerio.weishang;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start command (see README). Opens the app against a shop server stand-in, waits
 * for the product list on the first tab, saves the window to target/app-start.png and prints its texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp")
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("shop server stand-in on http://localhost:" + server.getPort());
        // waitUntil idles the looper between checks, so the list fills as server responses are
        // delivered.
        waitUntil(() -> filledList(currentPage(home.getCurrentActivity()).getView()));
        long imagesDue = System.currentTimeMillis() + 2000;
        // Waiting on a clock through waitUntil, rather than one long sleep, keeps the looper
        // running so image loads can complete.
        waitUntil(() -> System.currentTimeMillis() > imagesDue);
        View window = home.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the whole window is captured.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File png = new File("target", "app-start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window saved to " + png.getAbsolutePath());
        printTexts(window);
    }

    private static boolean filledList(View v) {
        if (v instanceof AbsListView) {
            AbsListView list = (AbsListView) v;
            int rows = list.getCount();
            if (list instanceof ListView) {
                // Header and footer views are counted as items by a ListView, so they are
                // subtracted to count only data rows.
                rows -= ((ListView) list).getHeaderViewsCount() + ((ListView) list).getFooterViewsCount();
            }
            // Both counts must be positive: the adapter can report rows before layout has created
            // any child views.
            return rows > 0 && list.getChildCount() > 0;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Depth-first search through the view tree; the first filled list found anywhere
                // ends it.
                if (filledList(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void printTexts(View v) {
        // isShown is false for a view or any of its ancestors being hidden, so whole hidden
        // subtrees are skipped.
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
