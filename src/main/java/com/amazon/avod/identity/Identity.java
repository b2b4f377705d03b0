package com.amazon.avod.identity;

import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Who is signed in, as the media framework asks it.
 */
public interface Identity {
    /** @return the signed-in user; absent when nobody is signed in */
    @Nonnull
    Optional<User> getCurrentUser();
}
