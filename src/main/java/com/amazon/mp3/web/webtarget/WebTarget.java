package com.amazon.mp3.web.webtarget;

import java.io.Serializable;

/**
 * A page to open in one of the app's web views. Targets travel in intents and fragment arguments
 * as Serializable extras.
 */
public abstract class WebTarget implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * @return the address of the page to load.
     */
    public abstract String getUrl();
}
