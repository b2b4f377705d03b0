package com.amazon.mp3.audioquality.nerdstats.models;

/**
 * Hands the nerd stats view model a fresh {@link InjectedAccess} each time it reads its sources.
 */
public interface InjectedAccessFactory {

    InjectedAccess getInjectedAccess();
}
