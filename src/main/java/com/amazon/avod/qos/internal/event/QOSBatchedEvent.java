/*
 * QOS event that implements BatchedEvent and also takes a BatchedEventHelper, which it stores in a
 * field; its data, policy and config pass unchanged to QOSBaseEvent.
 */
package com.amazon.avod.qos.internal.event;

import com.amazon.avod.events.EventData;
import com.amazon.avod.events.EventPolicy;
import com.amazon.avod.events.batch.BatchedEvent;
import com.amazon.avod.events.batch.BatchedEventHelper;
import com.amazon.avod.qos.internal.QOSEventConfig;

import javax.annotation.Nonnull;

public class QOSBatchedEvent extends QOSBaseEvent implements BatchedEvent {
	
	@SuppressWarnings("unused")
	private final BatchedEventHelper mBatchHelper;
	
	public QOSBatchedEvent(@Nonnull EventData data, @Nonnull EventPolicy policy, 
			@Nonnull BatchedEventHelper batchHelper, @Nonnull QOSEventConfig config) {
		super(data, policy, config);
		mBatchHelper = batchHelper;
	}
	
}
