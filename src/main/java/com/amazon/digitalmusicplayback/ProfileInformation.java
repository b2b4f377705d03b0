/*
 * Pairs a profile identifier with its set of customer benefits in two final fields, with equality
 * and hashing over both; Player.setProfileInformation takes one.
 */
package com.amazon.digitalmusicplayback;

import java.util.EnumSet;
import java.util.Objects;

/**
 * The profile the engine plays for under OAuth v2, with its benefits.
 */
public final class ProfileInformation {
    final String mIdentifier;
    final EnumSet<CustomerBenefitFlags> mCustomerBenefits;

    public ProfileInformation(String identifier,
            EnumSet<CustomerBenefitFlags> customerBenefits) {
        this.mIdentifier = identifier;
        // Keeps the caller's EnumSet itself, and getCustomerBenefits returns that same set. Adding
        // or removing a flag through either reference therefore changes this object's equals and
        // hashCode results, and a hash map keyed by it would then lose track of the entry.
        this.mCustomerBenefits = customerBenefits;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

    public EnumSet<CustomerBenefitFlags> getCustomerBenefits() {
        return mCustomerBenefits;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProfileInformation)) {
            return false;
        }
        ProfileInformation other = (ProfileInformation) obj;
        return Objects.equals(mIdentifier, other.mIdentifier) &&
                Objects.equals(mCustomerBenefits, other.mCustomerBenefits);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mIdentifier, mCustomerBenefits);
    }

    @Override
    public String toString() {
        return "ProfileInformation{" +
                "identifier=" + mIdentifier +
                ",customerBenefits=" + mCustomerBenefits +
                "}";
    }
}
