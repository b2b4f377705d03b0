package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job: the screens are drawn where a user reads them: on home a section's title and its "See all" lie side by side,
 * the tab bar stands at the bottom of the window, and once a song plays the mini player stands just above it, under
 * the page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class ScreenLayoutTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void homesHeadersReadAndTheBarsStandAtTheBottom() throws Exception {
        Driver driver = AppSession.home();
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#section_title \"New Releases\""), 30));
        driver.settle();
        int height = driver.top().getWindow().getDecorView().getHeight();
        Rect title = rect(driver, "section_title");
        Rect more = rect(driver, "section_more_button");
        assertFalse(title + " overlaps " + more, Rect.intersects(title, more));
        assertEquals(height, rect(driver, "tab_bar").bottom);

        driver.run("tap Northbound");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#primary_text \"Glass Orchard\""), 20));
        driver.run("tap Glass Orchard");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("NowPlayingFragment"), 20));
        driver.run("back");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("#MiniPlayerTitle \"Glass Orchard\""), 20));
        driver.settle();
        Rect tabs = rect(driver, "tab_bar");
        Rect mini = rect(driver, "MiniPlayerTitle");
        assertEquals(height, tabs.bottom);
        assertTrue(mini + " above " + tabs, mini.top > height / 2 && mini.bottom <= tabs.top);
        assertTrue(rect(driver, "AlbumName").bottom <= mini.top);
    }

    /** The screen rectangle of the first shown view of the top activity that has the id. */
    static Rect rect(Driver driver, String idName) {
        View root = driver.top().getWindow().getDecorView();
        View view = find(root, root.getResources().getIdentifier(idName, "id", driver.app().getPackageName()));
        assertNotNull(idName + " is not shown", view);
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static View find(View view, int id) {
        if (!view.isShown()) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
