/*
 * Holds, as an immutable value, a media id with optional video and audio sources, their stream
 * formats and a flag for deferring playback. Jackson reads and writes it as the generated
 * immutable class, with the "interface" property naming the type through CoreResolver.
 */
package MelviVo.v1_0;

import CoreInterface.v1_0.Method;

import com.amazon.core.api.CoreResolver;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "interface", use = JsonTypeInfo.Id.CUSTOM)
@JsonDeserialize(as = ImmutableBufferMediaMethod.class)
@JsonSerialize(as = ImmutableBufferMediaMethod.class)
@JsonTypeIdResolver(CoreResolver.class)
@Value.Immutable
public abstract class BufferMediaMethod extends Method {
    /**
     * Required: unlike the nullable fields below, leaving it unset makes building fail.
     */
    abstract public String mediaId();

	@Nullable
	abstract public String videoUri();

	@Nullable
	abstract public String videoStreamFormat();

	@Nullable
	abstract public String audioUri();

	@Nullable
	abstract public String audioStreamFormat();

	/**
	 * Indicates whether playback should be deferred. Defaults to false.
	 */
	@Value.Default
	public boolean deferPlayback() {
		return false;
	}
}
