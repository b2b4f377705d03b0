/*
 * Template holding the pages of a swipeable view, plus an optional closing label and extra
 * elements; Immutables generates ImmutableSwipeablePagesTemplate, which Jackson reads and writes
 * in place of this class.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Template;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonDeserialize( as = ImmutableSwipeablePagesTemplate.class )

@JsonSerialize( as = ImmutableSwipeablePagesTemplate.class )
@JsonTypeInfo( include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
public  abstract class SwipeablePagesTemplate extends Template {
    
    /**
     * Each entry is resolved to a concrete SwipeablePageElement subtype from its "interface"
     * property; when pages is omitted, this empty list is used.
     */
    @Value.Default
    public List<SwipeablePageElement> pages() {
        return Collections.EMPTY_LIST;
    }
    
    @Nullable
    public abstract SwipeablePageLabelElement terminatingLabel();
    
    /**
     * Unlike pages, an absent value stays null rather than becoming an empty list.
     */
    @Nullable
    public abstract List<Element> additionalElements();
    
    
}
