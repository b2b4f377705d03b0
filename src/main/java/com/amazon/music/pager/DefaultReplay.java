/*
 * Keeps only the latest pager event while nobody observes, and hands it to an observer on replay.
 */
package com.amazon.music.pager;

final class DefaultReplay<T> implements Replay<T> {
  private T next;
  private Throwable error;
  private boolean complete;

  @Override
  public synchronized void replay(PagerObserver<T> pagerObserver) {
    if (error != null) {
      pagerObserver.onError(error);
    } else if (next != null) {
      pagerObserver.onNext(next);
    } else if (complete) {
      pagerObserver.onCompleted();
    }
  }

  @Override
  public synchronized void setError(Throwable error) {
    setAll(error, null, false);
  }

  @Override
  public synchronized void setNext(T next) {
    setAll(null, next, false);
  }

  @Override
  public synchronized void setComplete() {
    setAll(null, null, true);
  }

  /**
   * Each setter clears the other two fields, so at most one event is held and the newest wins;
   * replay does not clear it.
   */
  private synchronized void setAll(Throwable error, T next, boolean complete) {
    this.error = error;
    this.next = next;
    this.complete = complete;
  }
}
