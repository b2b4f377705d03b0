/*
 * Turns eligibility failures from playback capability checks into a content-unavailable reason and
 * registers a handler that shows the matching dialog. setupErrorHandling must be called for a
 * throwable before that error is reported, so the handler exists when it fires. When the handler
 * runs it maps the throwable and skips the dialog if no reason applies.
 */
package com.amazon.mp3.util.extensions

import android.content.Context
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.util.ContentEnabilityDialogUtil
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.platform.data.entity.EntityItem
import com.amazon.music.platform.playback.capabilities.error.CapabilityProviderErrorHandler
import com.amazon.music.platform.playback.capabilities.error.EligibilityThrowable

/**
 * UnexpectedFailure is matched by type and the other cases by equality. FeatureDisabled reads the
 * account's marketplace each time it is mapped, and any other throwable gives null.
 */
fun EligibilityThrowable.contentUnavailableReason(): ContentUnavailableReason? = when (this) {
    is EligibilityThrowable.UnexpectedFailure -> ContentUnavailableReason.UNHANDLED_ERROR
    EligibilityThrowable.NoActiveSubscription -> ContentUnavailableReason.ACCOUNT_INVALID
    EligibilityThrowable.MissingAppStateEligibility -> ContentUnavailableReason.ACCOUNT_INVALID
    EligibilityThrowable.ContentUnavailable -> ContentUnavailableReason.TRACK_NO_LONGER_AVAILABLE
    EligibilityThrowable.MissingContentEligibility -> ContentUnavailableReason.TRACK_NO_LONGER_AVAILABLE
    EligibilityThrowable.NoNetwork -> ContentUnavailableReason.NO_NETWORK
    EligibilityThrowable.FeatureDisabled -> if (AccountDetailUtil.get().isUserInPrimeOnlyMarketplace) {
        ContentUnavailableReason.CUSTOMER_NOT_PRIME
    } else {
        ContentUnavailableReason.CUSTOMER_HAS_NO_HAWKFIRE_SUBSCRIPTION
    }
    else -> null
}


fun EligibilityThrowable.setupErrorHandling(context: Context) {
    // The handler's first argument is ignored, and the reason comes from this throwable rather
    // than from what the handler receives.
    CapabilityProviderErrorHandler.addErrorHandling(this) { _, entityItem ->
        contentUnavailableReason()?.let { showError(context, it, entityItem) }
    }
}

private fun showError(
    context: Context,
    reason: ContentUnavailableReason,
    entity: EntityItem?
) {
    // A null entity passes an empty display name. The given context is the application, so the
    // dialog is shown on the current activity, if there is one.
    AndroidUtils.getCurrentActivity().showDialogFragment(
        ContentEnabilityDialogUtil.getDialogForDisabledReason(
            context,
            reason,
            null,
            entity?.displayName() ?: ""
        )
    )
}
