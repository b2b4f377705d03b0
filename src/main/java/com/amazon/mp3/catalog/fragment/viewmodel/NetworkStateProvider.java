package com.amazon.mp3.catalog.fragment.viewmodel;

import androidx.lifecycle.MutableLiveData;
import com.amazon.music.platform.data.Listener;
import com.amazon.music.platform.data.NetworkInfo;

/**
 * A page's view of the network: it hears the network changes and tells whether a connection is up.
 */
public interface NetworkStateProvider extends Listener<NetworkInfo> {
    MutableLiveData<Boolean> getHasConnectionLiveData();
}
