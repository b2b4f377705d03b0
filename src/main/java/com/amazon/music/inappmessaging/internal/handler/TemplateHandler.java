/*
 * Contract for showing one dynamic message template, given a context and metrics attributes.
 * Implementations emit a Boolean telling whether the message was handed off for display.
 */
package com.amazon.music.inappmessaging.internal.handler;

import android.content.Context;

import com.amazon.music.inappmessaging.external.model.DynamicMessageMetricsAttributes;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import rx.Observable;

public interface TemplateHandler {
    Observable<Boolean> displayMessage(final Context context, final DynamicMessage dynamicMessage, final DynamicMessageMetricsAttributes metricsAttributes);
}
