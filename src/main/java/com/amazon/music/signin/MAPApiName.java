package com.amazon.music.signin;

/**
 * The sign-in call of the account manager that failed, reported with registration errors.
 */
public enum MAPApiName {
    REGISTER_ACCOUNT_WITH_UI,
    REGISTER_ACCOUNT_WITH_NATIVE_SCREEN,
    RECOVER_ACCOUNT
}
