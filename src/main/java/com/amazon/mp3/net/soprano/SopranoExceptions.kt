package com.amazon.mp3.net.soprano

import com.amazon.mp3.net.service.ServiceException
import com.amazon.mp3.util.Log

import java.util.LinkedHashMap

/**
 * Class for Soprano Exceptions and their mappings to JSON exception codes.
 */
object SopranoExceptions {
    /**
     * Keys are service exceptionCode strings. Values are singleton objects, so the same instance
     * is thrown every time.
     */
    private var EXCEPTION_TYPE_MAP: MutableMap<String, ServiceException> = LinkedHashMap()
    private val TAG = javaClass.simpleName

    init {
        EXCEPTION_TYPE_MAP["1100"] = InvalidSubscriptionException
        EXCEPTION_TYPE_MAP["1101"] = SharingIneligibleException
        EXCEPTION_TYPE_MAP["1102"] = DependencyException
        EXCEPTION_TYPE_MAP["1103"] = ChildAlreadySubscribedException
        EXCEPTION_TYPE_MAP["1104"] = IneligibleOperationException
        EXCEPTION_TYPE_MAP["1105"] = BadRequestException
        EXCEPTION_TYPE_MAP["1106"] = AccountNotVerifiedException
    }

    /**
     * Checks if the given client's result holds an exception and if so throws the exception that it maps to
     * @param sopranoHttpClient client whose result is checked
     */
    fun validateCoralResponse(sopranoHttpClient: SopranoHttpClient) {

        try {
            // A null result passes validation without error.
            if (sopranoHttpClient.getResult() == null) {
                return
            }
            val response = sopranoHttpClient.getResult()
            Log.verbose(TAG, "Service returned result: $response")

            if (response.opt("exceptionCode") != null) {
                // Codes missing from the map fall through without throwing.
                response.getString("exceptionCode")?.let { EXCEPTION_TYPE_MAP[it] }?.let { throw it }
            }
            // This check runs after the exceptionCode check, so a mapped code wins over an
            // InternalFailure type.
            if (response.opt("__type") != null
                    && response.get("__type") == "com.amazon.coral.service#InternalFailure") {
                throw Exception("Service Internal Failure")
            }
        }
        catch (e: Exception) {
            // Every exception, including the mapped ones, is logged and rethrown unchanged.
            Log.error(TAG, "Service returned exception $e")
            throw e
        }
    }

    /** Indicates that the subscription is invalid */
    object InvalidSubscriptionException : ServiceException()
    /** Indicates that the user is ineligible for sharing */
    object SharingIneligibleException : ServiceException()
    /** Indicate that any dependencies for the request were not met */
    object DependencyException : ServiceException()
    /** Indicates that the user already has a profile subscribed */
    object ChildAlreadySubscribedException : ServiceException()
    /** Indicate that the current user is ineligible for the current operation */
    object IneligibleOperationException : ServiceException()
    /** Generic bad request exception */
    object BadRequestException : ServiceException()
    /** Indicate that the sharer is not verified yet */
    object AccountNotVerifiedException : ServiceException()
}
