/*
 * Wraps two blocking vendor reads in RxJava Observables that run on the IO scheduler and cache
 * their outcome. Credentials are checked for missing fields and fail the stream, with an error
 * event sent first. Device information is emitted even when incomplete. The cache lives inside
 * each returned Observable, so callers must reuse one instance to avoid calling the vendor again.
 */
package com.amazon.music.inappmessaging.internal.util;

import com.amazon.music.inappmessaging.external.DeviceInformation;
import com.amazon.music.inappmessaging.external.DeviceInformationVendor;
import com.amazon.music.inappmessaging.external.IAMCredentials;
import com.amazon.music.inappmessaging.external.IAMCredentialsVendor;
import com.amazon.music.inappmessaging.external.events.EventType;
import com.amazon.music.inappmessaging.external.events.IAMEventSender;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Reads the customer credentials and device details the messaging services need. Each is read
 * once, off the main thread, and shared by every subscriber.
 */
public final class IAMCredentialsHelper {

    private static final Logger LOG = LoggerFactory.getLogger(IAMCredentialsHelper.class.getSimpleName());

    private IAMCredentialsHelper() {
    }

    /**
     * Fails, and reports the missing fields, when a credential the services require is missing.
     */
    public static Observable<IAMCredentials> getAndValidateIAMCredentials(final IAMCredentialsVendor vendor) {
        // fromCallable defers the vendor call until the first subscription. cache() then replays
        // the same credentials, or the same error, to later subscribers without calling the vendor
        // again.
        return Observable.fromCallable(new Callable<IAMCredentials>() {
            @Override
            public IAMCredentials call() throws Exception {
                final IAMCredentials iamCredentials = vendor.getIamCredentials();
                final List<String> missingCredentials = iamCredentials.findMissingIAMCredentials();
                if (!missingCredentials.isEmpty()) {
                    final String message = "Missing IAM credentials: " + Arrays.toString(missingCredentials.toArray());
                    // The event goes out before the throw, which ends the callable. The exception
                    // then reaches subscribers through onError and, being cached, is replayed
                    // rather than sent again on later subscriptions.
                    IAMEventSender.withType(EventType.ERROR_MISSING_CREDENTIALS).withDescription(message).send();
                    throw new Exception(message);
                }
                return iamCredentials;
            }
        }).cache().subscribeOn(Schedulers.io());
    }

    /**
     * Missing device details are only logged; requests go out without them.
     */
    public static Observable<DeviceInformation> getDeviceInformation(final DeviceInformationVendor vendor) {
        return Observable.fromCallable(new Callable<DeviceInformation>() {
            @Override
            public DeviceInformation call() {
                final DeviceInformation deviceInformation = vendor.getDeviceInformation();
                final List<String> missingFields = deviceInformation.findMissingDeviceInfo();
                if (!missingFields.isEmpty()) {
                    // Logged at debug level only; the incomplete object is still emitted and
                    // cached.
                    LOG.debug("Not all device information is available. Missing fields are " + missingFields);
                }
                return deviceInformation;
            }
        }).cache().subscribeOn(Schedulers.io());
    }
}
