/*
 * Records casting-UI analytics by filling in event builders and publishing each event as soon as
 * it is built, with no state kept between calls. Taps become user-interaction events, page
 * openings become navigation events, and dialogs, toasts and the visible device range become
 * content-viewed events. Most methods attach a one-entry content-info list built by the private
 * ContentInfoBuilder, keyed by strings such as "contentName" and "containerIndex". ContentName
 * supplies the string placed under "contentName", which lets each dialog's view event be matched
 * with its button taps.
 */
package com.amazon.music.castingviews;

import com.amazon.music.casting.CastingCategory;
import com.amazon.music.events.ContentViewedAppEvent;
import com.amazon.music.events.NavigationAppEvent;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.events.types.EntityType;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.events.types.Orientation;
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType;
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so callers log events without creating or sharing an instance.
 */
public class CastingUIMetricsLogger {

    /**
     * Maps where the cast button sits to a content name and page type, then delegates to the
     * two-argument overload, which does the publishing. ACTION_BAR is reported as SETTINGS content
     * on the SETTINGS page, and MINI_PLAYER goes out on the MINI_TRANSPORT page. Any other
     * constant, such as CASTING_RIBBON, matches no case and publishes nothing. A null argument
     * throws NullPointerException at the switch.
     */
    public static void recordCastingButtonClickMetric(ContentName contentName) {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder();
        UserInteractionAppEvent.Builder builder = UserInteractionAppEvent.builder(ActionType.GO_CASTING_DEVICE_LIST.getMetricValue())
                .withInteractionType(InteractionType.TAP);
        switch (contentName) {
            case NOW_PLAYING:
                recordCastingButtonClickMetric(ContentName.NOW_PLAYING, PageType.NOW_PLAYING);
                break;
            case NOW_PLAYING_STAGE:
                recordCastingButtonClickMetric(ContentName.NOW_PLAYING_STAGE, PageType.NOW_PLAYING_STAGE);
                break;
            case ACTION_BAR:
                recordCastingButtonClickMetric(ContentName.SETTINGS, PageType.SETTINGS);
                break;
            case MINI_PLAYER:
                recordCastingButtonClickMetric(ContentName.MINI_PLAYER, PageType.MINI_TRANSPORT);
                break;
        }
    }

    /**
     * Publishes one tap event for opening the casting device list. A null content name leaves
     * "contentName" out of the content info, and a null page type leaves the page type unset
     * rather than failing.
     */
    public static void recordCastingButtonClickMetric(ContentName contentName, PageType pageType) {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder();
        UserInteractionAppEvent.Builder builder = UserInteractionAppEvent.builder(ActionType.GO_CASTING_DEVICE_LIST.getMetricValue())
                .withInteractionType(InteractionType.TAP);
        if (contentName != null) {
            contentInfoBuilderUserInteractionAppEvent.withContentName(contentName.getMetricName());
        }
        if (pageType != null) {
            // The page type is sent as the enum constant's name (for example "MINI_TRANSPORT"),
            // while the navigation events below send PageType.getMetricValue().
            builder.withPageType(pageType.name());
        }
        // build() wraps the builder's map in a one-element list, the shape every content-info
        // payload in this class takes.
        builder.withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * Taps on the casting ribbon header use the same action as the cast button but set no page
     * type, so the content name alone tells the two apart.
     */
    public static void recordCastingHeaderClickMetric() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.CASTING_RIBBON.getMetricName());
        UserInteractionAppEvent.builder(ActionType.GO_CASTING_DEVICE_LIST.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * Page views go through NavigationAppEvent, keyed by the page's metric value and tagged with
     * the caller's orientation.
     */
    public static void recordDeviceListPageView(Orientation orientation) {
        NavigationAppEvent.builder(PageType.CASTING_DEVICE_LIST.getMetricValue())
            .withOrientation(orientation)
            .publish();
    }

    /**
     * The visible range of the device list always starts at 0; for lastViewableIndex 4 the payload
     * holds firstViewableIndex "0" and lastViewableIndex "4".
     */
    static void recordCastingDeviceListContentView(int lastViewableIndex) {
        ContentInfoBuilder contentInfoBuilderContentViewedAppEvent = new ContentInfoBuilder()
            .withFirstViewableIndex(0)
            .withLastViewableIndex(lastViewableIndex);
        ContentViewedAppEvent.builder()
                .withContentInfo(contentInfoBuilderContentViewedAppEvent.build())
                .publish();
    }


    /**
     * Same shape as recordDeviceListPageView, but for the casting help page. It is
     * package-private, so only this package logs it.
     */
    static void recordTroubleshootPageView(Orientation orientation) {
        NavigationAppEvent.builder(PageType.CASTING_HELP.getMetricValue())
            .withOrientation(orientation)
            .publish();
    }

    /**
     * The empty ContentInfoBuilder still adds "contentSrc"="client" in its constructor, so the
     * dismiss tap carries that single entry.
     */
    public static void recordDismissDeviceListClickMetric() {
        UserInteractionAppEvent.builder(ActionType.GO_BACK.getMetricValue())
                .withInteractionType(InteractionType.TAP)
                .withPageType(PageType.CASTING_DEVICE_LIST.name())
                .withContentInfo(new ContentInfoBuilder().build())
                .publish();
    }

    /**
     * Identifies the chosen device by its target id and its position in the list, and attaches no
     * content info. The connect and disconnect methods differ only in their ActionType.
     */
    static void recordCastingDeviceClickMetric(String deviceId, int pos) {
        UserInteractionAppEvent.builder(ActionType.CONNECT_CASTING_DEVICE.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withPageType(PageType.CASTING_DEVICE_LIST.name())
            .withEntityId(deviceId)
            .withEntityIdType(EntityIdType.DEVICE_TARGET_ID)
            .withEntityType(EntityType.DEVICE)
            .withEntityPos(pos)
            .publish();
    }

    /**
     * Logged from the device list page with the help button's content name, under the CASTING_HELP
     * action.
     */
    static void recordTroubleshootButtonClickMetric() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.TROUBLESHOOT_BUTTON.getMetricName());
        UserInteractionAppEvent.builder(ActionType.CASTING_HELP.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withPageType(PageType.CASTING_DEVICE_LIST.name())
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * Same fields as recordCastingDeviceClickMetric, so a connect and a disconnect of the same row
     * share id, type and position.
     */
    static void recordCastingDeviceDisconnectClickMetric(String deviceId, int pos) {
        UserInteractionAppEvent.builder(ActionType.DISCONNECT_CASTING_DEVICE.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withPageType(PageType.CASTING_DEVICE_LIST.name())
            .withEntityId(deviceId)
            .withEntityIdType(EntityIdType.DEVICE_TARGET_ID)
            .withEntityType(EntityType.DEVICE)
            .withEntityPos(pos)
            .publish();
    }

    /**
     * The control-or-cast dialog's two buttons share one content name and are told apart by
     * containerIndex: control is 1, and cast (below) is 0.
     */
    static void recordControlDeviceClickMetric() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.REMOTE_CONTROL_DIALOG.getMetricName())
            .withContainerIndex(1);
        UserInteractionAppEvent.builder(ActionType.CONTROL_CASTING_DEVICE.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withPageType(PageType.CASTING_DEVICE_LIST.name())
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * The cast button is container 0 of the control-or-cast dialog; see
     * recordControlDeviceClickMetric for index 1.
     */
    static void recordCastToDeviceClickMetric() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.REMOTE_CONTROL_DIALOG.getMetricName())
            .withContainerIndex(0);
        UserInteractionAppEvent.builder(ActionType.CAST_TO_CASTING_DEVICE.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withPageType(PageType.CASTING_DEVICE_LIST.name())
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * Declares two accessible items, matching the control and cast buttons logged by the two
     * methods above.
     */
    static void recordRemoteControlDialogContentView() {
        ContentInfoBuilder contentInfoBuilderContentViewedAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.REMOTE_CONTROL_DIALOG.getMetricName())
            .withContainerIndex(0)
            .withContainerType("DIALOG")
            .withNumItemsAccessible(2);
        ContentViewedAppEvent.builder()
                .withContentInfo(contentInfoBuilderContentViewedAppEvent.build())
                .publish();
    }

    /**
     * The OK tap on the disconnected dialog sets no page type. Only its content name links it to
     * the content view below.
     */
    public static void recordDeviceDisconnectedDialogOkClick() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.CASTING_DISCONNECTED_DIALOG.getMetricName());
        UserInteractionAppEvent.builder(ActionType.SELECT_OK.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * One accessible item, the OK button logged by recordDeviceDisconnectedDialogOkClick.
     */
    public static void recordDeviceDisconnectedDialogContentView() {
        ContentInfoBuilder contentInfoBuilderContentViewedAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.CASTING_DISCONNECTED_DIALOG.getMetricName())
            .withContainerIndex(0)
            .withContainerType("DIALOG")
            .withNumItemsAccessible(1);
        ContentViewedAppEvent.builder()
            .withContentInfo(contentInfoBuilderContentViewedAppEvent.build())
            .publish();
    }

    /**
     * CHROMECAST selects the Chromecast dialog name and one accessible item. Every other category
     * selects the Alexa dialog name and two items. equals is called on the constant, so a null
     * category takes the Alexa branch instead of throwing.
     */
    public static void recordContentUnavailableDialogContentView(CastingCategory category) {
        final boolean isChromecast = CastingCategory.CHROMECAST.equals(category);
        final String contentName = isChromecast
            ? ContentName.CONTENT_UNAVAILABLE_CHROMECAST_DIALOG.getMetricName()
            : ContentName.CONTENT_UNAVAILABLE_ALEXA_DIALOG.getMetricName();

        final int containerCount = isChromecast ? 1 : 2;

        ContentInfoBuilder contentInfoBuilderContentViewedAppEvent = new ContentInfoBuilder()
            .withContentName(contentName)
            .withNumItemsAccessible(containerCount)
            .withContainerType("DIALOG")
            .withContainerIndex(0);

        ContentViewedAppEvent.builder()
            .withContentInfo(contentInfoBuilderContentViewedAppEvent.build())
            .publish();
    }

    /**
     * Picks the content name with the same test as recordContentUnavailableDialogContentView, so
     * the OK tap matches the view that was logged.
     */
    public static void recordContentUnavailableDialogOkClick(CastingCategory category) {
        final boolean isChromecast = CastingCategory.CHROMECAST.equals(category);
        final String contentName = isChromecast
            ? ContentName.CONTENT_UNAVAILABLE_CHROMECAST_DIALOG.getMetricName()
            : ContentName.CONTENT_UNAVAILABLE_ALEXA_DIALOG.getMetricName();

        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(contentName);
        UserInteractionAppEvent.builder(ActionType.SELECT_OK.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * Always reported against the Alexa variant of the content-unavailable dialog, whose two items
     * are OK and disconnect.
     */
    public static void recordContentUnavailableDialogDisconnectClick() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.CONTENT_UNAVAILABLE_ALEXA_DIALOG.getMetricName());
        UserInteractionAppEvent.builder(ActionType.DISCONNECT_CASTING_DEVICE.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * Two accessible items, the OK and disconnect buttons whose taps are logged by the next two
     * methods.
     */
    public static void recordAlexaUnavailableDialogContentView() {
        ContentInfoBuilder contentInfoBuilderContentViewedAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.ALEXA_UNAVAILABLE_DIALOG.getMetricName())
            .withContainerIndex(0)
            .withContainerType("DIALOG")
            .withNumItemsAccessible(2);
        ContentViewedAppEvent.builder()
            .withContentInfo(contentInfoBuilderContentViewedAppEvent.build())
            .publish();
    }

    /**
     * Shares the SELECT_OK action with the other dialogs' OK taps. The content name tells the
     * dialogs apart.
     */
    public static void recordAlexaUnavailableDialogOkClick() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.ALEXA_UNAVAILABLE_DIALOG.getMetricName());
        UserInteractionAppEvent.builder(ActionType.SELECT_OK.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * Uses the same disconnect action as the device list. The content name and the missing page
     * type mark it as a tap inside the Alexa-unavailable dialog.
     */
    public static void recordAlexaUnavailableDialogDisconnectClick() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.ALEXA_UNAVAILABLE_DIALOG.getMetricName());
        UserInteractionAppEvent.builder(ActionType.DISCONNECT_CASTING_DEVICE.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * Unlike the other dialog views, this one sets no numItemsAccessible.
     */
    public static void recordUnsupportedContentDialogContentView() {
        ContentInfoBuilder contentInfoBuilderContentViewedAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.UNSUPPORTED_CONTENT_DIALOG.getMetricName())
            .withContainerIndex(0)
            .withContainerType("DIALOG");
        ContentViewedAppEvent.builder()
            .withContentInfo(contentInfoBuilderContentViewedAppEvent.build())
            .publish();
    }

    /**
     * OK tap paired with recordUnsupportedContentDialogContentView through the shared content
     * name.
     */
    public static void recordUnsupportedContentDialogOkClick() {
        ContentInfoBuilder contentInfoBuilderUserInteractionAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.UNSUPPORTED_CONTENT_DIALOG.getMetricName());
        UserInteractionAppEvent.builder(ActionType.SELECT_OK.getMetricValue())
            .withInteractionType(InteractionType.TAP)
            .withContentInfo(contentInfoBuilderUserInteractionAppEvent.build())
            .publish();
    }

    /**
     * The wake-word notice is logged with container type "TOAST" instead of "DIALOG".
     */
    public static void recordWakeWordDisabledContentView() {
        ContentInfoBuilder contentInfoBuilderContentViewedAppEvent = new ContentInfoBuilder()
            .withContentName(ContentName.WAKE_WORD_DISABLED.getMetricName())
            .withContainerIndex(0)
            .withContainerType("TOAST");
        ContentViewedAppEvent.builder()
            .withContentInfo(contentInfoBuilderContentViewedAppEvent.build())
            .publish();
    }

    /**
     * Collects string key/value pairs for one content-info entry. Each with* call overwrites any
     * earlier value under the same key and returns this for chaining. build() wraps the same map
     * rather than a copy, so each builder is meant for one event.
     */
    private static class ContentInfoBuilder {
        /**
         * Seeds "contentSrc"="client" so every payload carries it, even when no other field is
         * set.
         */
        public ContentInfoBuilder() {
            contentInfo.put("contentSrc","client");
        }

        /**
         * Initialized before the constructor body runs, so the put in the constructor always has a
         * map to write to.
         */
        private Map<String, String> contentInfo = new HashMap<>();

        /**
         * A null name adds nothing, so the key is simply absent rather than holding a null value.
         */
        public ContentInfoBuilder withContentName(final String name) {
            if (name != null && name != "") {
                contentInfo.put("contentName", name);
            }
            return this;
        }

        /**
         * Null is skipped here in the same way as in withContentName.
         */
        public ContentInfoBuilder withContainerType(final String type) {
            if (type != null && type != "") {
                contentInfo.put("containerType", type);
            }
            return this;
        }

        /**
         * Integers are stored as decimal strings, so index 1 becomes "1"; negatives pass through
         * unchecked.
         */
        public ContentInfoBuilder withContainerIndex(int index) {
            contentInfo.put("containerIndex", String.valueOf(index));
            return this;
        }

        /**
         * Also stored as a string; the dialogs in this class pass 1 or 2.
         */
        public ContentInfoBuilder withNumItemsAccessible(int numItems) {
            contentInfo.put("numItemsAccessible", String.valueOf(numItems));
            return this;
        }

        /**
         * Paired with withLastViewableIndex to describe the visible slice of a list.
         */
        public ContentInfoBuilder withFirstViewableIndex(int index) {
            contentInfo.put("firstViewableIndex", String.valueOf(index));
            return this;
        }

        /**
         * The caller's value is stored unchanged; no bound against firstViewableIndex is checked.
         */
        public ContentInfoBuilder withLastViewableIndex(int index) {
            contentInfo.put("lastViewableIndex", String.valueOf(index));
            return this;
        }

        /**
         * Collections.singletonList gives an immutable one-element list, but the map inside it is
         * still the builder's own mutable map.
         */
        public List<Map<String, String>> build() {
            return Collections.singletonList(contentInfo);
        }
    }

    /**
     * Each constant carries the string sent under "contentName". getMetricName returns it as
     * stored, and the enum order plays no part in the payload.
     */
    public enum ContentName {
        NONE(""),
        NOW_PLAYING("nowPlaying"),
        NOW_PLAYING_STAGE("nowPlayingStage"),
        MINI_PLAYER("miniPlayer"),
        CASTING_RIBBON("castingRibbon"),
        ACTION_BAR("actionBar"),
        SETTINGS("settings"),
        REMOTE_CONTROL_DIALOG("controlOrCastDialog"),
        TROUBLESHOOT_BUTTON("castingHelpButton"),
        CONTENT_UNAVAILABLE_ALEXA_DIALOG("contentUnavailableWhileCastingAlexaDialog"),
        CONTENT_UNAVAILABLE_CHROMECAST_DIALOG("contentUnavailableWhileCastingChromecastDialog"),
        UNSUPPORTED_CONTENT_DIALOG("castingUnsupportedContentErrorDialog"),
        ALEXA_UNAVAILABLE_DIALOG("alexaOnMobileCastingErrorDialog"),
        WAKE_WORD_DISABLED("wakeWordCastingToast"),
        CASTING_NETWORK_ERROR_DIALOG("castingNetworkErrorDialog"),
        CASTING_DISCONNECTED_DIALOG("castingDeviceDisconnectedDialog"),
        CASTING_COACHMARK("castingCoachmarkView");

        /**
         * Fixed when each constant is created and never changed afterward.
         */
        private final String metricName;

        private ContentName(String metricName) {
            this.metricName = metricName;
        }

        public String getMetricName() {
            return metricName;
        }
    }
}
