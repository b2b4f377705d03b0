package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Represents a navigation element with a group of links.
 */
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutableLinkNavigatorElement.class)
@JsonSerialize(as=ImmutableLinkNavigatorElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class LinkNavigatorElement extends WidgetElement {

    /**
     * The header of the link navigator.
     */
    @Nullable
    public abstract String header();
    /**
     * Link Navigator Items, represent the links the user can browse through.
     */
    public abstract List<LinkNavigatorItemElement> items();

}
