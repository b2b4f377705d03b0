/*
 * Opens a show's page, gathers the shown text views that have words inside the shown podcast
 * detail template, in depth-first order, checks that the expected show and episode texts are among
 * them, and then checks that each text's drawn area lies within the screen's width and crosses no
 * other's.
 */
package jobs;

import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazon.podcast.views.podcastDetailTemplate.PodcastDetailTemplateView;

import driver.Driver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Job: a podcast show's page as the user sees it: its header and each episode row show their texts (the show's name,
 * an episode's date, title and duration) each in a place of its own, none drawn over another, all on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-port")
public class PodcastShowLayoutTest {

    @After
    public void end() {
        AppSession.end();
    }

    @Test
    public void theShowPageTextsEachHaveTheirOwnPlace() throws Exception {
        Driver driver = AppSession.home();
        driver.run("open https://music.amazon.com/podcasts");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Synth Workshop\""), 20));
        driver.run("tap Synth Workshop");
        assertTrue(driver.screen(), driver.waitUntil(() -> driver.screen().contains("\"Building a Bassline\""), 20));

        List<TextView> texts = new ArrayList<>();
        // find returns null when no shown template exists; collect then returns at once, the list
        // stays empty, and the contains check below fails.
        collect(find(driver.top().getWindow().getDecorView()), texts);
        List<String> shown = new ArrayList<>();
        for (TextView text : texts) {
            shown.add(text.getText().toString());
        }
        assertTrue(shown.toString(), shown.contains("Synth Workshop") && shown.contains("Oscillators 101")
                && shown.contains("Building a Bassline") && shown.contains("2026-10-20"));
        View screen = driver.top().getWindow().getDecorView();
        // Each pair is compared once, j starting after i; n texts give n(n-1)/2 checks, so 10
        // texts give 45.
        for (int i = 0; i < texts.size(); i++) {
            Rect a = bounds(texts.get(i));
            // Only the horizontal extent is checked, so a row lying below the window's bottom does
            // not fail here.
            assertTrue(shown.get(i) + " " + a + " is off the screen", a.left >= 0 && a.right <= screen.getWidth());
            for (int j = i + 1; j < texts.size(); j++) {
                Rect b = bounds(texts.get(j));
                assertTrue("\"" + shown.get(i) + "\" " + a + " lies over \"" + shown.get(j) + "\" " + b, !Rect.intersects(a, b));
            }
        }
    }

    /**
     * Depth-first search for the first shown template view; a template that is not shown is not
     * returned, and the search goes on into its children if it is a group.
     */
    private static View find(View view) {
        if (view instanceof PodcastDetailTemplateView && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts that have words, as the user reads them. */
    private static void collect(View view, List<TextView> texts) {
        // A view that is not shown ends the branch, so nothing inside a hidden parent is
        // collected.
        if (view == null || !view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Where the text's words are drawn on the screen (its box less its padding). */
    private static Rect bounds(TextView text) {
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        int left = at[0] + text.getTotalPaddingLeft();
        int top = at[1] + text.getTotalPaddingTop();
        // Math.max keeps the box at least one pixel wide and tall; for a view at x 90, width 20,
        // left padding 10 and right padding 15, left is 100 and right is max(101, 95) = 101.
        return new Rect(left, top, Math.max(left + 1, at[0] + text.getWidth() - text.getTotalPaddingRight()),
                Math.max(top + 1, at[1] + text.getHeight() - text.getTotalPaddingBottom()));
    }
}
