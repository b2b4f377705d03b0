package com.amazon.mp3.account.activity;

/**
 * The host of {@link AccountWebViewFragment}: receives the outcome of the account web flow.
 */
public interface AccountWebViewListener {
    void onWebViewFlowFailure();

    void onWebViewFlowSuccess();
}
