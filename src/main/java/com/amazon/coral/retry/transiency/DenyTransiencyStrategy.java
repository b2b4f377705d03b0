package com.amazon.coral.retry.transiency;

import com.amazon.coral.retry.util.ClassList;

import java.util.Collection;

/** Treats failures of the denied types as not transient, and every other failure as transient. */
public class DenyTransiencyStrategy implements TransiencyStrategy {

    private final ClassList<Throwable> deniedExceptionTypes;

    public DenyTransiencyStrategy(Collection<Class<? extends Throwable>> deniedTypes) {
        this.deniedExceptionTypes = new ClassList<Throwable>(deniedTypes);
    }

    @Override
    public boolean isTransient(Exception e) {
        return !deniedExceptionTypes.isInstanceOfAny(e);
    }
}
