/*
 * Shows the recently-played placeholder built by the EUX adapter. The view is created with no
 * configuration. Each resume builds a configuration on the computation scheduler and passes it to
 * the adapter on the main thread. onPause unsubscribes so a late result is not delivered while
 * paused.
 */
package com.amazon.mp3.library.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.amazon.mp3.eux.EUXProvider;
import com.amazon.music.widget.eux.EUXConfiguration;
import com.amazon.music.widget.eux.adapters.EUXRecentlyPlayedAdapter;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EmptyRecentlyPlayedFragment extends Fragment {

    private Subscription mSubscription;
    private EUXRecentlyPlayedAdapter mEuxAdapter;

    public static EmptyRecentlyPlayedFragment newInstance() {
        return new EmptyRecentlyPlayedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mEuxAdapter = new EUXRecentlyPlayedAdapter(getContext());
        // A null configuration gives the initial view, and onNext fills it in later through the
        // same adapter.
        return mEuxAdapter.getView(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a new subscription, which replaces the reference that onPause
        // unsubscribes.
        mSubscription = Observable.create(new Observable.OnSubscribe<EUXConfiguration>() {
            @Override
            public void call(final Subscriber<? super EUXConfiguration> subscriber) {
                subscriber.onNext(EUXProvider.buildEUXConfiguration(getContext()));
                subscriber.onCompleted();
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(Schedulers.computation())
        .subscribe(new Observer<EUXConfiguration>() {
            @Override
            public void onNext(final EUXConfiguration euxConfiguration) {
                mEuxAdapter.getView(euxConfiguration);
            }

            @Override
            public void onCompleted() {}

            @Override
            public void onError(final Throwable throwable) {}
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
    }
}
