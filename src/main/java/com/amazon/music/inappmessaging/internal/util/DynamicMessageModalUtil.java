package com.amazon.music.inappmessaging.internal.util;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.amazon.music.account.AccountManagerSingleton;
import com.amazon.music.account.User;
import com.amazon.music.inappmessaging.external.DynamicMessageOrchestrator;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.Splash;
import com.amazon.music.inappmessaging.internal.styling.HtmlParser;
import com.amazon.music.inappmessaging.internal.styling.SplashMigrationHTMLTransformer;
import com.amazon.music.inappmessaging.internal.styling.SplashMigrationTagHandler;
import com.amazon.music.metrics.MetricsHolder;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.ui.foundations.styles.ButtonSize;
import com.amazon.ui.foundations.styles.ButtonStyle;
import com.amazon.ui.foundations.styles.StatefulStyle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Helpers shared by the in-app message dialogs: HTML text, click metrics, dismissal, deeplinks,
 * promotion countdowns and image selection.
 */
public final class DynamicMessageModalUtil {

    private static final Logger LOG = LoggerFactory.getLogger(DynamicMessageModalUtil.class.getSimpleName());

    /** Replaced in a message's text by the time left until the promotion ends. */
    static final String TIMER_TOKEN = "{TIMER}";

    /** Promotion end dates are ISO 8601 in UTC, such as "2024-01-31T23:59:59Z". */
    private static final String PROMO_END_DATE_PATTERN = "yyyy-MM-dd'T'HH:mm:ssX";

    /** Screens whose shorter side is at least this wide use the large background images. */
    private static final int LARGE_SCREEN_MIN_DP = 600;

    /** Densities of at least this use the retina (2x) images. */
    private static final float RETINA_DENSITY = 2f;

    private DynamicMessageModalUtil() {
    }

    /**
     * True for customers on the free tier only.
     */
    public static boolean isNightwingUser() {
        try {
            final Set<User.Benefit> benefits = AccountManagerSingleton.get().getUser().getBenefits();
            return benefits.contains(User.Benefit.NIGHTWING)
                    && !benefits.contains(User.Benefit.PRIME_MUSIC_CONTENT_ACCESS)
                    && !benefits.contains(User.Benefit.HAWKFIRE_PLAYBACK_ACCESS)
                    && !benefits.contains(User.Benefit.SONIC_RUSH);
        } catch (Exception e) {
            LOG.debug("Account data not available", e);
            return false;
        }
    }

    /**
     * Reports a click on a message, identified by its block reference and local content id.
     */
    public static void sendUIClickEvent(final ActionType actionType, final String blockRef, final String localContentId) {
        MetricsHolder.getManager().handleEvent(UiClickEvent.builder(actionType)
                .withBlockRef(blockRef)
                .withLocalContentId(localContentId)
                .build());
    }

    /**
     * Shows HTML text; links in it can be tapped.
     */
    public static void setHtmlText(final Context context, final TextView textView, final String html,
                                   final String blockRef, final String localContentId) {
        if (html == null) {
            return;
        }
        final Spanned text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        textView.setText(text);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows HTML text written for the earlier splash, whose inline strike-through and font-size
     * styles are turned into spans.
     */
    public static void setHtmlTextSplashMigration(final Context context, final TextView textView, final String html,
                                                  final String blockRef, final String localContentId) {
        if (html == null) {
            return;
        }
        textView.setText(HtmlParser.buildSpannedText(SplashMigrationHTMLTransformer.retagHTML(html),
                new SplashMigrationTagHandler()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Reports the dismissal and closes the dialog.
     */
    public static void dialogDismissHandler(final Dialog dialog, final String blockRef, final String localContentId) {
        sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_DISMISS_CLICK, blockRef, localContentId);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reports the call to action, opens its deeplink and closes the dialog.
     */
    public static void splashDeeplinkListener(final Context context, final Uri uri, final String blockRef,
                                              final String localContentId, final Dialog dialog) {
        sendUIClickEvent(ActionType.DYNAMIC_MESSAGE_CTA_CLICK, blockRef, localContentId);
        openDeeplink(context, uri);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The swipe variant of the call to action; handled like a tap.
     */
    public static void swipeDeepLinkListener(final Context context, final Uri uri, final String blockRef,
                                             final String localContentId, final Dialog dialog) {
        splashDeeplinkListener(context, uri, blockRef, localContentId, dialog);
    }

    private static void openDeeplink(final Context context, final Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.error("No screen opens " + uri, e);
        }
    }

    /**
     * After the customer acted on a message, the cached messages may no longer apply, so they are
     * dropped and fetched again.
     */
    public static void postEventExecute(final DynamicMessageEvent event) {
        if (event == null || event.getEventType() != DynamicMessageEvent.DynamicMessageEventType.ACTION) {
            return;
        }
        final DynamicMessageOrchestrator orchestrator = DynamicMessageOrchestrator.getInstance();
        if (orchestrator != null) {
            orchestrator.clearCache();
            orchestrator.loadDynamicMessage();
        }
    }

    public static boolean textContainsTimerToken(final String text) {
        return text != null && text.contains(TIMER_TOKEN);
    }

    /**
     * A timer that writes the text with its timer token replaced by the time left, once a second,
     * until the promotion ends. The caller starts and cancels it.
     *
     * @throws ParseException when the end date is not ISO 8601
     */
    public static CountDownTimer countdownTimer(final TextView textView, final String text, final String promoEndDate,
                                                final Resources resources) throws ParseException {
        final SimpleDateFormat format = new SimpleDateFormat(PROMO_END_DATE_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        final Date endDate = format.parse(promoEndDate);
        final long remaining = Math.max(0L, endDate.getTime() - System.currentTimeMillis());
        return new CountDownTimer(remaining, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(final long millisUntilFinished) {
                textView.setText(Html.fromHtml(text.replace(TIMER_TOKEN, formatRemaining(millisUntilFinished)),
                        Html.FROM_HTML_MODE_LEGACY));
            }

            @Override
            public void onFinish() {
                textView.setText(Html.fromHtml(text.replace(TIMER_TOKEN, formatRemaining(0L)),
                        Html.FROM_HTML_MODE_LEGACY));
            }
        };
    }

    /**
     * "2d 03:04:05" while days are left, "03:04:05" after.
     */
    static String formatRemaining(final long millis) {
        final long days = TimeUnit.MILLISECONDS.toDays(millis);
        final long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
        final long minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60;
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60;
        final String clock = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "d " + clock : clock;
    }

    public static boolean isDisplayRetina(final float pixelDensity) {
        return pixelDensity >= RETINA_DENSITY;
    }

    /**
     * The background image for the screen: large images on screens at least 600dp on the shorter
     * side, retina images on dense screens, each in the screen's orientation. A missing retina
     * image falls back to the plain one of the same size.
     */
    public static String chooseSplashBackgroundImageUrl(final int screenWidthDp, final int screenHeightDp,
                                                        final float density, final boolean isPortrait,
                                                        final Splash template) {
        final boolean large = Math.min(screenWidthDp, screenHeightDp) >= LARGE_SCREEN_MIN_DP;
        final boolean retina = isDisplayRetina(density);
        final String plain;
        final String retinaUrl;
        if (large) {
            plain = isPortrait ? template.getBackgroundImagePortraitLargeSource()
                    : template.getBackgroundImageLandscapeLargeSource();
            retinaUrl = isPortrait ? template.getBackgroundImagePortraitLargeRetinaSource()
                    : template.getBackgroundImageLandscapeLargeRetinaSource();
        } else {
            plain = isPortrait ? template.getBackgroundImagePortraitSmallSource()
                    : template.getBackgroundImageLandscapeSmallSource();
            retinaUrl = isPortrait ? template.getBackgroundImagePortraitSmallRetinaSource()
                    : template.getBackgroundImageLandscapeSmallRetinaSource();
        }
        return retina && retinaUrl != null ? retinaUrl : plain;
    }

    /**
     * The style sheet's button size with the message's own text size; without a style sheet size
     * only the text size is set.
     */
    public static ButtonSize buildButtonSize(final ButtonSize styleSheetSize, final int textSizePx) {
        if (styleSheetSize == null) {
            return new ButtonSize(null, null, 0, null, null, null, null, null, textSizePx, null, false, null, null, null);
        }
        return new ButtonSize(styleSheetSize.getHeight(), styleSheetSize.getWidth(), styleSheetSize.getPaddingHorizontal(),
                styleSheetSize.getPaddingVertical(), styleSheetSize.getMarginHorizontal(),
                styleSheetSize.getMarginVertical(), styleSheetSize.getMinWidth(), styleSheetSize.getCornerRadius(),
                textSizePx, styleSheetSize.getTextTypeface(), styleSheetSize.getTextAllCaps(),
                styleSheetSize.getIconSize(), styleSheetSize.getIconPaddingLeft(), styleSheetSize.getIconPaddingRight());
    }

    /**
     * The given button style with its background in the one given color for the normal, pressed,
     * focused and selected states; text, icon, border and disabled colors stay as they were.
     */
    public static ButtonStyle buildButtonStyle(final ButtonStyle buttonStyle, final int backgroundColor) {
        final StatefulStyle style = buttonStyle.getStatefulStyle();
        final StatefulStyle background = new StatefulStyle(style.getColor(), style.getPressedColor(),
                style.getFocusedColor(), style.getDisabledColor(), backgroundColor, backgroundColor,
                backgroundColor, style.getDisabledBackgroundColor(), style.getSelectedColor(), backgroundColor,
                style.getBorderColor(), style.getLongPressedColor(), style.getHapticFeedbackPerformedColor(),
                style.getHapticFeedbackFailedColor());
        return new ButtonStyle(background, buttonStyle.getIconStatefulStyle(), buttonStyle.getInnerBorderColor(),
                buttonStyle.getInnerBorderSize());
    }
}
