/*
 * Abstract base for one page of a swipeable pages template, extended by SwipeableSectionsElement;
 * it names no deserialization target, so Jackson picks the concrete class from the "interface"
 * property through CoreResolver.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo( include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class SwipeablePageElement extends Element {
    
    public abstract SwipeablePageLabelElement label();
    
    /**
     * Generated immutable subclasses fall back to this empty list when onViewed is not supplied,
     * so an omitted value reads as empty rather than null.
     */
    @Value.Default
    public List<Method> onViewed() {
        return Collections.EMPTY_LIST;
    }
    
    @Nullable
    public abstract String backgroundImage();
    
    public abstract Boolean shouldBlurBackground();
    
    @Nullable
    public abstract Integer duration();
    
    @Nullable
    public abstract Integer speed();
    
    
}
