/*
 * Gives callers one entry point for casting: it holds a configuration, a CastingService and the
 * application context, and uses them to list Amazon devices through the service and to create a
 * Chromecast device feed. Instances come only from builder(context, configuration).build(), which
 * supplies an HttpCastingService for the production environment whenever the builder has no
 * service.
 */
package com.amazon.music.casting;

import android.content.Context;

import com.amazon.music.casting.providers.AmazonDeviceListProvider;
import com.amazon.music.casting.providers.ChromecastDeviceListFeed;

import java.util.List;

import org.apache.commons.lang3.Validate;

/**
 * Class for Casting
 */
public class Casting {

    private final Configuration configuration;
    private final CastingService service;
    private final Context context;

    private Casting(Context context, CastingService service, Configuration configuration) {
        // A null service makes Validate throw NullPointerException before any field is set.
        Validate.notNull(service, "service can't be null");
        this.configuration = configuration;
        this.service = service;
        // Keeping the application context rather than the one passed in stops the instance from
        // holding a shorter-lived context such as an Activity; a null context throws
        // NullPointerException here, since the builder does not check it.
        this.context = context.getApplicationContext();
    }

    /**
     * Get application context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get Casting service
     */
    public CastingService getService() {
        return service;
    }

    /**
     * Get configuration
     */
    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * Get Amazon list of cast devices
     */
    public List<com.amazon.musicplayqueueservice.client.common.CastingDevice> getAmazonDeviceList()
            throws CastingException {
        // Each call wraps the shared service in a new provider and returns only the device list
        // from its result.
        return new AmazonDeviceListProvider(service).getDeviceList().getDevices();
    }

    /**
     * Get Chromecast device feed
     */
    public ChromecastDeviceListFeed getChromecastDeviceListFeed() {
        // A new feed is made on every call, built on the application context.
        return new ChromecastDeviceListFeed(context);
    }

    /**
     * Create builder for Casting
     */
    public static Builder builder(Context context, Configuration configuration) {
        return new Builder(context, configuration);
    }

    /** Builder */
    public static final class Builder {

        private Context context;
        private CastingService service;
        private Configuration configuration;

        private Builder(Context context, Configuration configuration) {
            Validate.notNull(configuration, "configuration can't be null");
            this.configuration = configuration;
            this.context = context;
        }

        /**
         * Set MPQS service for Casting
         */
        private void setService() {
            // Only a missing service is replaced, so a service already held is kept.
            if (service == null) {
                service = new HttpCastingService(configuration,
                        new ServiceEnvironment_Prod());
            }
        }

        /**
         * Build Casting instance
         */
        public Casting build() {
            setService();
            return new Casting(context, service, configuration);
        }
    }
}
