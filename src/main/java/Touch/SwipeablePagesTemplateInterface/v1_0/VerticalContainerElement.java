/*
 * Vertical stack of child elements with an optional background image, blur and spill-over flags,
 * and four lists of actions for viewing, preview viewing, preview clicks and long presses;
 * Immutables generates ImmutableVerticalContainerElement, which Jackson reads and writes.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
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

@JsonDeserialize( as = ImmutableVerticalContainerElement.class )

@JsonSerialize( as = ImmutableVerticalContainerElement.class )
@JsonTypeInfo( include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
public  abstract class VerticalContainerElement extends Element {
    
    /**
     * This flag and canSpillOverToNextSection default to false when not supplied, so an omitted
     * value reads as false rather than null.
     */
    @Value.Default
    public Boolean shouldBlurBackground() {
        return Boolean.valueOf(false);
    }
    
    @Value.Default
    public Boolean canSpillOverToNextSection() {
        return Boolean.valueOf(false);
    }
    
    /**
     * Each of the four action lists defaults to the empty list when omitted.
     */
    @Value.Default
    public List<Method> onViewed() {
        return Collections.EMPTY_LIST;
    }
    
    @Value.Default
    public List<Method> onViewedPreview() {
        return Collections.EMPTY_LIST;
    }
    
    @Value.Default
    public List<Method> onPreviewClicked() {
        return Collections.EMPTY_LIST;
    }
    
    @Value.Default
    public List<Method> onLongPressed() {
        return Collections.EMPTY_LIST;
    }
    
    @Nullable
    public abstract String backgroundImage();
    
    /**
     * Required and without a default, unlike the action lists above.
     */
    public abstract List<Element> elements();
    
    
}
