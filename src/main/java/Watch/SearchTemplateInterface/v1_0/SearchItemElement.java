package Watch.SearchTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Abstract class for search items.
 * This provides an interface for the possible items that could be added to the recently searched list.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.CUSTOM,
    include = JsonTypeInfo.As.PROPERTY,
    property = "interface")
@JsonSerialize(as = ImmutableSearchItemElement.class)
@JsonDeserialize(as = ImmutableSearchItemElement.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class SearchItemElement extends Element {

    /**
     * Sub text associated to resultText. This text will be visible below the resultText.
     */
    @Nullable
    public abstract String text();

    /**
     * An array of actions that need to be performed when this item was selected.
     */
    public abstract List<Method> onItemSelected();
}
