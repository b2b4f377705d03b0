package com.amazon.net.okhttp3.app

import com.amazon.net.okhttp3.ExtraEventListener
import com.amazon.net.okhttp3.PriorityPolicy
import com.amazon.net.okhttp3.RetryPolicy

import okhttp3.OkHttpClient

/**
 * Class containing unified OkHttpClient implementation and configuration data.
 *
 * @param builderFactory builds unified okhttp builder object with the given configurations
 * @param isPriorityPolicySupported checks if input [PriorityPolicy] is supported by implementation or not
 * @param priorityPolicyDefault default [PriorityPolicy] for the client
 * @param isRetryPolicySupported checks if input [RetryPolicy] is supported by implementation or not
 * @param retryPolicyDefault default [RetryPolicy] for the client
 */
class UnifiedImplementation(
    val builderFactory: Function3<ExtraEventListener, PriorityPolicy?, RetryPolicy?, OkHttpClient.Builder>,
    private val isPriorityPolicySupported: Function1<PriorityPolicy, Boolean> = { false },
    val priorityPolicyDefault: PriorityPolicy? = null,
    private val isRetryPolicySupported: Function1<RetryPolicy, Boolean> = { false },
    val retryPolicyDefault: RetryPolicy? = null,
)
