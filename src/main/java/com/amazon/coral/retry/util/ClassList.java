/*
 * Holds a list of classes and answers whether an object, or any object in a collection, is an
 * instance of one of them. getCausalChain builds such a collection by walking a throwable's
 * causes.
 */
package com.amazon.coral.retry.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ClassList<T> {

    private final List<Class<? extends T>> types;

    public ClassList(Collection<Class<? extends T>> collection) {
        this.types = new LinkedList<Class<? extends T>>();
        this.types.addAll(collection);
    }

    public boolean isInstanceOfAny(T object) {
        for (Class<? extends T> clazz : types) {
            if (clazz.isInstance(object)) {
                return true;
            }
        }
        return false;
    }

    public boolean isInstanceOfAny(Collection<T> collection) {
        for (T object : collection) {
            if (isInstanceOfAny(object)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the throwable followed by each successive cause, so A caused by B yields [A, B]. A
     * null input yields an empty read-only list.
     */
    public static List<Throwable> getCausalChain(Throwable throwable) {
        List<Throwable> causalChain = new ArrayList<Throwable>();
        while (throwable != null) {
            causalChain.add(throwable);
            throwable = throwable.getCause();
        }
        return Collections.unmodifiableList(causalChain);
    }

}
