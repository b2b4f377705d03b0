/*
 * Mutable bean carrying a queue's identifier, time-to-live in seconds, page token, shuffle flag
 * and a nested QueueMetadata. equals and hashCode cover all five fields. compareTo orders by
 * queueId, then ttlInSeconds, pageToken, shufflePlayback and finally queueMetadata, returning at
 * the first field that differs. QueueDeserializer builds instances through the setters.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class Queue implements Comparable<Queue> {
	
	/**
	 * Per-class seed mixed into hashCode; its value is 31 plus the hash of the name string.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.Queue");
	
	private String pageToken;
	
	private String queueId;
	
	private QueueMetadata queueMetadata;
	
	private Boolean shufflePlayback;
	
	/**
	 * Boxed, so a value never set stays null instead of defaulting to zero.
	 */
	private Long ttlInSeconds;
	
	private static boolean internalEqualityCheck(final Object obj1, final Object obj2) {
		return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
	}
	
	private static int internalHashCodeCompute(final Object... objects) {
		return Arrays.hashCode(objects);
	}
	
	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
    public int compareTo(@Deprecated final Queue other) {
		// A null argument sorts after this instance; inside each field a null sorts first, so a
		// Queue with no queueId comes before one with any queueId.
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}
		{
			final String element1 = this.getQueueId();
			final String element2 = other.getQueueId();
			if (element1 != element2) {
				if (element1 == null) {
					return -1;
				} else if (element2 == null) {
					return 1;
				} else {
					final int result = element1.compareTo(element2);
					if (result != 0) {
						return result;
					}
				}
			}
		}
		{
			final Long element1 = this.getTtlInSeconds();
			final Long element2 = other.getTtlInSeconds();
			// Compares Long references first, so equal values in distinct boxes still reach
			// compareTo and yield 0, e.g. 300 against 300 moves on to pageToken.
			if (element1 != element2) {
				if (element1 == null) {
					return -1;
				} else if (element2 == null) {
					return 1;
				} else {
					final int result = element1.compareTo(element2);
					if (result != 0) {
						return result;
					}
				}
			}
		}
		{
			final String element1 = this.getPageToken();
			final String element2 = other.getPageToken();
			if (element1 != element2) {
				if (element1 == null) {
					return -1;
				} else if (element2 == null) {
					return 1;
				} else {
					final int result = element1.compareTo(element2);
					if (result != 0) {
						return result;
					}
				}
			}
		}
		{
			final Boolean element1 = this.isShufflePlayback();
			final Boolean element2 = other.isShufflePlayback();
			if (element1 != element2) {
				if (element1 == null) {
					return -1;
				} else if (element2 == null) {
					return 1;
				} else {
					// Boolean ordering puts false before true, so shufflePlayback false against
					// true gives a negative result.
					final int result = element1.compareTo(element2);
					if (result != 0) {
						return result;
					}
				}
			}
		}
		{
			final QueueMetadata element1 = this.getQueueMetadata();
			final QueueMetadata element2 = other.getQueueMetadata();
			if (element1 != element2) {
				if (element1 == null) {
					return -1;
				} else if (element2 == null) {
					return 1;
				} else {
					// Defers to QueueMetadata's compareTo for the last tie-break.
					final int result = element1.compareTo(element2);
					if (result != 0) {
						return result;
					}
				}
			}
		}
		return 0;
	}
	
	@Override
	public boolean equals(final Object that) {
		if (!(that instanceof Queue)) {
			return false;
		}
		final Queue obj = (Queue)that;
		// Checks the same five fields as compareTo and hashCode, each through the null-aware
		// internalEqualityCheck, so instances equal here also hash alike.
		return (internalEqualityCheck(this.getQueueId(), obj.getQueueId())) && (internalEqualityCheck(this.getTtlInSeconds(), obj.getTtlInSeconds())) && (internalEqualityCheck(this.getPageToken(), obj.getPageToken())) && (internalEqualityCheck(this.isShufflePlayback(), obj.isShufflePlayback())) && (internalEqualityCheck(this.getQueueMetadata(), obj.getQueueMetadata()));
	}
	
	/**
	 * Getter for pageToken.
	 * @return pageToken
	 */
	public String getPageToken() {
		return this.pageToken;
	}
	
	/**
	 * Getter for queueId.
	 * @return queueId
	 */
	public String getQueueId() {
		return this.queueId;
	}
	
	/**
	 * Getter for queueMetadata.
	 * @return queueMetadata
	 */
	public QueueMetadata getQueueMetadata() {
		return this.queueMetadata;
	}
	
	/**
	 * Getter for ttlInSeconds.
	 * @return ttlInSeconds
	 */
	public Long getTtlInSeconds() {
		return this.ttlInSeconds;
	}
	
	@Override
	public int hashCode() {
		// Boxing classNameHashCode makes it the first array element, so the result is
		// Arrays.hashCode over six values.
		return internalHashCodeCompute(
		    classNameHashCode,
		    this.getQueueId(), this.getTtlInSeconds(), this.getPageToken(), this.isShufflePlayback(), this.getQueueMetadata());
	}
	
	/**
	 * Getter for shufflePlayback.
	 * @return shufflePlayback
	 */
	public Boolean isShufflePlayback() {
		return this.shufflePlayback;
	}
	
	/**
	 * Setter for pageToken.
	 * @param pageToken The pageToken value to set.
	 */
	public void setPageToken(final String pageToken) {
		this.pageToken = pageToken;
	}
	
	/**
	 * Setter for queueId.
	 * @param queueId The queueId value to set.
	 */
	public void setQueueId(final String queueId) {
		this.queueId = queueId;
	}
	
	/**
	 * Setter for queueMetadata.
	 * @param queueMetadata The queueMetadata value to set.
	 */
	public void setQueueMetadata(final QueueMetadata queueMetadata) {
		this.queueMetadata = queueMetadata;
	}
	
	/**
	 * Setter for shufflePlayback.
	 * @param shufflePlayback The shufflePlayback value to set.
	 */
	public void setShufflePlayback(final Boolean shufflePlayback) {
		this.shufflePlayback = shufflePlayback;
	}
	
	/**
	 * Setter for ttlInSeconds.
	 * @param ttlInSeconds The ttlInSeconds value to set.
	 */
	public void setTtlInSeconds(final Long ttlInSeconds) {
		this.ttlInSeconds = ttlInSeconds;
	}
	
}
