/*
 * Holds the two result lists of the offer lookup as a mutable bean with value semantics. equals
 * and hashCode use Arrays.deepEquals and deepHashCode over results and addons, and compareTo
 * orders responses by results first, then addons.
 */
package com.amazon.musicsubscriptionofferservice;

import java.util.Arrays;
import java.util.List;

/**
 * The service's answer: the eligible offers (results) and the add-ons.
 */
public class RetrieveEligibleSubscriptionOffersResponse implements Comparable<RetrieveEligibleSubscriptionOffersResponse> {

    /**
     * Both lists are held by reference as set. Changes made through the getter or through the
     * caller's reference show up in this object and in its hashCode.
     */
    private List<Result> results;
    private List<Addon> addons;

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public List<Addon> getAddons() {
        return addons;
    }

    public void setAddons(List<Addon> addons) {
        this.addons = addons;
    }

    @Deprecated
    @Override
    @SuppressWarnings("unchecked")
    public int compareTo(@Deprecated RetrieveEligibleSubscriptionOffersResponse other) {
        if (other == null) {
            return -1;
        }
        if (other == this) {
            return 0;
        }
        final RetrieveEligibleSubscriptionOffersResponse that = (RetrieveEligibleSubscriptionOffersResponse) other;
        final Object[] lhs = { results, addons };
        final Object[] rhs = { that.results, that.addons };
        for (int i = 0; i < lhs.length; i++) {
            if (lhs[i] == rhs[i]) {
                continue;
            }
            if (lhs[i] == null) {
                return -1;
            }
            if (rhs[i] == null) {
                return 1;
            }
            if (lhs[i] instanceof Comparable) {
                final int c = ((Comparable<Object>) lhs[i]).compareTo(rhs[i]);
                if (c != 0) {
                    return c;
                }
            } else if (!lhs[i].equals(rhs[i])) {
                return Integer.compare(lhs[i].hashCode(), rhs[i].hashCode());
            }
        }
        return 0;
    }

    @Override
    public boolean equals(final Object other) {
        if (!(other instanceof RetrieveEligibleSubscriptionOffersResponse)) {
            return false;
        }
        final RetrieveEligibleSubscriptionOffersResponse that = (RetrieveEligibleSubscriptionOffersResponse) other;
        return true && Arrays.deepEquals(new Object[] { results, addons }, new Object[] { that.results, that.addons });
    }

    @Override
    public int hashCode() {
        return Arrays.deepHashCode(new Object[] { "com.amazon.musicsubscriptionofferservice.RetrieveEligibleSubscriptionOffersResponse", results, addons });
    }
}
