package com.amazon.music.inappmessaging.external;

import java.io.Serializable;

/**
 * Supplies the access token in-app message requests are authorized with. It travels with the
 * splash it belongs to, so it is serializable.
 */
public interface TokenProvider extends Serializable {

    String getToken();
}
