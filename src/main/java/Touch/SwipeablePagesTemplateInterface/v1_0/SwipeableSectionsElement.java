/*
 * A swipeable page made of a list of section elements, which inherits label, background, timing
 * and onViewed from SwipeablePageElement; Immutables generates ImmutableSwipeableSectionsElement
 * for Jackson.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonDeserialize( as = ImmutableSwipeableSectionsElement.class )

@JsonSerialize( as = ImmutableSwipeableSectionsElement.class )
@JsonTypeInfo( include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
public  abstract class SwipeableSectionsElement extends SwipeablePageElement {
    
    @Nullable
    public abstract Boolean showInAutoSequencePreview();
    
    /**
     * Required and without a default: unlike onViewed, an omitted sections list is not filled with
     * an empty one.
     */
    public abstract List<Element> sections();
    
    
}
