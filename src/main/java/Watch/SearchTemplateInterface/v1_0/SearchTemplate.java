package Watch.SearchTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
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

/**
 * The SearchTemplate provides a search experience with a title, an optional header,
 * actions for entered queries and a list of recent items.
 */


@JsonTypeInfo(
    use = JsonTypeInfo.Id.CUSTOM,
    include = JsonTypeInfo.As.PROPERTY,
    property = "interface")
@JsonSerialize(as = ImmutableSearchTemplate.class)
@JsonDeserialize(as = ImmutableSearchTemplate.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class SearchTemplate extends Template {

    /**
     * Title to display above the search box.
     */
    public abstract String title();

    /*
     * Actions activated when the user enters a query.
     */
    public abstract List<Method> onQueryEntered();

    /*
     * Optional sub text shown to the user.
     */
    @Nullable
    public abstract String header();
    /*
     * Optional recent items; empty by default.
     */
    @Value.Default
    public List<SearchItemElement> recentItems() {
        // Used when recentItems is never set on the builder, so the template always yields a list
        // rather than null and callers can iterate without checks. The shared empty list cannot be
        // modified: calling add on it throws UnsupportedOperationException.
        return Collections.emptyList();
    }

}
