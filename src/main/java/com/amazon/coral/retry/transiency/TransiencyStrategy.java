package com.amazon.coral.retry.transiency;

/** Says whether a failure is transient, that is worth retrying. */
public interface TransiencyStrategy {
    boolean isTransient(Exception e);
}
