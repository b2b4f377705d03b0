package com.amazon.music.find.viewmodels;

import android.os.Looper;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.amazon.music.find.model.search.ContentOwnershipItem;
import com.amazon.music.find.service.ExecutionContext;

import java.util.List;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the find view models: holds the page data the screen observes, whether a fetch is under
 * way, and the Rx work to dispose of when the view model is cleared.
 *
 * @param <T> the page data
 */
public abstract class BaseViewModel<T> extends ViewModel {
    protected final MutableLiveData<T> mPageModel = new MutableLiveData<>();

    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ViewModelClearedListener mViewModelClearedListener;
    private boolean mIsFetching;
    private Long mLastFetchRequestedAt;

    public MutableLiveData<T> getPageData() {
        return mPageModel;
    }

    public abstract void onResume();

    public abstract void onRefresh();

    /**
     * Looks up the library state of the given tracks and hands it to the callback.
     */
    public abstract void fetchRequestState(List<Long> trackIds, List<String> trackAsins,
                                           Function1<List<ContentOwnershipItem>, Unit> callback);

    /**
     * Called once the screen has rendered the page data of an operation.
     */
    protected void handleOperationCompleted(final ExecutionContext executionContext) {
    }

    public void completeOperation(final ExecutionContext executionContext) {
        handleOperationCompleted(executionContext);
    }

    public void setViewModelClearedListener(final ViewModelClearedListener viewModelClearedListener) {
        mViewModelClearedListener = viewModelClearedListener;
    }

    public void addDisposable(final Disposable disposable) {
        mDisposables.add(disposable);
    }

    public boolean isFetching() {
        return mIsFetching;
    }

    /**
     * Starting a fetch records when it was requested and returns that time, so that a response can
     * later be checked against newer requests; ending one returns null.
     */
    public Long setIsFetching(final boolean isFetching) {
        mIsFetching = isFetching;
        if (isFetching) {
            mLastFetchRequestedAt = SystemClock.elapsedRealtime();
            return mLastFetchRequestedAt;
        }
        return null;
    }

    public void updatePageData(final ExecutionContext executionContext, final T pageData) {
        updatePageData(executionContext, pageData, null);
    }

    /**
     * Publishes the page data with the execution context attached, unless shouldUpdate turns it
     * down (for example because a newer fetch was requested since).
     */
    public void updatePageData(final ExecutionContext executionContext, final T pageData,
                               final Function1<PageDataShouldBeUpdatedEvent<T>, Boolean> shouldUpdate) {
        if (shouldUpdate != null
                && !shouldUpdate.invoke(new PageDataShouldBeUpdatedEvent<>(pageData, mIsFetching, mLastFetchRequestedAt))) {
            return;
        }
        final T value = withExecutionContext(executionContext, pageData);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mPageModel.setValue(value);
        } else {
            mPageModel.postValue(value);
        }
    }

    /**
     * The page data as published, carrying the execution context of its operation.
     */
    protected abstract T withExecutionContext(ExecutionContext executionContext, T pageData);

    @Override
    protected void onCleared() {
        mDisposables.clear();
        if (mViewModelClearedListener != null) {
            mViewModelClearedListener.notifyViewModelCleared();
        }
    }
}
