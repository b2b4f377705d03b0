package com.amazon.music.account;

import java.util.Set;

/**
 * Told which parts of the account state changed after an update of the account data.
 */
public interface AccountStateChangeListener {

    /**
     * @param differences the fields whose values changed; never empty when called
     */
    void onAccountStateChange(Set<AccountStateField> differences);
}
