/*
 * Holds an optional spell-correction request and an optional upsell request, set either through
 * setters or through the nested Builder. equals, hashCode and compareTo all look at these same two
 * properties in the same order, and each treats null as an ordinary value. hashCode also mixes in
 * a constant computed once from the class name.
 */
package com.amazon.tenzing.textsearch.v1_1;

import java.util.Arrays;

public class FeaturesRequest implements Comparable<FeaturesRequest> {

    public static class Builder {

        /**
         * Each call creates a fresh instance, so one Builder can produce several requests. The
         * objects set on the Builder are shared by reference between those requests.
         */
        public FeaturesRequest build() {
            FeaturesRequest data = new FeaturesRequest();
            populate(data);
            return data;
        }

        /**
         * Protected, so a Builder subclass can override it to set further fields and call this
         * version to keep these two.
         */
        protected void populate(FeaturesRequest data) {
            data.setSpellCorrection(this.spellCorrection);
            data.setUpsell(this.upsell);
        }

        public Builder withSpellCorrection(final SpellCorrectionRequest spellCorrection) {
            this.spellCorrection = spellCorrection;
            return this;
        }

        protected SpellCorrectionRequest spellCorrection;

        public Builder withUpsell(final UpsellRequest upsell) {
            this.upsell = upsell;
            return this;
        }

        protected UpsellRequest upsell;
    }

    public static Builder builder() {
        return new Builder();
    }

    private static boolean internalEqualityCheck(final Object lhs, final Object rhs) {
        // Two nulls count as equal, and null never equals a non-null value.
        return lhs == rhs || (lhs != null && lhs.equals(rhs));
    }

    private static int internalHashCodeCompute(Object... properties) {
        return Arrays.hashCode(properties);
    }

    @Deprecated
    @Override
    public int compareTo(@Deprecated FeaturesRequest other) {
        if (other == null) {
            return -1;
        }

        if (other == this) {
            return 0;
        }

        final SpellCorrectionRequest lhsSpellCorrection = this.getSpellCorrection();
        final SpellCorrectionRequest rhsSpellCorrection = other.getSpellCorrection();
        // The reference check covers both-null and same-object cases, so neither null branch nor
        // the delegate compareTo runs for them.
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

        final UpsellRequest lhsUpsell = this.getUpsell();
        final UpsellRequest rhsUpsell = other.getUpsell();
        if (lhsUpsell != rhsUpsell) {
            if (lhsUpsell == null) {
                return -1;
            } else if (rhsUpsell == null) {
                return 1;
            }

            {
                final int lhsRhsDiff = lhsUpsell.compareTo(rhsUpsell);
                if (lhsRhsDiff != 0) {
                    return lhsRhsDiff;
                }
            }
        }

        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof check also rejects null and accepts subclasses.
        if (!(obj instanceof FeaturesRequest)) {
            return false;
        }

        FeaturesRequest that = (FeaturesRequest) obj;

        return internalEqualityCheck(this.getSpellCorrection(), that.getSpellCorrection())
            && internalEqualityCheck(this.getUpsell(), that.getUpsell());
    }

    public SpellCorrectionRequest getSpellCorrection() {
        return spellCorrection;
    }

    public UpsellRequest getUpsell() {
        return upsell;
    }

    @Override
    public int hashCode() {
        // Hashes the array [classNameHashCode, spellCorrection, upsell], and Arrays.hashCode
        // counts a null element as 0.
        return internalHashCodeCompute(
                classNameHashCode,
                this.getSpellCorrection(),
                this.getUpsell()
        );
    }

    public void setSpellCorrection(final SpellCorrectionRequest spellCorrection) {
        this.spellCorrection = spellCorrection;
    }

    public void setUpsell(final UpsellRequest upsell) {
        this.upsell = upsell;
    }

    private SpellCorrectionRequest spellCorrection;

    private UpsellRequest upsell;

    /**
     * The hash of a one-element array holding the class name, which works out to 31 plus the
     * name's String hash.
     */
    private static final int classNameHashCode = internalHashCodeCompute("com.amazon.tenzing.textsearch.v1_1.FeaturesRequest");
}
