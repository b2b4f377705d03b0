/*
 * Returns the device's advertising ID from Google Play services, or null after logging when the
 * lookup throws. The call blocks, so it is meant for a worker thread.
 */
package com.amazon.mp3.util;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdUtil {
     private static String TAG = AdUtil.class.getName();

     @Nullable
     @WorkerThread
     public static String getADId(Context context) {
          String adId;

          try {
               adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
         } catch (Exception e) {
               adId = null;
               Log.error(TAG, e.toString());
           }
         return adId;
     }
}
