package com.amazon.music.uiinteraction.mapping;

import com.amazon.music.events.ContentViewedAppEvent;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent;
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent;

/**
 * Turns app events into the metrics events reported for them; null when an event is not
 * reported.
 */
public interface Mapper {

    UiContentViewEvent mapUiContentView(ContentViewedAppEvent event);

    UiClickEvent mapUiClick(UserInteractionAppEvent event);

    UiPageViewEvent mapUiPageView(NavigationAppEvent event);
}
