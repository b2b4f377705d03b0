/*
 * Builds a user and a workflow flag once, at construction, from account-service responses, and
 * exposes both through getters. When the account validity response is absent, the user is null and
 * the flag reads false.
 */
package com.amazon.music.account;

import com.amazon.stratus.IsAccountValidResponse;
import com.amazon.stratus.RetrievePreferencesResponse;
import com.amazon.stratus.RetrievePrivacyCompliancePreferencesResponse;

class UserStateWrapper {

    private final User user;

    /**
     * Boxed field; Boolean.TRUE.equals in shouldInvokeAccountWorkflow makes a null value read as
     * false.
     */
    private final Boolean invokeAccountWorkflow;

    public UserStateWrapper(final AccountServiceResponseParser accountServiceResponseParser,
            final IsAccountValidResponse isAccountValidResponse,
            final RetrievePreferencesResponse retrievePreferencesResponse,
            final RetrievePrivacyCompliancePreferencesResponse retrievePrivacyCompliancePreferencesResponse,
            final String stratusToken) {
        // The parser is only called when this response exists, so it may be null otherwise.
        if (isAccountValidResponse != null) {
            user = accountServiceResponseParser.parseUser(
                    isAccountValidResponse,
                    retrievePreferencesResponse,
                    retrievePrivacyCompliancePreferencesResponse,
                    stratusToken);
            invokeAccountWorkflow = isAccountValidResponse.isShouldInvokeWebview();
        } else {
            user = null;
            invokeAccountWorkflow = Boolean.FALSE;
        }
    }

    public User getUser() {
        return user;
    }

    public boolean shouldInvokeAccountWorkflow() {
        return Boolean.TRUE.equals(invokeAccountWorkflow);
    }

}
