/*
 * Forwards lifecycle and data calls from a host to the wrapped view model, and adds its own
 * refresh triggers: relevant account-state changes and any preference update each call onRefresh
 * on the view model. Construction registers both listeners and hooks the view model's cleared
 * callback. When the view model reports that it was cleared, onCleared emits on the cleared
 * subject and deregisters both listeners. The page data LiveData is the view model's own, returned
 * as is.
 */
package com.amazon.mp3.find.util

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.configuration.PreferenceUpdateProvider
import com.amazon.music.account.AccountManagerSingleton
import com.amazon.music.account.AccountStateChangeListener
import com.amazon.music.account.AccountStateField
import com.amazon.music.find.service.ExecutionContext
import com.amazon.music.find.viewmodels.BaseViewModel
import com.amazon.music.find.viewmodels.BaseViewModelLifecycle
import com.amazon.music.find.viewmodels.SearchHostViewData
import com.amazon.music.find.viewmodels.ViewModelClearedListener

import org.slf4j.LoggerFactory

import rx.subjects.PublishSubject

/**
 * Wraps around the implementations of [BaseViewModel], thereby encapsulating the Host
 * Fragment from all of the internals of the ViewModels
 */
class HostViewModelWrapper<T: BaseViewModel<SearchHostViewData>> (context: Context, viewModel: T) : BaseViewModelLifecycle<SearchHostViewData> {

    /**
     * Prefix added to every log message from this class.
     */
    companion object {
        private const val TAG = "SPL"
        private val logger = LoggerFactory.getLogger(HostViewModelWrapper::class.java.name)
    }

    private val mViewModel: T = viewModel

    /**
     * Emits when [onCleared] is invoked in this wrapper
     */
    private val mOnClearedSubject: PublishSubject<Void> = PublishSubject.create()

    /**
     * Refreshes only when the changed set holds at least one of the four listed fields. For
     * example, a set holding just USER_BENEFITS refreshes, while a set with none of them is logged
     * and ignored.
     */
    private val mAccountStateChangeListener = AccountStateChangeListener { set ->
        logger.debug("$TAG::mAccountStateChangeListener. set: $set")
        if (set.contains(AccountStateField.USER_BENEFITS)
            || set.contains(AccountStateField.USER_TERMS_OF_USE_MARKETPLACE)
            || set.contains(AccountStateField.USER_HAS_ACCEPTED_TERMS_OF_USE)
            || set.contains(AccountStateField.EXPLICIT_FILTER_ENABLED_ON_DEVICE)) {

            onRefresh()
        }
    }

    /**
     * Every preference update refreshes, whichever preference changed.
     */
    private val mPreferenceUpdateReceiver = PreferenceUpdateProvider.PreferenceUpdateReceiver {
        logger.debug("$TAG::mPreferenceUpdateReceiver")
        onRefresh()
    }

    /**
     * Sends the view model's cleared notification back to this wrapper, so that the registrations
     * made in init are undone.
     */
    private val mViewModelClearedListener = object: ViewModelClearedListener {
        override fun notifyViewModelCleared() {
            logger.debug("$TAG::notifyViewModelCleared")
            this@HostViewModelWrapper.onCleared()
        }
    }

    /**
     * Both listeners stay registered from construction until onCleared deregisters them.
     */
    init {
        AccountManagerSingleton.get().registerListener(mAccountStateChangeListener)
        PreferenceUpdateProvider.registerReceiver(mPreferenceUpdateReceiver)
        viewModel.setViewModelClearedListener(mViewModelClearedListener)
    }

    override fun onResume() {
        logger.debug("$TAG::onResume")
        mViewModel.onResume()
    }

    override fun onRefresh() {
        logger.debug("$TAG::onRefresh")
        mViewModel.onRefresh()
    }

    /**
     * Notifies updates of [SearchHostViewData] and encapsulates source of the data from the
     * Fragment.
     *
     * @return observables of [SearchHostViewData] for data update
     */
    override fun getPageData(): MutableLiveData<SearchHostViewData> {
        return mViewModel.getPageData()
    }

    override fun completeOperation(executionContext: ExecutionContext) {
        mViewModel.completeOperation(executionContext)
    }

    /**
     * Getter for the internal implementation of [BaseViewModel]. Use with caution.
     *
     * @return [viewModel]
     */
    fun getViewModel(): T = mViewModel

    /**
     * Reached through the cleared listener as well as by direct calls. It emits on the subject
     * before deregistering.
     */
    fun onCleared() {
        logger.debug("$TAG::onCleared")
        mOnClearedSubject.onNext(null)
        AccountManagerSingleton.get().deregisterListener(mAccountStateChangeListener)
        PreferenceUpdateProvider.deregisterReceiver(mPreferenceUpdateReceiver)
    }
}
