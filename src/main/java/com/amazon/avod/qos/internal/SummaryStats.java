package com.amazon.avod.qos.internal;

import com.google.common.base.Preconditions;

/**
 * Class capable of maintaining summary statistics on a sequence of numerical values.  The class 
 * provides bookkeeping using an online algorithm that does not need to store the entire sequence 
 * in memory.  This class is not thread safe
 */
public class SummaryStats {
    private int mNumSamples = 0;
    private double mMean = 0.0;
    private double mSquareError = 0.0;
    
    /**
     * Initialize an empty instance of SummaryStats
     */
    public SummaryStats() {}
    
    /**
     * Append the current value to summary statistics.
     * 
     * @param value value to append
     */
    public void append(final double value) {
        // Welford's online update keeps the running mean and sum of squared deviations without
        // storing samples. For example, appending 2 and then 4 gives a mean of 2 + (4-2)/2 = 3 and
        // a square error of 0 + (4-2)*(4-3) = 2.
        mNumSamples++;
        if (mNumSamples == 1) {
            mMean = value;
            mSquareError = 0.0;
        } else {
            final double prevMean = mMean;
            final double prevSquareError = mSquareError;
            mMean = prevMean + ((value - prevMean) / mNumSamples);
            mSquareError = prevSquareError + ((value - prevMean) * (value - mMean));
        }
    }
    
    /**
     * Reverse the effects of {@link #append(double)}.
     * 
     * @param value the value to remove
     */
    public void reject(final double value) {
        // The value must be one that was appended earlier. This is not checked, and removing any
        // other value leaves the statistics wrong.
        Preconditions.checkState(numSamples() > 0, "There must be elements in the sequence in " +
                "order to reject them.");
        mNumSamples--;
        // When the count drops to zero, the mean and square error keep their old values. The next
        // append resets both, because it sees a count of 1.
        if (mNumSamples != 0) {
            final double prevMean = mMean;
            final double prevSquareError = mSquareError;
            // Inverse of append, using the reduced count. prevMean still includes the removed
            // value.
            mMean = prevMean - ((value - prevMean) / mNumSamples);
            mSquareError = prevSquareError - ((value - prevMean) * (value - mMean));
        }
    }
    
    /**
     * @return the number of samples observed/appended to summary statistics.
     */
    public int numSamples() {
        return mNumSamples;
    }
    
    /**
     * Return the arithmetic mean of the current sequence.
     * 
     * @return arithmetic mean
     */
    public double getArithmeticMean() {
        Preconditions.checkState(numSamples() > 0, "Arithmetic mean is undefined for empty " +
                "sequence.");
        return mMean;
    }
    
    /**
     * Return the arithmetic mean of the current sequence.
     * 
     * @return arithmetic mean or null for empty sequence
     */
    public Double getArithmeticMeanOrNull() {
    	// Returns null instead of throwing when there are no samples.
    	return mNumSamples > 0 ? getArithmeticMean() : null;
    }
    
    /**
     * @return the variance of the current sequence.
     */
    public double getVariance() {
        Preconditions.checkState(numSamples() > 0, "Variance is undefined for empty sequence.");
        if (mNumSamples > 1) {
            // Sample variance with an n-1 divisor. In the example above, 2 / (2-1) = 2. A single
            // sample gives 0 rather than dividing by zero.
            return mSquareError / (mNumSamples - 1);
        } else {
            return 0.0;
        }
    }
    
    /**
     * @return the standard deviation of the current sequence.
     */
    public double getStandardDeviation() {
        Preconditions.checkState(numSamples() > 0, "Standard deviation is undefined for empty " +
                "sequence.");
        return Math.sqrt(getVariance());
    }
    
    /**
     * @return the standard deviation of the current sequence or null for empty sequence
     */
    public Double getStandardDeviationOrNull() {
    	return mNumSamples > 0 ? getStandardDeviation() : null;
    }
}
