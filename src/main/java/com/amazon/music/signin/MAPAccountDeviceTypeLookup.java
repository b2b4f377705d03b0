/*
 * Fetches just the device type attribute for an account, wrapped in an RxJava Observable. It
 * reuses the inherited getValueFromMAP, so the read blocks for up to 90 seconds on whichever
 * thread subscribes.
 */
package com.amazon.music.signin;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amazon.identity.auth.device.api.CustomerAttributeKeys;
import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MAPCallbackErrorException;
import com.amazon.identity.auth.device.api.MAPFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import rx.Observable;
import rx.Subscriber;

/**
 * This class gets the device type attribute value from MAP Customer Attribute Store.
 */
public class MAPAccountDeviceTypeLookup extends MAPAccountDataLookup {

   public MAPAccountDeviceTypeLookup(@NonNull final Boolean isFireOS) {
      super(isFireOS);
   }

   /**
    * Gets the device type value from MAP customer attribute store
    * @param context the context
    * @param accountId the account ID
    * @return an observable of the device type
    */
   public Observable<String> getAccountDeviceTypeObservable(@NonNull final Context context,
                                                            @NonNull final String accountId) {
      // The Observable is cold: nothing is read until subscription, and each subscriber triggers
      // its own MAP request, then gets one value followed by completion, or a single error.
      return Observable.create(new Observable.OnSubscribe<String>() {
         @Override
         public void call(Subscriber<? super String> subscriber) {
            try {
               String deviceType = getAccountDeviceType(context, accountId);
               subscriber.onNext(deviceType);
               subscriber.onCompleted();
            } catch (Exception e) {
               subscriber.onError(e);
            }
         }
      });
   }

   /**
    * The key is scoped to this app's own package name; unlike the inherited attribute helper, an
    * empty value is returned as it is rather than raising MAPEmptyReturnValueException.
    */
   private String getAccountDeviceType(@NonNull Context context, @NonNull String accountId)
         throws MAPCallbackErrorException, ExecutionException, InterruptedException, TimeoutException {
      final CustomerAttributeStore customerAttributeStore = CustomerAttributeStore.getInstance(context);
      final String deviceTypeKeyForPackage = CustomerAttributeKeys.getDeviceTypeKeyForPackage(context.getPackageName());
      final MAPFuture<Bundle> future = customerAttributeStore.getAttribute(accountId, deviceTypeKeyForPackage, null);
      final Bundle value = getValueFromMAP(future);
      return CustomerAttributeStore.getValueOrAttributeDefault(value);
   }
}
