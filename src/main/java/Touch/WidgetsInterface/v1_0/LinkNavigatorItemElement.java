package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * A single link in LinkNavigatorElement.items(). Only mainText is required: the generated builder
 * throws IllegalStateException at build time when it is unset, while backgroundColor and icon may
 * stay null.
 */
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutableLinkNavigatorItemElement.class)
@JsonSerialize(as=ImmutableLinkNavigatorItemElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class LinkNavigatorItemElement extends WidgetElement {

    /**
     * The {@link Method}s to perform when the item is selected; empty by default.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        // Used only when neither the builder nor the JSON sets onItemSelected; an explicitly
        // supplied empty list is kept as given.
        return Collections.emptyList();
    }

    /**
     * The background color of the link navigator item.
     */
    @Nullable
    public abstract String backgroundColor();

    /**
     * The icon of the link navigator item.
     */
    @Nullable
    public abstract String icon();

    /**
     * The main text of the link navigator item.
     */
    public abstract String mainText();

}
