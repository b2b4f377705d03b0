package com.amazon.mp3.account.activity;

/**
 * The host of {@link AccountSetUpDialogFragment}: receives the user's choice in the dialog.
 */
public interface AccountSetUpDialogListener {
    void onAcknowledgeDialog();

    void onGoToStandAloneExperience();

    void onSignOut();
}
