/*
 * Turns a Branch link session into the app's own deep-link Uri. Subscribing starts a Branch
 * session for the activity's launch data, then rebuilds a Uri from the referring params: the
 * $deeplink_path value followed by the remaining params as encoded query pairs. Before emitting
 * the Uri, it stores the referring link and any referrer Uri on DeeplinkHandlerActivity. Failures
 * end the stream with BranchReturnedNoUriException, and results are delivered on the Android main
 * thread.
 */
package com.amazon.mp3.navigation;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.util.Log;

import io.branch.referral.Branch;
import io.branch.referral.BranchError;

import java.util.Iterator;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BranchManager {
    private static final String TAG = BranchManager.class.getSimpleName();

    /**
     * Gets the deep link Uri rebuilt from the Branch referring params of the current activity.
     * @param activity active activity that was launched by a deep link.
     * @return Observable that emits the deep link {@link Uri} rebuilt from the Branch referring params.
     * If the Branch session fails or yields no deep link path, it signals a {@link BranchReturnedNoUriException}.
     * */
    public Observable<Uri> getUriFromBranchReferringParameters(Activity activity) {
        // Observable.create runs this body on every subscription, so each subscriber starts its
        // own Branch session, on a new thread given by subscribeOn.
        return Observable.create(new Observable.OnSubscribe<Uri>() {
            @Override
            public void call(final Subscriber<? super Uri> subscriber) {
                Branch.getInstance(activity).initSession(new Branch.BranchReferralInitListener() {
                    @Override
                    public void onInitFinished(final JSONObject referringParams, final BranchError error) {
                        Log.verbose(TAG, "Branch session returned referringParams " + referringParams);

                        // Each failure case calls onError and returns immediately, so onNext is
                        // only reached with a usable Uri.
                        if (error != null) {
                            subscriber.onError(new BranchReturnedNoUriException("Cannot init Branch session. Error: " + error.getMessage()));
                            return;
                        }
                        if (referringParams == null) {
                            subscriber.onError(new BranchReturnedNoUriException("Branch session returned empty referringParams."));
                            return;
                        }

                        String reconstructedUri = reconstructUriFromReferringParams(referringParams);
                        // An empty string from the rebuild means the params had no deep link path.
                        if (TextUtils.isEmpty(reconstructedUri)) {
                            subscriber.onError(new BranchReturnedNoUriException("Branch session returned empty deep link path URI."));
                            return;
                        }

                        Uri uri = Uri.parse(reconstructedUri);
                        Log.verbose(TAG, "Branch session returned referring uri: %s", uri.toString());
                        // optString returns an empty string when the key is absent. These values
                        // are stored before onNext so they are already set when subscribers react
                        // to the Uri.
                        DeeplinkHandlerActivity.setBranchLink(referringParams.optString("~referring_link"));

                        String deeplinkRefererUri = referringParams.optString("+referrer");
                        if (!TextUtils.isEmpty(deeplinkRefererUri)) {
                            DeeplinkHandlerActivity.setDeeplinkRefererUri(Uri.parse(deeplinkRefererUri));
                        }

                        subscriber.onNext(uri);
                        subscriber.onCompleted();
                    }
                }, activity.getIntent().getData(), activity);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private String reconstructUriFromReferringParams(JSONObject referringParams) {
        StringBuilder uriString = new StringBuilder();
        // Example: params {"$deeplink_path":"albums/A","ref":"x y","~channel":"c"} give
        // "albums/A?ref=x%20y&". The "~channel" key is skipped, and the trailing "&" (or a bare
        // "?" when nothing is added) is left as is.
        String deeplinkPath = referringParams.optString("$deeplink_path");
        if (TextUtils.isEmpty(deeplinkPath)) {
            return "";
        }

        uriString.append(deeplinkPath + "?");
        Iterator<String> keys = referringParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (shouldIgnoreParam(key)) {
                continue;
            }
            String value = referringParams.optString(key);
            addQueryParam(uriString, key, value);
        }
        return uriString.toString();
    }

    private boolean shouldIgnoreParam(String key) {
        // Keys starting with the Branch prefixes +, $ or ~ are metadata, not query params for the
        // app, and are skipped.
        return key.startsWith("+")
                || key.startsWith("$")
                || key.startsWith("~")
                || key.equals("$deeplink_path");
    }

    private void addQueryParam(StringBuilder uriString, String key, String value) {
        // Params with empty values are dropped entirely. Values are percent-encoded with
        // Uri.encode, while keys are appended unencoded.
        if (!TextUtils.isEmpty(value)) {
            uriString.append(key + "=" + Uri.encode(value) + "&");
        }
    }

    public static final class BranchReturnedNoUriException extends Exception {
        /**
         * The constructor is private, so only BranchManager creates this exception.
         */
        private BranchReturnedNoUriException(String message) {
            super(message);
        }
    }
}
