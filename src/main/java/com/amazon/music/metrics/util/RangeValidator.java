package com.amazon.music.metrics.util;

/**
 * This is a *very* simple object to validate if a long falls within upper and lower bounds.
 */
public class RangeValidator {

	/**
	 * Determines if a value falls within lower and upper bounds, inclusive.
	 * 
	 * @param value - the value you want to check
	 * @param lowerBound - the lower bound it must be greater than or equal to
	 * @param upperBound - the upper bound it must be less than or equal to
	 * @return it returns true if it falls within lower and upper bounds
	 * @throws IllegalArgumentException if lower bound is greater than upper bound
	 */
	public boolean withinRange(long value, long lowerBound, long upperBound) {
		// Bounds are checked before the value, so withinRange(5, 10, 1) throws instead of
		// returning false.
		validateBoundsAndThrow(lowerBound, upperBound);
		// Both ends are inclusive: withinRange(10, 1, 10) is true, and equal bounds such as (3, 3,
		// 3) are allowed.
		return value >= lowerBound && value <= upperBound;
	}

	private void validateBoundsAndThrow(long lowerBound, long upperBound) {
		if (!validateBounds(lowerBound, upperBound)) {
			throw new IllegalArgumentException("Upper Bound must be greater than or equal to Lower Bound");
		}
	}

	private boolean validateBounds(long lowerBound, long upperBound) {
		return upperBound >= lowerBound;
	}

}
