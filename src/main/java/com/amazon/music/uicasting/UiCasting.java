package com.amazon.music.uicasting;

import com.amazon.music.casting.Casting;
import com.amazon.music.casting.CastingException;

import org.apache.commons.lang3.Validate;

/**
 * UI-only wrapper of the casting API: gives device lists as tiles ready to show.
 */
public class UiCasting {

    private final Casting casting;
    private final UiConverter uiConverter = new UiConverter();

    public UiCasting(final Casting casting) {
        this.casting = Validate.notNull(casting, "casting cannot be null");
    }

    /**
     * Fetches the Amazon devices from the service; blocks the calling thread.
     */
    public UiDeviceListResult getAmazonDeviceList() throws CastingException {
        return uiConverter.resultToUiResult(casting.getAmazonDeviceList());
    }

    /**
     * A new feed of the Chromecast devices on the network, converted for display.
     */
    public UiChromecastDeviceListFeed getUiChromecastDeviceListFeed() {
        return new UiChromecastDeviceListFeed(casting);
    }
}
