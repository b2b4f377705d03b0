// Stand-in for the device's preload manager library, which the registry doesn't serve. Only preloaded
// devices hold a preload associate tag; this stand-in is no such device, so it has none.
package com.amazon.appmanager.lib;

import android.content.Context;
import android.os.RemoteException;

import java.io.IOException;

public final class PreloadManager {

    private static final PreloadManager DEFAULT = new PreloadManager();

    private PreloadManager() {
    }

    public static PreloadManager getDefault() {
        return DEFAULT;
    }

    public String getPreloadAssociateTagWithoutRegionId_Minerva(final Context context)
            throws RemoteException, IOException {
        return null;
    }
}
