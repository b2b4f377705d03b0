/*
 * Base for QOS service-call events with a Void result type: it passes event data and policy to
 * ServiceCallV2Event and keeps the QOSEventConfig so subclasses can read it.
 */
package com.amazon.avod.qos.internal.event;

import com.amazon.avod.events.EventData;
import com.amazon.avod.events.EventPolicy;
import com.amazon.avod.events.ServiceCallV2Event;
import com.amazon.avod.qos.internal.QOSEventConfig;

import javax.annotation.Nonnull;

public abstract class QOSBaseEvent extends ServiceCallV2Event<Void> {
	
	protected final QOSEventConfig mEventConfig;
	
	public QOSBaseEvent(@Nonnull EventData data, @Nonnull EventPolicy policy, @Nonnull QOSEventConfig config) {
		super(data, policy);
		mEventConfig = config;
	}
	
}
