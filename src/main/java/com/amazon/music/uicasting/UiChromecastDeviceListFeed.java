/*
 * Adapts the casting library's Chromecast device list feed for the UI. subscribe converts each
 * emitted device list into a UiDeviceListResult and delivers it on the Android main thread. start
 * and stop pass straight through to the underlying feed, and are separate from subscribing.
 */
package com.amazon.music.uicasting;

import androidx.annotation.UiThread;

import com.amazon.music.casting.Casting;
import com.amazon.music.casting.providers.ChromecastDeviceListFeed;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class UiChromecastDeviceListFeed {

    private static final Logger LOG = LoggerFactory.getLogger(UiChromecastDeviceListFeed.class);

    private final ChromecastDeviceListFeed feed;
    private final UiConverter uiConverter;

    public UiChromecastDeviceListFeed(final Casting casting) {
        final Casting castingNoneNull = casting;
        this.feed = castingNoneNull.getChromecastDeviceListFeed();
        this.uiConverter = new UiConverter();
    }

    public void subscribe(final Observer<UiDeviceListResult> uiObserver) {
        // Conversion runs on whatever thread the feed emits on, before the hop to the main thread.
        // The latest-only back-pressure means a busy main thread receives the newest device list
        // and skips older ones.
        feed.getFeed()
                .map(new Func1<List, UiDeviceListResult>() {
                    @Override
                    public UiDeviceListResult call(final List devices) {
                        return uiConverter.resultToUiResult(devices);
                    }
                })
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uiObserver);
    }

    @UiThread
    public void start() {
        feed.start();
    }

    @UiThread
    public void stop() {
        feed.stop();
    }
}
