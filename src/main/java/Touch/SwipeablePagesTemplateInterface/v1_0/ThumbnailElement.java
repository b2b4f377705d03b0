/*
 * Thumbnail image with an optional link and selection actions, implemented by the generated
 * ImmutableThumbnailElement, which Jackson uses for reading and writing.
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

@JsonDeserialize( as = ImmutableThumbnailElement.class )

@JsonSerialize( as = ImmutableThumbnailElement.class )
@JsonTypeInfo( include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
public  abstract class ThumbnailElement extends Element {
    
    /**
     * When neither the builder nor the JSON sets onItemSelected, the ImmutableThumbnailElement
     * constructor calls this method and copies the result, giving an empty list.
     */
    @Value.Default
    public List<Method> onItemSelected() {
        return Collections.EMPTY_LIST;
    }
    
    @Nullable
    public abstract LinkElement link();
    
    /**
     * Required: build() throws IllegalStateException naming thumbnailImage if it was never set.
     */
    public abstract String thumbnailImage();
    
    
}
