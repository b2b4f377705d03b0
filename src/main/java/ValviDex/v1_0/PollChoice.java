/*
 * Holds one poll choice that Jackson builds through the annotated constructor and writes back
 * through the annotated accessors, dropping unknown JSON properties. Equality, hashing and the
 * text form all use id, value and votes together.
 */
package ValviDex.v1_0;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * One choice of a fan poll: its id, its text and the votes it has so far.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PollChoice {
  private final String id;
  private final String value;
  private final Long votes;

  @JsonCreator
  public PollChoice(
      @JsonProperty("id") String id,
      @JsonProperty("value") String value,
      @JsonProperty("votes") @Nullable Long votes) {
    this.id = id;
    this.value = value;
    // A missing or null votes value becomes 0, so votes is never null after construction;
    // {"id":"a","value":"Yes"} yields votes 0.
    this.votes = votes != null ? votes : 0L;
  }

  @JsonProperty("id")
  public String id() {
    return id;
  }

  @JsonProperty("value")
  public String value() {
    return value;
  }

  @JsonProperty("votes")
  public Long votes() {
    return votes;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    if (!(another instanceof PollChoice)) return false;
    PollChoice other = (PollChoice) another;
    // Relies on votes being non-null after construction; id and value may be null and are compared
    // with Objects.equals.
    return Objects.equals(id, other.id) && Objects.equals(value, other.value) && votes.equals(other.votes);
  }

  @Override
  public int hashCode() {
    return Objects.hash(id, value, votes);
  }

  @Override
  public String toString() {
    return "PollChoice{id=" + id + ", value=" + value + ", votes=" + votes + "}";
  }
}
