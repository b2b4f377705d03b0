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
 * Represents a barker element for a live stream.
 */
@JsonTypeInfo(include=JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as=ImmutableLiveStreamBarkerElement.class)
@JsonSerialize(as=ImmutableLiveStreamBarkerElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class LiveStreamBarkerElement extends WidgetElement {

    /**
     * The {@link Method}s to perform when the item is selected; empty by default.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        // Consulted by the generated class only when onItemSelected was never set, by builder or
        // by JSON, so omitting it yields an empty list, never null; an explicit empty list is
        // kept. Every other attribute except tertiaryText is required, and the generated builder
        // refuses to build while any of them is unset, naming the missing ones.
        return Collections.emptyList();
    }
    
    /**
     * The avatar image to be displayed.
     */
    public abstract String avatar();
    
    /**
     * The 1<sup>st </sup> sub element of the BarkerElement to be shown.
     */
    public abstract String primaryText();
    
    /**
     * The 2<sup>nd </sup> sub element of the BarkerElement to be shown.
     */
    public abstract String secondaryText();

    /**
    * The state of the live stream to be displayed.
    */
    public abstract String state();
    
    /**
     * The 3<sup>rd </sup> sub element of the BarkerElement to be shown.
     */
    @Nullable
    public abstract String tertiaryText();
    
    /**
     * The thumbnail image to be displayed.
     */
    public abstract String thumbnailImage();
    
    /**
     * The text to be displayed for count of viewers.
     */
    public abstract String viewers();
    
    /**
     * The wordmark used to identify the streaming provider.
     */
    public abstract String wordmark();


}
