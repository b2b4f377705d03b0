/*
 * Holds two string identifiers, programId and mediaContentId, in a mutable bean filled through its
 * setters. equals, hashCode and compareTo all use the same two fields, so equal instances hash
 * alike. Ordering goes by programId first and mediaContentId second.
 */
package com.amazon.musicplayqueueservice.client.common;

import java.util.Arrays;

public class ProgramMetadata implements Comparable<ProgramMetadata> {
	
	/**
	 * Arrays.hashCode of a one-element array is 31 plus the element's hash, so this is 31 plus the
	 * name string's hash, a per-class seed for every instance hash.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicplayqueueservice.client.common.ProgramMetadata");
	
	private String mediaContentId;
	
	private String programId;
	
	/**
	 * Null-aware equality: two nulls match, and a null never matches a non-null.
	 */
	private static boolean internalEqualityCheck(final Object obj1, final Object obj2) {
		return obj1 == obj2 || (obj1 != null && obj1.equals(obj2));
	}
	
	private static int internalHashCodeCompute(final Object... objects) {
		return Arrays.hashCode(objects);
	}
	
	@Override
	@Deprecated
	@SuppressWarnings("deprecation")
    public int compareTo(@Deprecated final ProgramMetadata other) {
		// A null argument ranks after this instance, and within each field a null value ranks
		// before any string, e.g. programId null against "a" returns -1.
		if (other == null) {
			return -1;
		}
		if (other == this) {
			return 0;
		}
		{
			final String element1 = this.getProgramId();
			final String element2 = other.getProgramId();
			// The reference check skips the comparison when both values are the same object or
			// both null, falling through to the next field.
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
			final String element1 = this.getMediaContentId();
			final String element2 = other.getMediaContentId();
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
		return 0;
	}
	
	@Override
	public boolean equals(final Object that) {
		// instanceof also rejects null, so equals(null) returns false.
		if (!(that instanceof ProgramMetadata)) {
			return false;
		}
		final ProgramMetadata obj = (ProgramMetadata)that;
		return (internalEqualityCheck(this.getProgramId(), obj.getProgramId())) && (internalEqualityCheck(this.getMediaContentId(), obj.getMediaContentId()));
	}
	
	/**
	 * Getter for mediaContentId.
	 * @return mediaContentId
	 */
	public String getMediaContentId() {
		return this.mediaContentId;
	}
	
	/**
	 * Getter for programId.
	 * @return programId
	 */
	public String getProgramId() {
		return this.programId;
	}
	
	@Override
	public int hashCode() {
		return internalHashCodeCompute(
		    classNameHashCode,
		    this.getProgramId(), this.getMediaContentId());
	}
	
	/**
	 * Setter for mediaContentId.
	 * @param mediaContentId The mediaContentId value to set.
	 */
	public void setMediaContentId(final String mediaContentId) {
		this.mediaContentId = mediaContentId;
	}
	
	/**
	 * Setter for programId.
	 * @param programId The programId value to set.
	 */
	public void setProgramId(final String programId) {
		this.programId = programId;
	}
	
}
