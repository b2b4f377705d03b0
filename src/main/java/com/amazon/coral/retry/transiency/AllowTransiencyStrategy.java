package com.amazon.coral.retry.transiency;

import com.amazon.coral.retry.util.ClassList;

import java.util.Collection;

/**
 * Allow a specific list of exceptions to be retried; all other exceptions are
 * ignored. Also, allow a specific list of causes to be retried; exceptions
 * that have causes in this list are also retriable.
 */
public class AllowTransiencyStrategy implements TransiencyStrategy {

    private final ClassList<Throwable> allowedExceptionTypes;
    private final ClassList<Throwable> allowedExceptionCauseTypes;

    public AllowTransiencyStrategy(
            Collection<Class<? extends Throwable>> allowedTypes,
            Collection<Class<? extends Throwable>> allowedCauseTypes) {
        this.allowedExceptionTypes = new ClassList<Throwable>(allowedTypes);
        this.allowedExceptionCauseTypes = new ClassList<Throwable>(allowedCauseTypes);
    }

    @Override
    public boolean isTransient(Exception e) {
        // Transient if e matches an allowed type, or anything in its cause chain matches an
        // allowed cause type. With both lists empty, nothing is transient.
        return isAllowed(e) || isCausalChainAllowed(e);
    }

    private boolean isAllowed(Exception e) {
        return allowedExceptionTypes.isInstanceOfAny(e);
    }

    private boolean isCausalChainAllowed(Exception e) {
        // The chain starts with e itself, so a listed cause type also matches the top-level
        // exception.
        return allowedExceptionCauseTypes.isInstanceOfAny(ClassList.getCausalChain(e));
    }

}
