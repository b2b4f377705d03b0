/*
 * Combines ten Injected interfaces into one internal type, so a single implementer supplies all of
 * them.
 */
package com.amazon.mp3.audioquality.nerdstats.models

/**
 * Declares no members of its own; everything comes from the parent interfaces.
 */
internal interface InjectedAccess :
    InjectedSettingsUtil,
    InjectedConnectivityUtil,
    InjectedContentEncodingDecoder,
    InjectedCastingSessionManager,
    InjectedChromecastController,
    InjectedCastingUtil,
    InjectedUserPreferenceProvider,
    InjectedContext,
    InjectedKatanaNPSBadgeProvider,
    InjectedPlaybackController
