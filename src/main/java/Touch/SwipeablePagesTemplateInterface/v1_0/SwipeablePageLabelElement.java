/*
 * Label of a page, made of an optional icon and a title; Immutables generates
 * ImmutableSwipeablePageLabelElement, which Jackson uses for both reading and writing, with an
 * "interface" type property.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonDeserialize( as = ImmutableSwipeablePageLabelElement.class )

@JsonSerialize( as = ImmutableSwipeablePageLabelElement.class )
@JsonTypeInfo( include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
public  abstract class SwipeablePageLabelElement {
    
    @Nullable
    public abstract String icon();
    
    /**
     * Required: the generated builder refuses to build without a title, while icon may stay null.
     */
    public abstract String title();
    
    
}
