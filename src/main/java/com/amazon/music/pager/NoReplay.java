package com.amazon.music.pager;

/**
 * Replay for a Pager created without replay: events produced while no observer is subscribed
 * are dropped.
 */
final class NoReplay<T> implements Replay<T> {

  @Override
  public void replay(PagerObserver<T> pagerObserver) {
    // Nothing is kept, so nothing is replayed.
  }

  @Override
  public void setError(Throwable error) {
    // Dropped: no observer was subscribed.
  }

  @Override
  public void setNext(T next) {
    // Dropped: no observer was subscribed.
  }

  @Override
  public void setComplete() {
    // Dropped: no observer was subscribed.
  }
}
