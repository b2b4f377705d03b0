package MelviVo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Method: SetMedia.
 * Set's the media, it's metadata, and the state of controls.
 */
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property= "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as= ImmutableSetMediaMethod.class)
@JsonSerialize(as= ImmutableSetMediaMethod.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class SetMediaMethod extends Method {
    /**
     * MediaResourcesElement for this piece of media.
     *
     * @return May be null.
     */
    @Nullable
    public abstract MediaResourcesElement resources();

    /**
     * Set of control's and its state, attached to this particular piece of media.
     * @return MediaControlStatesElement <code>not null</code> stating which media controls are active/inactive.
     */
    public abstract MediaControlStatesElement states();

    /**
     * MediaEventsElement containing callbacks when events occur.
     * @return MediaEventsElement  <code>not null</code> method's mapped to event's.
     */
    public abstract MediaEventsElement events();

    /**
     * Returns the set of actions for this piece of media.
     * @return MediaActionsElement <code>not null</code>.
     */
    public abstract MediaActionsElement actions();

    /**
     * MediaOptionsElement containing optional data.
     * @return MediaOptionsElement May be null.
     */
    @Nullable
    public abstract MediaOptionsElement options();

    /**
     * MediaMetadataElement containing a set of optional metadata.
     * @return MediaMetadataElement <code>not null</code>.
     */
    public abstract MediaMetadataElement metadata();

}
