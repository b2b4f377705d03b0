/*
 * Declares an immutable widget value that holds its context, optional primary and secondary
 * headers, and an ordered list of widget item elements. Like its items, it is read and written as
 * the generated Immutable class, with an "interface" type id.
 */
package Touch.SyncInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include= JsonTypeInfo.As.PROPERTY, property= "interface")
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableWidgetSyncElement.class)
@JsonDeserialize(as = ImmutableWidgetSyncElement.class)
@Value.Immutable
public abstract class WidgetSyncElement extends SyncElement {
    public abstract WidgetContext widgetContext();
    public @Nullable abstract String primaryHeader();
    public @Nullable abstract String secondaryHeader();
    public abstract List<WidgetItemSyncElement> items();
}
