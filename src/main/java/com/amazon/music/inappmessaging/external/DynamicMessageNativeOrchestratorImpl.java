package com.amazon.music.inappmessaging.external;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.amazon.music.inappmessaging.external.events.DynamicMessageEventSender;
import com.amazon.music.inappmessaging.external.model.DynamicMessageEvent;
import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.internal.content.DynMsgNativeContentHandler;
import com.amazon.music.inappmessaging.internal.handler.DynamicMessageTemplateHandler;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;
import com.amazon.music.inappmessaging.ui.TooltipAlertDialog;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingErrorCode;
import com.amazon.music.metrics.mts.event.types.DynamicMessagingInteractionType;

import rx.Observable;

/** Shows native dynamic messages for critical events only; loading, caching and tooltips are no-ops. */
public class DynamicMessageNativeOrchestratorImpl extends DynamicMessageOrchestrator {

    private static final String TAG = DynamicMessageNativeOrchestratorImpl.class.getSimpleName();

    private final Context context;
    private final DynMsgNativeContentHandler dynMsgNativeContentHandler;
    private final DynamicMessageTemplateHandler dynMsgTemplateHandler;

    /**
     * Keeps both handlers for the life of the orchestrator. Content is looked up per event and
     * rendering is delegated, so this class holds no message state of its own.
     */
    protected DynamicMessageNativeOrchestratorImpl(final Context context,
                                                   final DynMsgNativeContentHandler dynMsgNativeContentHandler,
                                                   final DynamicMessageTemplateHandler dynMsgTemplateHandler) {
        this.context = context;
        this.dynMsgNativeContentHandler = dynMsgNativeContentHandler;
        this.dynMsgTemplateHandler = dynMsgTemplateHandler;
    }

    @Override
    public void loadDynamicMessage() {
        // no-op
    }

    @Override
    public void loadDeeplinkDynamicMessage(DynamicMessageEvent event, boolean isFTU) {
        // no-op
    }

    @Override
    public void clearCache() {
        // no-op
    }

    @Override
    public Observable<Boolean> displayDynamicMessage(final FragmentActivity activity, final DynamicMessageEvent event, final DynamicMessageMetricsAttributes metricsAttributes) {

        // Only critical events are shown. Others emit false at once without looking up native
        // content.
        if (event.isCritical()) {
            return displayMessageForTemplate(dynMsgNativeContentHandler.getDynamicMessage(activity, event), event, metricsAttributes);
        }

        return Observable.just(false);
    }

    @Override
    public Observable<Fragment> displayNonBlockingDynamicMessage(final FragmentActivity activity, final DynamicMessageEvent event, final DynamicMessageMetricsAttributes metricsAttributes) {
        // Emits a single item that may be null, either because the event is not critical or
        // because the factory could not build a fragment. Subscribers must accept a null fragment.
        // The fragment is always created as non-blocking.
        if (event.isCritical()) {
            return Observable.just(DynamicMessageFragmentFactory.createDynamicMessageFragment(dynMsgNativeContentHandler.getDynamicMessage(activity, event), metricsAttributes, false));
        }
        return Observable.just(null);
    }

    private Observable<Boolean> displayMessageForTemplate(final DynamicMessage dynamicMessage, final DynamicMessageEvent event, final DynamicMessageMetricsAttributes metricsAttributes) {
        // A critical event without native content is reported as a dynamic messaging error metric,
        // tagged with the event's trigger, and emits false. No template handler is invoked in that
        // case.
        if (dynamicMessage == null) {
            final String errorMessage = "No native content available for critical event: " + event;
            DynamicMessageEventSender.withInteractionType(DynamicMessagingInteractionType.DYNAMIC_MESSAGING_ERROR)
                    .withErrorCode(DynamicMessagingErrorCode.OTHER)
                    .withErrorMessage(errorMessage)
                    .withTrigger(event.getEvent())
                    .send();
            return Observable.just(false);
        }

        // The template handler decides whether the message was displayed, and its result is passed
        // through unchanged.
        return dynMsgTemplateHandler.displayMessageForTemplate(context, dynamicMessage, event, metricsAttributes);
    }

    /**
     * Tooltips are never shown by this orchestrator, so this always emits false.
     */
    @Override
    public Observable<Boolean> displayDynamicMessagingTooltip(final FragmentActivity fragmentActivity, final View toolTipAnchorView, final TooltipAlertDialog.Position position, final DynamicMessageEvent event, final DynamicMessageMetricsAttributes metricsAttributes) {
        // no-op
        return Observable.just(false);
    }

}
