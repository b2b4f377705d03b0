/*
 * Abstract list item with an image, text lines and selection methods; Jackson picks the concrete
 * subtype from the "interface" property using CoreResolver.
 */
package Watch.ListTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.List;

import javax.annotation.Nullable;

@JsonTypeInfo(use = JsonTypeInfo.Id.CUSTOM, include = JsonTypeInfo.As.PROPERTY, property = "interface")
@JsonTypeIdResolver(CoreResolver.class)
public abstract class ImageListItemElement extends ListItemElement {

    @Nullable
    public abstract String image();

    public abstract String primaryText();

    @Nullable
    public abstract String secondaryText();

    public abstract java.util.List<Method> onItemSelected();

}
