package com.amazon.music.pager;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.Validate;

/**
 * A class which wraps a {@link PagerIterator} object and provides a clean API to work with it.
 *
 * <p>The Pager will invoke the {@link PagerIterator} object so the work is done in a non-blocking
 * manner for the UI Thread.
 *
 * <p>The results of the iterator can be obtained by subscribing to the Pager using the {@link
 * PagerObserver} interface. Pager will call the methods on the {@link PagerObserver} interface for
 * each event that occurs. Pager will start publishing events once it receives a call to {@link
 * Pager#next()}.
 *
 * <p>It is possible to ask Pager for new pages. It can be done by calling {@link Pager#next()}.
 * This will trigger a call to {@link PagerIterator#hasNext()}, if it returns true a call to {@link
 * PagerIterator#next()} will be made, the response will be given using the {@link
 * PagerObserver#onNext(Object)} interface call. If {@link PagerIterator#hasNext()} returns false
 * then the {@link PagerObserver#onCompleted()} will be called.
 *
 * <p>Ensure to call {@link Pager#subscribe} method otherwise nothing will happen. Not calling this
 * method will not allow you to receive any event from Pager.
 *
 * @param <T> the type to be returned
 * @see PagerObserver
 */
public final class Pager<T> {
  private final ExecutorService executorService;
  private PagerObserver<T> pagerObserver;
  private final PagerIterator<T> pagerIterator;
  private Replay<T> replay;

  /**
   * Creates an instance of {@link Builder}.
   *
   * @param pagerIterator the object which wraps the logic to retrieve pages.
   * @param <T> the type to be returned.
   * @return the {@link Builder} object.
   * @see PagerIterator
   */
  public static final <T> Builder<T> create(PagerIterator<T> pagerIterator) {
    return new Builder<>(pagerIterator);
  }

  /**
   * Will ask for the next page. This is done by calling {@link PagerIterator#hasNext()} and if it
   * returns true then a call to {@link PagerIterator#next()} will be made.
   *
   * <p>In case the {@link PagerIterator#next()} method call throws any exception ({@link
   * PagerIterator#next()} will be called in a different thread) the thrown exception will be
   * published to {@link PagerObserver#onError(Throwable)} method.
   *
   * <p>{@link PagerIterator#hasNext()} is called in the background thread of Pager as well.
   */
  public void next() {
    // The executor has one thread, so tasks run in the order they are submitted. Pages are
    // produced and delivered in the order of next() calls, and hasNext() and next() never run at
    // the same time.
    executorService.submit(
        new Runnable() {
          @Override
          public void run() {
            final boolean hasNext;
            try {
              hasNext = pagerIterator.hasNext();
            } catch (RuntimeException e) {
              onError(e);
              return;
            }
            if (hasNext) {
              try {
                final T next = pagerIterator.next();

                onNext(next);
              } catch (final ExecutionException e) {
                onError(e.getCause());
              } catch (Exception e) {
                onError(e);
              }
            } else {
              onCompleted();
            }
          }
        });
  }

  /**
   * Subscribes to Pager, calling this method is mandatory otherwise no events will be published.
   *
   * <p>Note: calling this method more than one time with different instances of {@link
   * PagerObserver} will cause previous observers to stop receive notifications.
   *
   * <p>Notifications through {@link PagerObserver} are called in the background thread of Pager.
   *
   * @param pagerObserver the pager observer with callback methods for the different events.
   */
  public synchronized void subscribe(final PagerObserver<T> pagerObserver) {
    Validate.notNull(pagerObserver, "pagerObserver can't be null");

    // Set before the replay task is queued. Events produced after this point go straight to this
    // observer, and the replay only carries what was stored while no observer was subscribed.
    this.pagerObserver = pagerObserver;

    executorService.submit(
        new Runnable() {
          @Override
          public void run() {
            synchronized (Pager.this) {
              // Runs on the Pager thread after any tasks already queued. A replay Pager replays
              // its stored event to every new subscriber, including one that resubscribes.
              if (Pager.this.pagerObserver == pagerObserver) {
                replay.replay(pagerObserver);
              }
            }
          }
        });
  }

  /** Stops Pager to publish events. */
  public synchronized void unsubscribe() {
    // While no observer is set, events go to the replay store instead of being delivered.
    pagerObserver = null;
  }

  private Pager(final PagerIterator<T> pagerIterator, final boolean isReplay) {
    Validate.notNull(pagerIterator, "pagerIterator can't be null");

    final ThreadPoolExecutor executor =
        new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    executor.allowCoreThreadTimeOut(true);
    this.executorService = executor;
    this.pagerIterator = pagerIterator;
    // With replay, DefaultReplay keeps the latest undelivered event. Otherwise NoReplay receives
    // it.
    this.replay = isReplay ? new DefaultReplay<T>() : new NoReplay<T>();
  }

  /**
   * Synchronized on the Pager so that subscribe and unsubscribe cannot swap the observer
   * mid-delivery. Callbacks run while holding this lock, so they block those calls from other
   * threads until they return.
   */
  private synchronized void onError(final Throwable throwable) {
    if (pagerObserver != null) {
      pagerObserver.onError(throwable);
    } else {
      replay.setError(throwable);
    }
  }

  private synchronized void onNext(final T value) {
    if (pagerObserver != null) {
      pagerObserver.onNext(value);
    } else {
      replay.setNext(value);
    }
  }

  private synchronized void onCompleted() {
    if (pagerObserver != null) {
      pagerObserver.onCompleted();
    } else {
      replay.setComplete();
    }
  }

  /**
   * Builder for {@link Pager} class.
   *
   * @param <T> the type to be returned.
   */
  public static final class Builder<T> {
    private final PagerIterator<T> pagerIterator;
    /**
     * Defaults to no replay unless replay() is called.
     */
    private boolean replay = false;

    private Builder(final PagerIterator<T> pagerIterator) {
      this.pagerIterator = pagerIterator;
    }

    /**
     * Will instruct the builder to create a {@link Pager} with replay capabilities.
     *
     * <p>The latest event is stored while no observer is subscribed and is replayed to the next
     * observer that subscribes.
     *
     * @return the {@link Builder} builder instance.
     */
    public Builder<T> replay() {
      replay = true;

      return this;
    }

    /**
     * Creates a {@link Pager} instance using the properties given to the {@link Builder}.
     *
     * @return {@link Pager} instance.
     */
    public Pager<T> build() {
      // Each call builds a new Pager with its own executor thread and replay store.
      return new Pager<>(pagerIterator, replay);
    }
  }
}
