/*
 * Creates RequestInterceptorImpl instances bound to the context given at construction; each call
 * to provideRequestInterceptor returns a new instance.
 */
package com.amazon.mp3.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazon.hermes.RequestInterceptor;
import com.amazon.mp3.account.credentials.RequestInterceptorImpl;

public class RequestInterceptorFactory {

    private final Context context;

    public RequestInterceptorFactory(@NonNull final Context context) {
        this.context = context;
    }

    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptorImpl(context);
    }
}
