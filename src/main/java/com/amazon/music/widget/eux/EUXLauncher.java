package com.amazon.music.widget.eux;

/**
 * Opens the screens an empty-state view points the user to. The app supplies the implementation,
 * since only it knows its activities.
 */
public abstract class EUXLauncher {

    public abstract void launchHome();

    public abstract void launchStore();

    public abstract void launchLibrary();

    public abstract void launchStations();
}
