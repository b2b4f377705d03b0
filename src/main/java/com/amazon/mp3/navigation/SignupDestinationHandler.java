/*
 * Routes a signup deeplink either to a one-click dynamic message or to an upsell screen stacked on
 * top of home. The dynamic message is used only when confirmation is required, dynamic messaging
 * is supported and the tier is not PRIME. Every other case builds an intent: the destination is
 * first turned into a WebTarget, then the tier picks the Prime or Unlimited upsell activity, and
 * the confirmation flag picks a dialog-first or direct variant. The three collaborators are set
 * once in the constructor and are never reassigned.
 */
package com.amazon.mp3.navigation;

import android.content.Context;
import android.content.Intent;

import com.amazon.mp3.ftu.FTUSettingsUtil;
import com.amazon.mp3.hawkfire.upsell.UnlimitedUpsellActivity;
import com.amazon.mp3.inappmessaging.DynamicMessagingManager;
import com.amazon.mp3.navigation.dialogtargetconverter.SignupDestinationDialogTargetConverter;
import com.amazon.mp3.navigation.webtargetconverter.SignupWebTargetConverter;
import com.amazon.mp3.prime.activity.PrimeActivityFactory;
import com.amazon.mp3.prime.upsell.PrimeUpsellActivity;
import com.amazon.mp3.prime.upsell.nightwing.UpsellManager;
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason;
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity;
import com.amazon.mp3.web.webtarget.WebTarget;
import com.amazon.music.destination.DeeplinkTier;
import com.amazon.music.destination.SignupDestination;
import com.amazon.music.inappmessaging.external.model.DynamicMessageContextualEventBuilder;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.media.playback.util.AndroidUtils;
import com.amazon.music.router.DestinationHandler;

/**
 * A class to act on {@link SignupDestination} deeplinks.
 * If the {@link SignupDestination}'s attribute {@link SignupDestination#isUserConfirmationRequired()} is
 * true, this class will show a dialog with upsell options to the user. If
 * {@link SignupDestination#isUserConfirmationRequired()}
 * is false, the user will be redirected immediately to the correct flow associated with the
 * {@link SignupDestination}.
 */
public class SignupDestinationHandler implements DestinationHandler<SignupDestination> {

    /**
     * Turns a destination plus its WebTarget into the dialog target used by the Unlimited upsell
     * when confirmation is required.
     */
    private final SignupDestinationDialogTargetConverter signupDestinationDialogTargetConverter;
    /**
     * Turns every non-dynamic-message destination into the WebTarget that both upsell activities
     * receive.
     */
    private final SignupWebTargetConverter signupWebTargetConverter;
    /**
     * Wraps the upsell intent behind the home intent, so that home sits beneath the upsell screen.
     */
    private final ActivityStacker activityStacker;

    /**
     * Class constructor to initialize class variables.
     * @param signupWebTargetConverter an object to convert a {@link SignupDestination} to a
     * {@link WebTarget}.
     * @param signupDestinationDialogTargetConverter an object to convert a {@link SignupDestination}
     *                                               and {@link WebTarget} to a dialog target.
     * @param activityStacker an object to convert two intents to a single chained intent.
     */
    public SignupDestinationHandler(final SignupWebTargetConverter signupWebTargetConverter,
                                    final SignupDestinationDialogTargetConverter signupDestinationDialogTargetConverter,
                                    final ActivityStacker activityStacker) {
        this.signupWebTargetConverter = signupWebTargetConverter;
        this.signupDestinationDialogTargetConverter = signupDestinationDialogTargetConverter;
        this.activityStacker = activityStacker;
    }

    @Override
    public void navigateTo(final Context context, final SignupDestination navigationData) {
        /*
        If confirmation was needed and dynamic messaging is supported and the deeplink's tier isn't
        prime, then reroute the desired content to dynamic messaging.
        */
        if (navigationData.isUserConfirmationRequired()
                && DynamicMessagingManager.isDynamicMessagingSupported()
                && navigationData.getTier() != DeeplinkTier.PRIME) {
            // The upsell information is built from a fixed ASIN string, the DEEPLINK_SIGNUP reason
            // and an unknown source entity.
            final UpsellInformation upsellInformation = UpsellUtil.getUpsellInformation(
                    "DEFAULT_ASIN",
                    UpsellReason.DEEPLINK_SIGNUP,
                    UpsellSourceEntity.UNKNOWN_ENTITY);
            // The eligibility-check metric is emitted before the message is built and shown.
            UpsellUtil.emitEligibilityCheckRequestedMetric(upsellInformation);

            // The artist and seed names from the upsell information become the event's artist and
            // item names under the INELIGIBLE_CONTENT_REQUEST trigger.
            final DynamicMessageEvent dynamicMessageEvent = DynamicMessageContextualEventBuilder.builder(Trigger.INELIGIBLE_CONTENT_REQUEST)
                    .withArtistName(upsellInformation.getArtistName())
                    .withItemName(upsellInformation.getSeedName())
                    .build();

            // The first attribute is null, so only the reason value is recorded.
            final DynamicMessageMetricsAttributes dynamicMessageMetricsAttributes =
                    new DynamicMessageMetricsAttributes(null, UpsellReason.DEEPLINK_SIGNUP.getValue());
            // The message is shown over whatever activity is current, not over the context passed
            // in.
            UpsellManager.getInstance().showDynamicMessageOneClick(
                    AndroidUtils.getCurrentActivity(), dynamicMessageEvent, dynamicMessageMetricsAttributes);
        } else {
            // Example: with tier PRIME and no confirmation required, this gives the Prime web
            // intent. With a non-PRIME tier, confirmation required and dynamic messaging
            // unsupported, it gives the Unlimited dialog intent.
            final Intent intent = getDeeplinkIntent(navigationData, context);
            // Home is suppressed only when the app was opened by a deeplink and the first-time-use
            // settings ask for it. Either condition alone keeps home.
            final boolean suppressHomeActivity = DeeplinkHandlerActivity.isAppOpenedFromDeeplink()
                    && FTUSettingsUtil.shouldSuppressHomeForFTUDeeplink();
            // chain with Home
            final Intent chainedIntent = activityStacker
                    .chainIntents(PrimeActivityFactory.getHomeIntent(context), intent);
            // This marks the chained intent as one that should go on to the next screen in the
            // chain.
            chainedIntent.putExtra("com.amazon.mp3.navigate.to.nextActivityScreen",
                    true);
            // The suppress extra is added only when needed. Otherwise it is absent rather than set
            // to false.
            if (suppressHomeActivity) {
                chainedIntent.putExtra("com.amazon.mp3.navigate.to.suppressHomeActivity", true);
            }
            // setFlags replaces every flag set earlier on the chained intent with new-task alone.
            chainedIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chainedIntent);
        }
    }

    /**
     * The WebTarget is computed once here and reused by whichever branch runs. PRIME goes to the
     * Prime upsell, and every other tier goes to the Unlimited upsell.
     */
    private Intent getDeeplinkIntent(final SignupDestination navigationData, final Context context) {
        final WebTarget webTarget = signupWebTargetConverter.convert(navigationData);
        if (navigationData.getTier() == DeeplinkTier.PRIME) {
            return getPrimeDeeplinkIntent(navigationData.isUserConfirmationRequired(), context, webTarget);
        } else {
            return getUnlimitedDeeplinkIntent(navigationData, context, webTarget);
        }
    }

    /**
     * If confirmation is required, the result shows a dialog before the web page. Otherwise it
     * opens the web page directly.
     */
    private Intent getPrimeDeeplinkIntent(final boolean userConfirmationRequired, final Context context,
                                          final WebTarget webTarget) {
        if (userConfirmationRequired) {
            return PrimeUpsellActivity.getDialogBeforeWebIntent(context, webTarget);
        } else {
            return PrimeUpsellActivity.getWebIntent(context, webTarget);
        }
    }

    /**
     * With confirmation, the dialog-target converter combines the destination and WebTarget.
     * Without it, the WebTarget is passed straight in. A confirmed call reaches this method only
     * when dynamic messaging is unsupported, because navigateTo sends the other confirmed
     * non-PRIME cases to a dynamic message.
     */
    private Intent getUnlimitedDeeplinkIntent(final SignupDestination navigationData, final Context context,
                                              final WebTarget webTarget) {
        if (navigationData.isUserConfirmationRequired()) {
            return UnlimitedUpsellActivity.getStartIntent(context,
                    signupDestinationDialogTargetConverter.convert(navigationData, webTarget));
        } else {
            return UnlimitedUpsellActivity.getStartIntent(context, webTarget);
        }
    }
}
