package Touch.MultiSelectorTemplateInterface.v1_0;

import CoreInterface.v1_0.ClientInformation;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

/**
 * The elements the customer picked in a multi-selector template: for each selection type, the ids
 * of the picked elements. ImmutableSelectedElementsClientInformation is its value class.
 */
@Value.Immutable
@JsonTypeIdResolver(CoreResolver.class)
@JsonSerialize(as = ImmutableSelectedElementsClientInformation.class)
@JsonDeserialize(as = ImmutableSelectedElementsClientInformation.class)
@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
public abstract class SelectedElementsClientInformation extends ClientInformation {
  public abstract Map<String, Set<String>> elementIds();
}
