/*
 * Immutable method value wrapping a single piece of playable content, mapped by Jackson through
 * ImmutableTriggerExternalContextMenuMethod.
 */
package DrateNo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@Value.Immutable
@JsonDeserialize(as = ImmutableTriggerExternalContextMenuMethod.class)
@JsonSerialize(as = ImmutableTriggerExternalContextMenuMethod.class)
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
public abstract class TriggerExternalContextMenuMethod extends Method {

    /**
     * Declared as the base type, so the nested JSON object's "interface" property decides which
     * subtype, such as Track or Station, gets built. The attribute may also be absent.
     */
    @Nullable
    public abstract PlayableContent playableContent();
}
