/*
 * Builds an associate tag from the preload manager when the feature gate is on, and appends the
 * region information computed by the AssociateTag singleton. Any failure or a missing tag yields
 * null.
 */
package com.amazon.mp3.config;

import android.content.Context;
import android.os.RemoteException;

import com.amazon.appmanager.lib.PreloadManager;
import com.amazon.mp3.featuregate.Feature;
import com.amazon.mp3.util.Log;

import java.io.IOException;

public class MdipAssociateTagStore {
    private final static String TAG = MdipAssociateTagStore.class.getSimpleName();

    private final Context mContext;

    MdipAssociateTagStore(Context context) {

        mContext = context;
    }

    public String loadOrDefault() {
        // When the gate is off, the preload manager is never queried and null is returned.
        if(Feature.preload_associate_tag_without_region_id.isEnabled()) {
            String preloadAssociateTagFromMdip = null;
            try {
                preloadAssociateTagFromMdip = PreloadManager.getDefault().getPreloadAssociateTagWithoutRegionId_Minerva(mContext);
            } catch (RuntimeException | RemoteException | IOException e) {
                Log.error(TAG, "Exception while trying to get associate tag from MDIP", e);
            }
            if (preloadAssociateTagFromMdip != null) {
                // Calls back into AssociateTag only for region information, not getAssociateTag,
                // so there is no loop. A tag "abc" with region "us-20" gives "abc-us-20".
                return preloadAssociateTagFromMdip + "-" + AssociateTag.getInstance(mContext).getAssociateTagRegionInformation();
            }
        }
        return null;
    }

}
