/*
 * Drives Pager with scripted PagerIterator sources and records each PagerObserver callback as a
 * string in a blocking queue, so the test thread can check the order of pages, errors and
 * completion. One test pulls pages one request at a time and checks that a failing next or hasNext
 * reaches onError. The other has a pager fetch a page before anyone subscribes, then subscribes
 * and compares a replay pager with a plain one.
 */
package com.amazon.music.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

/** Browse paging, job: pages of a long list are fetched one per request, in order, and one finished while the screen was away is handed over when it comes back. */
public class PagerTest {

    /**
     * Serves the given results in order from its own copy. A Throwable entry is thrown from next
     * wrapped in ExecutionException, and hasNext turns false once every entry is used.
     */
    private static PagerIterator<String> pages(List<Object> results) {
        Deque<Object> left = new ArrayDeque<>(results);
        return new PagerIterator<String>() {
            @Override public boolean hasNext() {
                return !left.isEmpty();
            }

            @Override public String next() throws ExecutionException {
                Object result = left.removeFirst();
                if (result instanceof Throwable) {
                    throw new ExecutionException((Throwable) result);
                }
                return (String) result;
            }
        };
    }

    private static PagerObserver<String> recorder(BlockingQueue<String> events) {
        return new PagerObserver<String>() {
            @Override public void onNext(String page) {
                events.add(page);
            }

            @Override public void onError(Throwable throwable) {
                // Only the message is kept; an ExecutionException's own message is its cause's
                // toString, so the expected "error:offline" shows the pager reports the cause, not
                // the wrapper.
                events.add("error:" + throwable.getMessage());
            }

            @Override public void onCompleted() {
                events.add("done");
            }
        };
    }

    /**
     * Waits up to five seconds for the next callback and fails the test with "no event" if none
     * comes.
     */
    private static String take(BlockingQueue<String> events) throws InterruptedException {
        String event = events.poll(5, TimeUnit.SECONDS);
        assertTrue("no event", event != null);
        return event;
    }

    @Test
    public void eachRequestDeliversTheNextPageThenCompletionAndAFailedFetchReportsItsCause() throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        Pager<String> pager = Pager.create(pages(Arrays.asList("page1", new IOException("offline"), "page3"))).build();
        pager.subscribe(recorder(events));

        // Four requests for three entries: page1, the IOException, page3, and a fourth that finds
        // hasNext false and completes.
        for (int i = 0; i < 4; i++) {
            pager.next();
        }

        assertEquals(Arrays.asList("page1", "error:offline", "page3", "done"),
                Arrays.asList(take(events), take(events), take(events), take(events)));

        // a failed check for a next page is reported as well, not lost in the pager's thread
        Pager<String> offline = Pager.create(new PagerIterator<String>() {
            @Override public boolean hasNext() {
                throw new IllegalStateException("no connection");
            }

            @Override public String next() {
                return "page1";
            }
        }).build();
        offline.subscribe(recorder(events));
        offline.next();
        assertEquals("error:no connection", take(events));
    }

    /** One page; the check for a second page waits at a gate, so the first page is surely finished before the test goes on. */
    private static final class OnePageThenGate implements PagerIterator<String> {
        /**
         * reachedGate is counted down by the second hasNext call, telling the test the first page
         * is done; openGate holds that call until the test opens it or five seconds pass.
         */
        final CountDownLatch reachedGate = new CountDownLatch(1);
        final CountDownLatch openGate = new CountDownLatch(1);
        private int calls;

        @Override public boolean hasNext() {
            // On the first call hasNext returns true and the first page is fetched; the second
            // call blocks at the gate and then returns false, which completes the pager.
            if (++calls == 2) {
                reachedGate.countDown();
                try {
                    openGate.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Keeps the interrupt flag set for the pager's thread after the wait is cut
                    // short.
                    Thread.currentThread().interrupt();
                }
            }
            return calls == 1;
        }

        @Override public String next() {
            return "page1";
        }
    }

    private static List<String> pageFetchedWhileAway(boolean replay) throws Exception {
        OnePageThenGate iterator = new OnePageThenGate();
        Pager.Builder<String> builder = Pager.create(iterator);
        Pager<String> pager = (replay ? builder.replay() : builder).build();
        // Two requests before any subscriber: the first fetches page1 with nobody to hear it, and
        // the second stops at the gate.
        pager.next();
        pager.next();
        assertTrue(iterator.reachedGate.await(5, TimeUnit.SECONDS));

        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        // Subscribing only now, while the second request still waits, puts the observer between
        // the fetched page and the completion.
        pager.subscribe(recorder(events));
        iterator.openGate.countDown();
        List<String> seen = new ArrayList<>();
        seen.add(take(events));
        // A replayed page comes after the completion, so a short extra poll catches it; with no
        // replay nothing more arrives and the list keeps one entry.
        String more = events.poll(500, TimeUnit.MILLISECONDS);
        if (more != null) {
            seen.add(more);
        }
        return seen;
    }

    @Test
    public void aPageFetchedWhileUnsubscribedIsHandedOverOnlyByAReplayPager() throws Exception {
        assertEquals(Arrays.asList("done", "page1"), pageFetchedWhileAway(true));
        assertEquals(Collections.singletonList("done"), pageFetchedWhileAway(false));
    }
}
