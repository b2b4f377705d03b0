/*
 * Holds an optional spell-correction response. equals, hashCode and compareTo depend only on that
 * one property, and null is treated as a value that sorts before any non-null one.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

public class FeaturesResponse implements Comparable<FeaturesResponse> {
    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... properties) {
        return Arrays.hashCode(properties);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated FeaturesResponse other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        final SpellCorrectionResponse lhsSpellCorrection = this.getSpellCorrection();
        final SpellCorrectionResponse rhsSpellCorrection = other.getSpellCorrection();
        if (lhsSpellCorrection != rhsSpellCorrection) {
            if (lhsSpellCorrection == null) {
                return -1;
            } else if (rhsSpellCorrection == null) {
                return 1;
            }

            {
                final int lhsRhsDiff = lhsSpellCorrection.compareTo(rhsSpellCorrection);
                if (lhsRhsDiff != 0) {
                    return lhsRhsDiff;
                }
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FeaturesResponse)) {
            return false;
        }

        FeaturesResponse that = (FeaturesResponse) obj;

        // Two responses are equal when both properties are null or the properties are equal;
        // instanceof has already ruled out null and foreign types.
        return internalEqualityCheck(this.getSpellCorrection(), that.getSpellCorrection());
    }

    public SpellCorrectionResponse getSpellCorrection() {
        return spellCorrection;
    }

    @Override
    public int hashCode() {
        // Hashes [classNameHashCode, spellCorrection], and a null property contributes 0.
        return internalHashCodeCompute(
                classNameHashCode,
                this.getSpellCorrection()
        );
    }

    public void setSpellCorrection(final SpellCorrectionResponse spellCorrection) {
        this.spellCorrection = spellCorrection;
    }

    private SpellCorrectionResponse spellCorrection;

    /**
     * The hash of a one-element array holding the class name, which works out to 31 plus the
     * name's String hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.FeaturesResponse");
}
