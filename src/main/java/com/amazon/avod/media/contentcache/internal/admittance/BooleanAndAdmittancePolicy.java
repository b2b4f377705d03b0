/*
 * Asks each policy in list order and stops at the first answer other than ALLOWED, returning that
 * reason; an empty list admits every record. Because evaluation stops early, a policy with side
 * effects, such as the background counter, runs only when every earlier policy allowed, so its
 * place in the list changes its behaviour.
 */
package com.amazon.avod.media.contentcache.internal.admittance;

import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * Admits a record only when every one of its policies does; otherwise answers with the first denial, in order.
 */
public class BooleanAndAdmittancePolicy implements AdmittancePolicy {
    private final ImmutableList<AdmittancePolicy> mPolicies;

    public BooleanAndAdmittancePolicy(@Nonnull final ImmutableList<AdmittancePolicy> policies) {
        mPolicies = Preconditions.checkNotNull(policies, "policies");
    }

    @Override
    @Nonnull
    public AdmittancePolicyResult canAdmit(@Nonnull final WritableCacheRecord record) {
        for (final AdmittancePolicy policy : mPolicies) {
            final AdmittancePolicyResult result = policy.canAdmit(record);
            if (result != AdmittancePolicyResult.ALLOWED) {
                return result;
            }
        }
        return AdmittancePolicyResult.ALLOWED;
    }
}
