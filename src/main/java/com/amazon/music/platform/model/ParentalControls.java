/*
 * Holds one explicit-language flag for a catalog item, set either through the setter or through
 * Builder. Builder keeps its own copy of the flag, and each build call returns a new, separate
 * ParentalControls, so one Builder can be reused.
 */
package com.amazon.music.platform.model;

import java.util.Arrays;

/**
 * Parental-control flags of a catalog item. equals, hashCode and compareTo use hasExplicitLanguage.
 */
public class ParentalControls implements Comparable<ParentalControls> {

    /**
     * This constant is mixed into every hash, so the result depends on the class as well as on the
     * flag.
     */
    private static final int classNameHashCode =
            Arrays.hashCode(new Object[] {"com.amazon.music.platform.model.ParentalControls"});

    private boolean hasExplicitLanguage;

    public boolean isHasExplicitLanguage() {
        return this.hasExplicitLanguage;
    }

    public void setHasExplicitLanguage(final boolean hasExplicitLanguage) {
        this.hasExplicitLanguage = hasExplicitLanguage;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean hasExplicitLanguage;

        public Builder withHasExplicitLanguage(final boolean hasExplicitLanguage) {
            this.hasExplicitLanguage = hasExplicitLanguage;
            return this;
        }

        public ParentalControls build() {
            final ParentalControls parentalControls = new ParentalControls();
            parentalControls.setHasExplicitLanguage(hasExplicitLanguage);
            return parentalControls;
        }
    }

    /**
     * false sorts before true; a null argument sorts after this.
     */
    @Deprecated
    @Override
    public int compareTo(@Deprecated final ParentalControls other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        return Boolean.compare(this.hasExplicitLanguage, other.hasExplicitLanguage);
    }

    @Override
    public boolean equals(final Object other) {
        // instanceof also rejects null, and lets a subclass instance equal this one when the flags
        // match.
        if (!(other instanceof ParentalControls)) {
            return false;
        }
        return this.hasExplicitLanguage == ((ParentalControls) other).hasExplicitLanguage;
    }

    @Override
    public int hashCode() {
        // The flag is boxed to Boolean, so for true the result is 31 * (31 + classNameHashCode) +
        // 1231, and for false the last term is 1237.
        return Arrays.hashCode(new Object[] {classNameHashCode, this.hasExplicitLanguage});
    }
}
