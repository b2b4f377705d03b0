/*
 * Holds a query of one attribute name and one string value. Its equality, hashing and ordering
 * combine both fields with the base query's own results.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;

public class MatchQuery extends Query {

	/**
	 * Mixes the class name into hashCode, so a MatchQuery and an InQuery with the same attribute
	 * and base state tend to hash apart.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.MatchQuery");

	private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	private static int internalHashCodeCompute(final Object... objs) {
		return Arrays.hashCode(objs);
	}

	@Override
	@Deprecated
	public int compareTo(@Deprecated final Query that) {
		// A null argument sorts after this query and other query types sort before it. Within
		// MatchQuery, a null field sorts first.
		if (that == null) {
			return -1;
		}
		if (that == this) {
			return 0;
		}
		if (!(that instanceof MatchQuery)) {
			return 1;
		}
		final MatchQuery other = (MatchQuery) that;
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
			final Comparable thisVal = getValue();
			final Comparable otherVal = other.getValue();
			if (thisVal != otherVal) {
				/* this is null, other is not */
				if (thisVal == null) {
					return -1;
				}
				/* other is null, this is not */
				if (otherVal == null) {
					return 1;
				}
				// Uses plain String order. With equal attributes, a value of "jazz" against "rock"
				// gives 'j' minus 'r', which is -8.
				final int direct = thisVal.compareTo(otherVal);
				if (direct != 0) {
					return direct;
				}
			}
		}
		// Reached only when both attribute and value tie.
		return super.compareTo(that);
	}

	@Override
	public boolean equals(final Object that) {
		if (!(that instanceof MatchQuery)) {
			return false;
		}
		final MatchQuery other = (MatchQuery) that;
		// Both attribute and value must match, with two nulls counting as a match, and the base
		// query must also agree.
		final boolean shouldReturn = 
			super.equals(that)
			&& internalEqualityCheck(getAttribute(), other.getAttribute())
			&& internalEqualityCheck(getValue(), other.getValue());
		return shouldReturn;
	}

	public String getAttribute() {
		return this.attribute;
	}

	public String getValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		return internalHashCodeCompute(super.hashCode(), classNameHashCode, getAttribute(), getValue());
	}

	public void setAttribute(final String attribute) {
		this.attribute = attribute;
	}

	public void setValue(final String value) {
		this.value = value;
	}

	private String attribute;

	private String value;
}
