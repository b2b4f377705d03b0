/*
 * Shows the contact import page in a WebView and exposes ContactImportProvider to it. After Dagger
 * injection in onAttach, onCreateView enables JavaScript, sets the user agent, keeps navigation on
 * the page's scheme and host, binds the provider and then loads the page URL. The page URL carries
 * the optional entry point and the app version. onDestroyView unbinds the provider and destroys
 * the WebView.
 */
package com.amazon.music.connect.contacts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amazon.music.platform.providers.AuthenticationProvider;
import com.amazon.music.platform.providers.BuildInfoProvider;
import com.amazon.music.platform.providers.DeviceInfoProvider;
import com.amazon.music.platform.providers.MetricsProvider;

import javax.inject.Inject;

import dagger.android.support.AndroidSupportInjection;

/**
 * Shows the contact import web page. The page reads the device's contacts through
 * {@link ContactImportProvider}, which is bound to it as "ContactImport".
 */
public class ContactImportWebViewFragment extends Fragment {

    /**
     * The argument key under which newInstance stores the entry point; a null entry point is
     * allowed.
     */
    public static final String ARG_ENTRY_POINT = "com.amazon.music.connect.contacts.ENTRY_POINT";
    private static final String PAGE_URL = "https://music.amazon.com/contact-import";

    @Inject
    AuthenticationProvider authenticationProvider;

    @Inject
    DeviceInfoProvider deviceInfoProvider;

    @Inject
    BuildInfoProvider buildInfoProvider;

    @Inject
    MetricsProvider metricsProvider;

    @Inject
    ContactImportProvider contactImportAppInterface;

    private WebView webView;

    public static ContactImportWebViewFragment newInstance(@Nullable final String entryPoint) {
        final ContactImportWebViewFragment fragment = new ContactImportWebViewFragment();
        final Bundle args = new Bundle();
        args.putString(ARG_ENTRY_POINT, entryPoint);
        // The entry point is stored in the arguments, so it survives the fragment being recreated.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull final Context context) {
        // Injection comes before super.onAttach, so the fields are set before any later lifecycle
        // step reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        // JavaScript must be on for the page to call the bound ContactImport object.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(deviceInfoProvider.getUserAgent());
        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                // Returning true stops this WebView from loading the URL, and returning false lets
                // it load. A target with another host, or with no scheme (null never matches), is
                // not loaded.
                final Uri target = Uri.parse(url);
                final Uri page = Uri.parse(PAGE_URL);
                return !(page.getScheme().equalsIgnoreCase(target.getScheme())
                        && page.getHost().equalsIgnoreCase(target.getHost()));
            }
        });
        // An object bound to a WebView only becomes visible to JavaScript on the next page load,
        // so the binding has to come before loadUrl.
        webView.addJavascriptInterface(contactImportAppInterface, "ContactImport");
        webView.loadUrl(getPageUrl());
        return webView;
    }

    private String getPageUrl() {
        final Uri.Builder builder = Uri.parse(PAGE_URL).buildUpon();
        // For example, entry point "feed" gives the page URL with path segment "feed" and the
        // query "appVersion=<app version>". With no entry point, only the query is added.
        final String entryPoint = getArguments() != null ? getArguments().getString(ARG_ENTRY_POINT) : null;
        if (entryPoint != null) {
            builder.appendPath(entryPoint);
        }
        builder.appendQueryParameter("appVersion", buildInfoProvider.getAppVersion());
        return builder.build().toString();
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            // The binding is removed and the view destroyed, and the field is cleared so a second
            // call does nothing.
            webView.removeJavascriptInterface("ContactImport");
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
