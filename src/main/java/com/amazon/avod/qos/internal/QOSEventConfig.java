/*
 * Holds QOS batching and retry settings as a singleton, each a named configuration value with a
 * default: 2 megabytes converted to kilobytes for batch data size, 30 events per batch, one hour
 * of batch age, three upload retries and no sending over WAN. The getters read the current
 * configuration value on every call rather than caching it.
 */
package com.amazon.avod.qos.internal;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.events.batch.BatchedEventConfig;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.util.DataUnit;

import java.util.concurrent.TimeUnit;

public class QOSEventConfig extends MediaConfigBase implements BatchedEventConfig {
	
	private final ConfigurationValue<Float> mMaxBatchDataSizeKb;
	private final ConfigurationValue<Integer> mMaxBatchChildCount;
	private final ConfigurationValue<Long> mMaximumBatchAgeMillis;
	private final ConfigurationValue<Integer> mMaximumPolicyRetries;
	private final ConfigurationValue<Boolean> mSendBatchEventsOverWAN;
	private boolean mShouldForceProcess = false;
	/**
	 * The only instance, since the constructor is private.
	 */
	public static final QOSEventConfig INSTANCE = new QOSEventConfig();
	
	private QOSEventConfig() {
		mMaxBatchDataSizeKb = newFloatConfigValue("qos_maximumBatchDataSizeKb", DataUnit.MEGABYTES.toKiloBytes(2f));
		mMaxBatchChildCount = newIntConfigValue("qos_maximumBatchUploadSize", 30);
		mMaximumBatchAgeMillis = newLongConfigValue("qos_maximumBatchAgeMillis", TimeUnit.HOURS.toMillis(1));
		mMaximumPolicyRetries = newIntConfigValue("qos_maximumBatchUploadRetries", 3);
		mSendBatchEventsOverWAN = newBooleanConfigValue("qos_sendBatchEventsOverWAN", false);
	}
	
	@Override
	public float getMaxBatchDataSizeKb() { return mMaxBatchDataSizeKb.getValue(); }
	
	@Override
	public int getMaxBatchChildCount() { return mMaxBatchChildCount.getValue(); }
	
	public int getMaxRetries() { return mMaximumPolicyRetries.getValue(); }
}
