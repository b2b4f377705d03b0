/*
 * Holds a query made of one attribute name and a list of values. Its equality, hash code and
 * ordering each combine those two fields with the base query's own result.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

public class InQuery extends Query {

	/**
	 * Arrays.hashCode of a one-element array holding the class name. It is mixed into hashCode so
	 * that another query type with equal fields tends to hash differently.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.InQuery");

	private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	private static int internalHashCodeCompute(final Object... objs) {
		return Arrays.hashCode(objs);
	}

	@Override
	@Deprecated
	public int compareTo(@Deprecated final Query that) {
		// A null argument sorts after this query, and any non-InQuery sorts before it.
		if (that == null) {
			return -1;
		}
		if (that == this) {
			return 0;
		}
		if (!(that instanceof InQuery)) {
			return 1;
		}
		final InQuery other = (InQuery) that;
		{
			final Comparable thisVal = getAttribute();
			final Comparable otherVal = other.getAttribute();
			if (thisVal != otherVal) {
				/* this is null, other is not */
				if (thisVal == null) {
					return -1;
				}
				/* other is null, this is not */
				if (otherVal == null) {
					return 1;
				}
				final int direct = (thisVal).compareTo(otherVal);
				if (direct != 0) {
					return direct;
				}
			}
		}
		{
			final List<String> thisVal = getValues();
			final List<String> otherVal = other.getValues();
			if (thisVal != otherVal) {
				/* this is null, other is not */
				if (thisVal == null) {
					return -1;
				}
				/* other is null, this is not */
				if (otherVal == null) {
					return 1;
				}
				// Standard JDK lists do not implement Comparable, so for them the else branch
				// decides. ["a"] hashes to 128 and ["b"] to 129, giving -1. Unequal lists with
				// equal hashes fall through as a tie.
				if (thisVal instanceof Comparable) {
					final int direct = ((Comparable) thisVal).compareTo(otherVal);
					if (direct != 0) {
						return direct;
					}
				} else {
					/* Lists have no defined ordering: check equals first, then fall back to comparing hash codes. */
					if (!thisVal.equals(otherVal)) {
						final int thisCode = thisVal.hashCode();
						final int thatCode = otherVal.hashCode();
						if (thisCode < thatCode) {
							return -1;
						}
						if (thisCode > thatCode) {
							return 1;
						}
					}
				}
			}
		}
		return super.compareTo(that);
	}

	@Override
	public boolean equals(final Object that) {
		if (!(that instanceof InQuery)) {
			return false;
		}
		final InQuery other = (InQuery) that;
		final boolean shouldReturn = 
			super.equals(that)
			&& internalEqualityCheck(getAttribute(), other.getAttribute())
			&& internalEqualityCheck(getValues(), other.getValues());
		return shouldReturn;
	}

	public String getAttribute() {
		return this.attribute;
	}

	public List<String> getValues() {
		return this.values;
	}

	@Override
	public int hashCode() {
		return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAttribute(), getValues());
	}

	public void setAttribute(final String attribute) {
		this.attribute = attribute;
	}

	/**
	 * The list is stored by reference, so later changes to the caller's list also change this
	 * query's equality, hashing and ordering.
	 */
	public void setValues(final List<String> values) {
		this.values = values;
	}

	private String attribute;

	private List<String> values;
}
