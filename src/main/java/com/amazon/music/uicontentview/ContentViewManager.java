/*
 * Records content impressions per content reference and later sends them as one metrics event. The
 * render callbacks add or update an entry in an insertion-ordered map: they stamp the first-seen
 * UTC time and track the lowest and highest positions viewed. sendUiContentViewEvent then builds
 * one UiContentViewEvent from all entries on a background thread, empties the map and passes the
 * event to the metrics manager. The callbacks and the build-and-clear step lock the same monitor,
 * so each entry either goes into that event or is recorded after the reset.
 */
package com.amazon.music.uicontentview;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;

import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.util.StringUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class ContentViewManager implements ContentViewedListener {

    private final static String TAG = "ContentViewManager";

    private final static String IMPRESSION_KEY = "impressionTimestamp";
    private final static String FIRST_VIEWABLE_INDEX_KEY = "firstViewableIndex";
    private final static String LAST_VIEWABLE_INDEX_KEY = "lastViewableIndex";
    private final static String NUM_ITEMS_ACCESSIBLE = "numItemsAccessible";
    /**
     * Keyed by content reference, and insertion order sets the order of entries in the event. The
     * values are the callers' own feature maps, which later callbacks change in place.
     */
    private LinkedHashMap<String, Map<String, String>> contentViewedMap = new LinkedHashMap<>();

    @Override
    public synchronized void onItemRendered(String contentRef, Map<String, String> feature) {
        if (!contentViewedMap.containsKey(contentRef)) {
            DateTime dateTimeUTC = new DateTime(DateTimeZone.UTC);
            if (!feature.containsKey(IMPRESSION_KEY)) {
                feature.put(IMPRESSION_KEY, ISODateTimeFormat.dateTime().print(dateTimeUTC));
            }
            contentViewedMap.put(contentRef, feature);
            Log.v(TAG, "onItemRendered: " + feature);
        }
    }

    @Override
    public synchronized void onItemRenderedInSequence(String contentRef, int position,
                                         Map<String, String> feature) {
        // For a known reference the stored range is widened. A position below the stored first
        // index becomes the new first; otherwise a position above the stored last index becomes
        // the new last. For example, with a stored range of 3..5, position 1 gives 1..5 and
        // position 8 gives 3..8. Negative positions leave the range unchanged.
        if (contentViewedMap.containsKey(contentRef)) {
            Map<String, String> featureCurrent = contentViewedMap.get(contentRef);
            if (featureCurrent.containsKey(FIRST_VIEWABLE_INDEX_KEY)
                    && featureCurrent.containsKey(LAST_VIEWABLE_INDEX_KEY)) {
                String firstViewableIndex = featureCurrent.get(FIRST_VIEWABLE_INDEX_KEY);
                String lastViewableIndex = featureCurrent.get(LAST_VIEWABLE_INDEX_KEY);
                if (!StringUtil.isNullOrEmpty(firstViewableIndex) && !StringUtil.isNullOrEmpty(lastViewableIndex)) {
                    if (position >= 0 && Integer.parseInt(firstViewableIndex) > position) {
                        firstViewableIndex = Integer.toString(position);
                        featureCurrent.put(FIRST_VIEWABLE_INDEX_KEY, firstViewableIndex);
                    } else if ((position >= 0 && Integer.parseInt(lastViewableIndex) < position)) {
                        lastViewableIndex = Integer.toString(position);
                        featureCurrent.put(LAST_VIEWABLE_INDEX_KEY, lastViewableIndex);
                    }
                }
            }
            // The accessible item count only grows. With 10 stored, a new value of 12 replaces it
            // and a new value of 8 keeps 10. No other keys of the incoming feature are merged.
            if (featureCurrent.containsKey(NUM_ITEMS_ACCESSIBLE)
                    && feature.containsKey(NUM_ITEMS_ACCESSIBLE)) {
                int numItemsAccessiblePrev = Integer.parseInt(featureCurrent.get(NUM_ITEMS_ACCESSIBLE));
                int numItemsAccessibleNew = Integer.parseInt(feature.get(NUM_ITEMS_ACCESSIBLE));
                if (numItemsAccessiblePrev < numItemsAccessibleNew) {
                    featureCurrent.put(NUM_ITEMS_ACCESSIBLE, Integer.toString(numItemsAccessibleNew));
                }
            }
        } else {
            // On first sighting the incoming feature is stored itself. The impression time is
            // always overwritten, and the first and last index both start at this position so
            // later calls can widen the range.
            String positionStr = Integer.toString(position);
            DateTime dateTimeUTC = new DateTime(DateTimeZone.UTC);
            feature.put(IMPRESSION_KEY, ISODateTimeFormat.dateTime().print(dateTimeUTC));
            feature.put(FIRST_VIEWABLE_INDEX_KEY, positionStr);
            feature.put(LAST_VIEWABLE_INDEX_KEY, positionStr);
            contentViewedMap.put(contentRef, feature);
        }
    }

    public void sendUiContentViewEvent(final String experienceMode) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                UiContentViewEvent event;
                // Building the event and clearing the map share the render callbacks' lock, so
                // nothing is added between the snapshot and the reset. An empty map yields null,
                // and then nothing is sent or cleared. The metrics call runs outside the lock.
                synchronized (ContentViewManager.this) {
                    event = getSingleUiContentViewEvent(experienceMode);
                    if (event == null) {
                        return;
                    }
                    clearContentViewed();
                }

                MetricsHolder.getManager().handleEvent(event);
            }
        };

        // Each call starts a new background HandlerThread. Calling quitSafely right after posting
        // still lets the posted runnable run before the looper stops, after which the thread ends.
        HandlerThread handlerThread = new HandlerThread("ContentView Module handler thread", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();

        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(r);
        handlerThread.quitSafely();
    }

    public void sendUiContentViewEvent() {
        sendUiContentViewEvent(null);
    }


    /**
     * This method builds and returns a single UiContentViewEvent with all of the
     * stored contentInfo.
     *
     * @param experienceMode The experienceMode to build into the event.
     * @return UiContentViewEvent populated with the stored contentInfo.
     * @hide
     */
    UiContentViewEvent getSingleUiContentViewEvent(String experienceMode) {
        // Returns null when nothing has been recorded, which the send path uses to skip sending.
        // Otherwise the event carries the stored feature maps in insertion order and the current
        // wall-clock time.
        if (contentViewedMap.isEmpty()) {
            return null;
        }

        List<Map<String, String>> contentInfo = new ArrayList<Map<String, String>>();
        for (Map.Entry<String, Map<String, String>> entry : contentViewedMap.entrySet()) {
            contentInfo.add(entry.getValue());
        }

        return UiContentViewEvent.builder()
                .withContentInfo(contentInfo)
                .withExperienceMode(experienceMode)
                .withEventTime(System.currentTimeMillis())
                .build();
    }

    /**
     * This method clears the stored contentViewed calls.
     *
     * @hide
     */
    void clearContentViewed() {
        // Not synchronized itself; the send path calls it while holding the instance lock. The map
        // is replaced, so later callbacks start new entries instead of changing feature maps that
        // an event already holds.
        contentViewedMap = new LinkedHashMap<String, Map<String, String>>();
    }
}
