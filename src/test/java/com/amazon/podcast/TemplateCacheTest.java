/*
 * Checks TemplateCache, a shared singleton keyed by string. keep retains only the given keys but
 * spares alert entries, while delete removes an entry even if it is an alert. Keys carry a
 * per-test prefix because both tests write into the same INSTANCE.
 */
package com.amazon.podcast;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import BrabeNix.v1_0.Template;
import java.util.Collections;
import org.junit.Test;

/** Podcast screens, job: built templates are cached per owner and pruned to the screens still on the back stack. */
public class TemplateCacheTest {

    /**
     * Only the fourth constructor argument varies; it marks the entry as an alert, which keep does
     * not evict.
     */
    private static TemplateCacheEntry entry(boolean alert) {
        return new TemplateCacheEntry(new Template(), false, false, alert, null, null, null);
    }

    @Test
    public void keepingTheBackStackDropsOtherScreensButNeverAlerts() {
        TemplateCacheEntry onStack = entry(false);
        TemplateCacheEntry closed = entry(false);
        TemplateCacheEntry alert = entry(true);
        TemplateCache.INSTANCE.write("keep-onStack", onStack);
        TemplateCache.INSTANCE.write("keep-closed", closed);
        TemplateCache.INSTANCE.write("keep-alert", alert);

        // Only the on-stack key is passed, so the closed entry is evicted while the alert entry
        // stays.
        TemplateCache.INSTANCE.keep(Collections.singleton("keep-onStack"));

        assertSame(onStack, TemplateCache.INSTANCE.read("keep-onStack"));
        assertNull(TemplateCache.INSTANCE.read("keep-closed"));
        assertSame(alert, TemplateCache.INSTANCE.read("keep-alert"));
    }

    @Test
    public void aClosedAlertIsDeletedFromTheCache() {
        TemplateCache.INSTANCE.write("del-alert", entry(true));

        TemplateCache.INSTANCE.delete("del-alert");

        assertNull(TemplateCache.INSTANCE.read("del-alert"));
    }
}
