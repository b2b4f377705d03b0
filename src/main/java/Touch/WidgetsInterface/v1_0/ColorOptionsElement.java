/*
 * Immutable element listing color options as string-keyed maps, with optional text; Jackson reads
 * and writes it through the generated ImmutableColorOptionsElement.
 */
package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Element;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableColorOptionsElement.class)
@JsonDeserialize(as = ImmutableColorOptionsElement.class)
public abstract class ColorOptionsElement extends Element {

    /**
     * Each list entry is a map from string keys to string values; this type does not fix which
     * keys appear.
     */
    public abstract List<Map<String, String>> colors();

    @Nullable
    public abstract String text();

}
