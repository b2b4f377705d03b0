package com.amazon.music.featuregating.weblabs

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process.THREAD_PRIORITY_BACKGROUND
import android.util.Log

import com.amazon.music.platform.data.WeblabTreatment

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * WeblabManager wraps a [WeblabClient] instance, providing convenience
 * functions for custom weblab integrations.
 *
 * @param metrics The [WeblabMetrics] instance that metrics will be logged to.
 */
class WeblabManager @Throws(NoWeblabManagerAvailable::class) constructor(
    context: Context,
    isAuthenticated: Boolean,
    weblabs: List<WeblabDescriptor>,
    customerInfo: WeblabCustomerInfo,
    clientInfo: WeblabClientInfo,
    private val metrics: WeblabMetrics = WeblabMetrics()
) {

    private val executorService: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Weblabs are looked up here by name; with duplicate names, the first entry wins.
     */
    private val registered: MutableList<WeblabDescriptor> = mutableListOf()
    /**
     * Any construction failure is sent to metrics, with an empty message when the exception has
     * none. It is then rethrown wrapped, so no manager is produced.
     */
    private val client: WeblabClient = try {
        DefaultWeblabClient(
            context,
            isAuthenticated,
            weblabs,
            customerInfo,
            clientInfo,
            metrics
        )
    } catch (e: Exception) {
        metrics.clientInitFailed(e.message ?: "")
        throw NoWeblabManagerAvailable(e)
    }

    /**
     * This runs only after the client was built successfully.
     */
    init {
        registered.addAll(weblabs)
    }

    private fun getTreatmentSnapshot(weblabName: String): WeblabTreatmentSnapshot? {
        val treatmentSnapshot = client.treatmentSnapshot(weblabName)
        if (treatmentSnapshot == null) {
            // A missing snapshot is recorded before callers fall back to the default.
            metrics.noTreatmentSnapshotReturned(weblabName)
            return null
        } else {
            return treatmentSnapshot
        }
    }

    /**
     * Obtain the treatment for the provided weblab.
     *
     * The weblab must be registered prior to usage, otherwise an exception will be thrown.
     *
     * @param weblabName The name of the [WeblabDescriptor] to obtain the treatment for.
     * @return treatment value on trigger API call
     * @throws RuntimeException if the weblabName is not registered
     */
    @Throws(Exception::class)
    fun treatment(weblabName: String): WeblabTreatment = treatment(weblabName, null)

    /**
     * Obtain the treatment for the provided weblab.
     *
     * The weblab must be registered prior to usage, otherwise an exception will be thrown.
     *
     *   @param weblabName The name of the [WeblabDescriptor] to obtain the treatment for.
     *   @param triggerResultCallback A function that receives the [WeblabTriggerResult] of the trigger.
     *   @return treatment value on trigger API call
     *   @throws RuntimeException if the weblabName is not registered
     */
    @Throws(Exception::class)
    fun treatment(
        weblabName: String,
        triggerResultCallback: ((WeblabTriggerResult) -> Unit)?
    ): WeblabTreatment {
        // Registration is checked first, so an unregistered name throws even if the client knows
        // that weblab.
        val weblabRegistration = getRegisteredWeblab(weblabName)
        val treatmentSnapshot = getTreatmentSnapshot(weblabName) ?: run {
            Log.e(
                TAG,
                "treatment: no treatment snapshot returned, weblab=$weblabName. Will return default treatment."
            )
            // Returns from treatment itself, so the callback is never invoked when there is no
            // snapshot.
            return weblabRegistration.defaultTreatment
        }
        return treatmentSnapshot.getTreatmentAndTrigger(triggerResultCallback) ?: run {
            metrics.noTreatmentReturned(weblabName)
            weblabRegistration.defaultTreatment
        }
    }

    /**
     * Obtain the treatment for the provided weblab without triggering the weblab. The weblab must be
     * registered for this API to work.
     *
     * @param weblabName The name of the [WeblabDescriptor] to obtain the treatment for.
     * @return treatment value
     * @throws RuntimeException if the weblabName is not registered
     */
    @Throws(Exception::class)
    fun treatmentWithoutTriggering(weblabName: String): WeblabTreatment {
        val weblabRegistration = getRegisteredWeblab(weblabName)
        val treatmentSnapshot = getTreatmentSnapshot(weblabName) ?: run {
            Log.e(
                TAG,
                "treatmentWithoutTriggering: no treatment snapshot returned, weblab=$weblabName. " +
                    "Will return default treatment."
            )
            return weblabRegistration.defaultTreatment
        }
        // Reads the treatment property only; unlike treatment(), getTreatmentAndTrigger is not
        // called.
        return treatmentSnapshot.treatment ?: run {
            metrics.noTreatmentReturned(weblabName)
            weblabRegistration.defaultTreatment
        }
    }

    private fun getRegisteredWeblab(weblabName: String): WeblabDescriptor {
        // The metric is recorded before the exception is thrown.
        return registeredWeblabs.find { it.name == weblabName } ?: run {
            metrics.trackUnregisteredWeblab(weblabName)
            throw RuntimeException(
                "Provided weblab $weblabName must be registered prior to calling this API"
            )
        }
    }

    /**
     * Update client sessionParameters for subsequent fetch
     *
     * @param data New Session Parameters
     * @return **true** if client is updated and **false** if nothing to update
     */
    private fun updateClientSessionParameters(data: WeblabCustomerInfo): Boolean {
        var clientUpdated = false
        // Uses data class equality, so identical values leave the client untouched and report
        // false.
        if (data != client.customerInfo) {
            client.customerInfo = data
            clientUpdated = true
        }
        return clientUpdated
    }

    @Throws(Exception::class)
    fun refreshClient(data: WeblabCustomerInfo) {
        // Checked before updating, so a main-thread call leaves customerInfo unchanged.
        if (isCurrentThreadMain) {
            throw IllegalThreadStateException("Must not invoke from main thread")
        }
        if (updateClientSessionParameters(data)) {
            // Only called when the customer info actually changed.
            client.triggerUpdate(false)
        }
    }

    /**
     * Passes straight to the client; the name is not checked against the registered weblabs.
     */
    fun lockWeblab(weblabName: String, treatment: WeblabTreatment) {
        client.lockWeblab(weblabName, treatment)
    }

    fun unlockWeblab(weblabName: String) {
        client.unlockWeblab(weblabName)
    }

    /**
     * Returns the internal list itself, typed as read-only.
     */
    val registeredWeblabs: List<WeblabDescriptor>
        get() = registered

    /**
     * False on a thread with no looper, since myLooper() is then null.
     */
    val isCurrentThreadMain: Boolean
        get() = Looper.myLooper() == Looper.getMainLooper()

    companion object {
        private val TAG = WeblabManager::class.java.simpleName

        // One handler thread is shared by all instances. It is started when the companion object
        // is initialized.
        val backgroundHandler: Handler = createBackgroundHandler()

        private fun createBackgroundHandler(): Handler {
            val handlerThread = HandlerThread(
                "BackgroundRecordTriggerThread",
                THREAD_PRIORITY_BACKGROUND
            )
            handlerThread.start()
            return Handler(handlerThread.looper)
        }
    }
}
