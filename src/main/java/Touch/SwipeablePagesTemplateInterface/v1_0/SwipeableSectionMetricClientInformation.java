/*
 * Client information recording when an impression of a swipeable section began and ended, and why
 * it ended; Immutables generates the concrete class, which Jackson reads and writes.
 */
package Touch.SwipeablePagesTemplateInterface.v1_0;

import CoreInterface.v1_0.ClientInformation;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonDeserialize( as = ImmutableSwipeableSectionMetricClientInformation.class )

@JsonSerialize( as = ImmutableSwipeableSectionMetricClientInformation.class )
@JsonTypeInfo( include= JsonTypeInfo.As.PROPERTY, property="interface", use=JsonTypeInfo.Id.CUSTOM)
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
public  abstract class SwipeableSectionMetricClientInformation extends ClientInformation {
    
    /**
     * All three attributes are nullable and have no default, so any of them may be left out and
     * read back as null.
     */
    @Nullable
    public abstract ImpressionEndReason impressionEndReason();
    
    @Nullable
    public abstract String impressionEndTimestamp();
    
    @Nullable
    public abstract String impressionTimestamp();
    
    
}
