/*
 * Holds a price as a BigDecimal value, a currency code and a MonetaryAmountInCop price, and
 * compares, orders and hashes instances by those three fields. Unlike the query types it has no
 * base class to defer to, so compareTo returns 0 when every field ties.
 */
package com.amazon.musicsubscriptionofferservice;

import java.math.BigDecimal;
import java.util.Arrays;

public class MonetaryAmount implements Comparable<MonetaryAmount> {

	/**
	 * Arrays.hashCode over the class name alone, fed into hashCode as a fixed salt.
	 */
	private static final int classNameHashCode = internalHashCodeCompute("com.amazon.musicsubscriptionofferservice.MonetaryAmount");

	private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
		return lhs == rhs || (lhs != null && lhs.equals(rhs));
	}

	private static int internalHashCodeCompute(final Object... objs) {
		return Arrays.hashCode(objs);
	}

	@Override
	@Deprecated
	public int compareTo(@Deprecated final MonetaryAmount that) {
		// A null argument sorts after this amount. Fields are then compared in the order copPrice,
		// value, currencyCode; a null field sorts first, and the first difference decides.
		if (that == null) {
			return -1;
		}
		if (that == this) {
			return 0;
		}
		final MonetaryAmount other = (MonetaryAmount) that;
		{
			final Comparable thisVal = getCopPrice();
			final Comparable otherVal = other.getCopPrice();
			if (thisVal != otherVal) {
				/* this is null, other is not */
				if (thisVal == null) {
					return -1;
				}
				/* other is null, this is not */
				if (otherVal == null) {
					return 1;
				}
				final int direct = thisVal.compareTo(otherVal);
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
				// BigDecimal.compareTo ignores scale, so 1.0 and 1.00 tie here. The equals below
				// uses BigDecimal.equals, which treats them as different.
				final int direct = thisVal.compareTo(otherVal);
				if (direct != 0) {
					return direct;
				}
			}
		}
		{
			final Comparable thisVal = getCurrencyCode();
			final Comparable otherVal = other.getCurrencyCode();
			if (thisVal != otherVal) {
				/* this is null, other is not */
				if (thisVal == null) {
					return -1;
				}
				/* other is null, this is not */
				if (otherVal == null) {
					return 1;
				}
				// Currency codes compare as strings: "EUR" against "USD" gives 'E' minus 'U',
				// which is -16.
				final int direct = thisVal.compareTo(otherVal);
				if (direct != 0) {
					return direct;
				}
			}
		}
		return 0;
	}

	@Override
	public boolean equals(final Object that) {
		if (!(that instanceof MonetaryAmount)) {
			return false;
		}
		final MonetaryAmount other = (MonetaryAmount) that;
		// All three fields must match, with two nulls counting as equal; copPrice relies on its
		// own equals.
		final boolean shouldReturn = 
			internalEqualityCheck(getCopPrice(), other.getCopPrice())
			&& internalEqualityCheck(getValue(), other.getValue())
			&& internalEqualityCheck(getCurrencyCode(), other.getCurrencyCode());
		return shouldReturn;
	}

	public MonetaryAmountInCop getCopPrice() {
		return this.copPrice;
	}

	public String getCurrencyCode() {
		return this.currencyCode;
	}

	public BigDecimal getValue() {
		return this.value;
	}

	@Override
	public int hashCode() {
		return internalHashCodeCompute(classNameHashCode, getCopPrice(), getValue(), getCurrencyCode());
	}

	public void setCopPrice(final MonetaryAmountInCop copPrice) {
		this.copPrice = copPrice;
	}

	public void setCurrencyCode(final String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * The BigDecimal is stored as given, so its scale stays part of equality and hashing.
	 */
	public void setValue(final BigDecimal value) {
		this.value = value;
	}

	private MonetaryAmountInCop copPrice;

	private String currencyCode;

	private BigDecimal value;
}
