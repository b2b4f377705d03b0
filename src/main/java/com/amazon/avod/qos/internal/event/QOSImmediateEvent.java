/*
 * QOS event with no batching; it adds nothing to QOSBaseEvent and only forwards data, policy and
 * config.
 */
package com.amazon.avod.qos.internal.event;

import com.amazon.avod.events.EventData;
import com.amazon.avod.events.EventPolicy;
import com.amazon.avod.qos.internal.QOSEventConfig;

import javax.annotation.Nonnull;

public class QOSImmediateEvent extends QOSBaseEvent {
	
	public QOSImmediateEvent(@Nonnull EventData data, @Nonnull EventPolicy policy, 
			@Nonnull QOSEventConfig config) {
		super(data, policy, config);
	}
}
