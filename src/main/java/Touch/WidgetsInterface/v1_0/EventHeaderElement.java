/*
 * Immutable header for a timed event that extends HeaderElement with optional start and end times,
 * separate day, hour, minute and second texts, and up to two buttons; the inherited primaryText
 * stays required.
 */
package Touch.WidgetsInterface.v1_0;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import java.util.Date;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
@JsonSerialize(as = ImmutableEventHeaderElement.class)
@JsonDeserialize(as = ImmutableEventHeaderElement.class)
public abstract class EventHeaderElement extends HeaderElement {

    /**
     * Deprecated but still an attribute that is read and written; the per-unit texts below are
     * separate fields.
     */
    @Deprecated
    @Nullable
    public abstract String timerText();

    @Nullable
    public abstract String daysText();

    @Nullable
    public abstract String hoursText();

    @Nullable
    public abstract String minutesText();

    @Nullable
    public abstract String secondsText();

    /**
     * Either time may be null independently of the other.
     */
    @Nullable
    public abstract Date startTime();

    @Nullable
    public abstract Date endTime();

    @Nullable
    public abstract ButtonElement primaryButton();

    @Nullable
    public abstract ButtonElement secondaryButton();

}
