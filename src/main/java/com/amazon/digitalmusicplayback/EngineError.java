/*
 * Immutable engine failure record whose code, scope and descriptor all take part in equals,
 * hashCode and toString.
 */
package com.amazon.digitalmusicplayback;

import java.util.Objects;

/**
 * An engine failure: its code, the scope it arose in and a descriptor for logs.
 */
public final class EngineError {
    final ErrorCode mCode;
    final ErrorScope mScope;
    /**
     * Free text for logs; since equals compares it too, two errors with the same code and scope
     * but different wording are unequal.
     */
    final String mDescriptor;

    public EngineError(ErrorCode code,
            ErrorScope scope,
            String descriptor) {
        this.mCode = code;
        this.mScope = scope;
        this.mDescriptor = descriptor;
    }

    public ErrorCode getCode() {
        return mCode;
    }

    public ErrorScope getScope() {
        return mScope;
    }

    public String getDescriptor() {
        return mDescriptor;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof EngineError)) {
            return false;
        }
        EngineError other = (EngineError) obj;
        // To classify a failure, compare getCode() and getScope() rather than whole errors,
        // because the descriptor text takes part here.
        return Objects.equals(mCode, other.mCode) &&
                Objects.equals(mScope, other.mScope) &&
                Objects.equals(mDescriptor, other.mDescriptor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mCode, mScope, mDescriptor);
    }

    @Override
    public String toString() {
        return "EngineError{" +
                "code=" + mCode +
                ",scope=" + mScope +
                ",descriptor=" + mDescriptor +
                "}";
    }
}
