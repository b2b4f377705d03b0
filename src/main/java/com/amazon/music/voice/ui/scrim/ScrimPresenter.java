package com.amazon.music.voice.ui.scrim;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implementation of {@link ScrimContract.Presenter}
 */
public final class ScrimPresenter implements ScrimContract.Presenter {

  private final ScrimContract.View view;
  private final ScrimContract.Interactor interactor;
  private final CompositeSubscription composite;

  /**
   * @constructor
   * @param view - the {@link ScrimContract.View} instance to communicate with
   * @param interactor - the {@link ScrimContract.Interactor} instance to communicate with
   */
  public ScrimPresenter(ScrimContract.View view, ScrimContract.Interactor interactor) {
    this.view = view;
    this.interactor = interactor;
    composite = new CompositeSubscription();
  }

  /**
   * Levels are produced on the io scheduler and delivered on the main thread, because
   * setChromeLevel changes a view.
   */
  @Override
  public void start() {
    // add a subscription to process sound level changes
    composite.add(
      interactor.getSoundLevel()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Float>() {
            @Override
            public void call(Float level) {
              view.setChromeLevel(level);
            }
          }));
  }

  @Override
  public void stop() {
    // Cancels the current subscriptions but keeps the CompositeSubscription usable, so a start()
    // after stop() delivers levels again.
    composite.clear();
  }

}
