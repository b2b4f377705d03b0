/*
 * A Hint subtype carrying program metadata: an id, a program type, stream status and stream type
 * strings, and three nullable Boolean flags. It is a mutable bean, and its equals, hashCode and
 * compareTo read the fields at call time and also fold in Hint's own result, so superclass state
 * takes part in all three. These methods check the seven fields in one fixed order that differs
 * from declaration order: free flag, prime flag, program type, stream status, unlimited flag,
 * program id, stream type. ProgramHintDeserializer fills instances from JSON.
 */
package com.amazon.layout.music.model;

import java.util.Arrays;

@SuppressWarnings("all")
public class ProgramHint
        extends Hint {
    private String programId;
    private String streamStatus;
    /**
     * These flags are Boolean wrappers, so null (never set, e.g. absent from the JSON) stays
     * distinct from false.
     */
    private Boolean isBundesligaPrime;
    private Boolean isBundesligaFree;
    private String streamType;
    private Boolean isBundesligaUnlimited;
    private String programType;
    /**
     * Hash of a one-element array holding the class name, i.e. 31 plus the name's String hash; it
     * is mixed into every hashCode.
     */
    private static final int classNameHashCode =
            internalHashCodeCompute("com.amazon.layout.music.model.ProgramHint");

    @Deprecated
    @Override
    public int compareTo(
            @Deprecated
            final Hint that) {
        // A null argument sorts after this instance.
        if (that == null) {
            return -1;
        }
        if (that == this) {
            return 0;
        }
        // From this side, any Hint that is not a ProgramHint ranks lower than this one.
        if ((that instanceof ProgramHint)
                == false) {
            return 1;
        }
        final ProgramHint castedThat = ((ProgramHint) that);
        {
            final Boolean x = isIsBundesligaFree();
            final Boolean y = castedThat.isIsBundesligaFree();
            // The reference shortcut covers both-null and identical Boolean objects. A null flag
            // sorts before a set one, and Boolean.compareTo puts false before true, giving null <
            // FALSE < TRUE.
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            final Boolean x = isIsBundesligaPrime();
            final Boolean y = castedThat.isIsBundesligaPrime();
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            // String fields follow the same null-first rule, then lexicographic String order.
            final String x = getProgramType();
            final String y = castedThat.getProgramType();
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            final String x = getStreamStatus();
            final String y = castedThat.getStreamStatus();
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            final Boolean x = isIsBundesligaUnlimited();
            final Boolean y = castedThat.isIsBundesligaUnlimited();
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            final String x = getProgramId();
            final String y = castedThat.getProgramId();
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        {
            final String x = getStreamType();
            final String y = castedThat.getStreamType();
            if (x != y) {
                if (x == null) {
                    return -1;
                }
                if (y == null) {
                    return 1;
                }
                final int c = x.compareTo(y);
                if (c != 0) {
                    return c;
                }
            }
        }
        // Hint's own ordering decides only when all seven fields tie.
        return super.compareTo(that);
    }

    @Override
    public boolean equals(
            final Object that) {
        // instanceof rejects null and other Hint kinds, but a ProgramHint subclass can still
        // match.
        if ((that instanceof ProgramHint) == false) {
            return false;
        } else {
            final ProgramHint o = ProgramHint.class.cast(that);
            // super.equals runs first with the original argument, so Hint's state must also agree,
            // and a false result there short-circuits the field checks.
            return (((((((super.equals(that) &&
                    internalEqualityCheck(isIsBundesligaFree(), o.isIsBundesligaFree())) &&
                    internalEqualityCheck(isIsBundesligaPrime(), o.isIsBundesligaPrime())) &&
                    internalEqualityCheck(getProgramType(), o.getProgramType())) &&
                    internalEqualityCheck(getStreamStatus(), o.getStreamStatus())) &&
                    internalEqualityCheck(isIsBundesligaUnlimited(), o.isIsBundesligaUnlimited())) &&
                    internalEqualityCheck(getProgramId(), o.getProgramId())) &&
                    internalEqualityCheck(getStreamType(), o.getStreamType()));
        }
    }

    public String getProgramId() {
        return programId;
    }

    public String getStreamStatus() {
        return streamStatus;
    }

    /**
     * Returns the flag as stored, possibly null, so unboxing it into a boolean throws
     * NullPointerException when it is unset.
     */
    public Boolean isIsBundesligaPrime() {
        return isBundesligaPrime;
    }

    public Boolean isIsBundesligaFree() {
        return isBundesligaFree;
    }

    public String getStreamType() {
        return streamType;
    }

    public Boolean isIsBundesligaUnlimited() {
        return isBundesligaUnlimited;
    }

    public String getProgramType() {
        return programType;
    }

    @Override
    public int hashCode() {
        // super.hashCode() becomes the first array element and is mixed with the class-name hash
        // and each field as 31*h + element hash, with null as 0. Objects equal under equals hash
        // alike as long as Hint's equals and hashCode agree.
        return internalHashCodeCompute(
                super.hashCode(),
                classNameHashCode,
                isIsBundesligaFree(),
                isIsBundesligaPrime(),
                getProgramType(),
                getStreamStatus(),
                isIsBundesligaUnlimited(),
                getProgramId(),
                getStreamType());
    }

    public void setProgramId(
            final String programId) {
        this.programId = programId;
    }

    public void setStreamStatus(
            final String streamStatus) {
        this.streamStatus = streamStatus;
    }

    public void setIsBundesligaPrime(
            final Boolean isBundesligaPrime) {
        this.isBundesligaPrime = isBundesligaPrime;
    }

    public void setIsBundesligaFree(
            final Boolean isBundesligaFree) {
        this.isBundesligaFree = isBundesligaFree;
    }

    public void setStreamType(
            final String streamType) {
        this.streamType = streamType;
    }

    public void setIsBundesligaUnlimited(
            final Boolean isBundesligaUnlimited) {
        this.isBundesligaUnlimited = isBundesligaUnlimited;
    }

    public void setProgramType(
            final String programType) {
        this.programType = programType;
    }

    private static boolean internalEqualityCheck(
            final Object o1,
            final Object o2) {
        // Two nulls match, and a null never matches a non-null.
        return (o1 == o2) || ((o1 != null) && o1.equals(o2));
    }

    private static int internalHashCodeCompute(
            final Object... elements) {
        return Arrays.hashCode(elements);
    }
}
