package com.amazon.podcast.interaction;

import ZalleDor.v1_0.AccountIdentity;

import com.amazon.podcast.bootstrap.UserInfoProvider;

import java.util.ArrayList;

/**
 * Builds the account part of a skill request's identity from the signed-in user's marketplace,
 * music territory and benefits.
 */
final class Accounts {

    private Accounts() {
    }

    static AccountIdentity getAccountIdentity(final UserInfoProvider userInfoProvider) {
        return AccountIdentity.builder()
                .withMarketplaceId(userInfoProvider.marketplaceId())
                .withMusicTerritory(userInfoProvider.musicTerritory())
                .withBenefits(new ArrayList<>(userInfoProvider.benefits()))
                .build();
    }
}
