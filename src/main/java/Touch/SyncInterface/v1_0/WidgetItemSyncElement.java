/*
 * Declares an immutable value for one widget item: its context, several text lines, a play mode,
 * content source and encodings, an image, a metrics token and entity identifiers. Immutables
 * generates ImmutableWidgetItemSyncElement, and Jackson both writes and reads through that class.
 */
package Touch.SyncInterface.v1_0;

import DrateNo.v1_0.PlayMode;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Jackson stores the type id in an "interface" JSON property and maps it through CoreResolver.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include= JsonTypeInfo.As.PROPERTY, property= "interface")
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableWidgetItemSyncElement.class)
@JsonDeserialize(as = ImmutableWidgetItemSyncElement.class)
@Value.Immutable
public abstract class WidgetItemSyncElement extends SyncElement {
    public @Nullable abstract WidgetItemContext widgetItemContext();
    public @Nullable abstract String label();
    public @Nullable abstract String primaryText();
    public @Nullable abstract String secondaryText();
    public @Nullable abstract String tertiaryText();
    public @Nullable abstract PlayMode playMode();
    /**
     * A null list here is distinct from an empty one.
     */
    public @Nullable abstract List<String> contentEncoding();
    public @Nullable abstract String contentSrc();
    public @Nullable abstract String image();
    public @Nullable abstract String metricsToken();
    public @Nullable abstract EntityIdType entityIdType();
    public @Nullable abstract String entityId();
    public @Nullable abstract String contentInfoInstId();
}
