/*
 * Holds the four footer texts of a poll as a plain immutable value: Jackson fills them through the
 * annotated constructor, ignores unknown properties, and writes them back under the same four
 * names through the accessors.
 */
package ValviDex.v1_0;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

import javax.annotation.Nullable;

/**
 * The texts shown under a fan poll.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public final class PollFooter {
  private final String totalVotesText;
  private final String timeLeftText;
  private final String viewResultsText;
  private final String postVoteText;

  /**
   * Jackson binds each parameter by its JsonProperty name, so renaming a parameter alone does not
   * change the JSON keys.
   */
  @JsonCreator
  public PollFooter(
      @JsonProperty("totalVotesText") String totalVotesText,
      @JsonProperty("timeLeftText") String timeLeftText,
      @JsonProperty("viewResultsText") String viewResultsText,
      @JsonProperty("postVoteText") String postVoteText) {
    // No defaults are applied, so any text missing from the JSON is stored as null.
    this.totalVotesText = totalVotesText;
    this.timeLeftText = timeLeftText;
    this.viewResultsText = viewResultsText;
    this.postVoteText = postVoteText;
  }

  @JsonProperty("totalVotesText")
  public String totalVotesText() {
    return totalVotesText;
  }

  @JsonProperty("timeLeftText")
  public String timeLeftText() {
    return timeLeftText;
  }

  @JsonProperty("viewResultsText")
  public String viewResultsText() {
    return viewResultsText;
  }

  @JsonProperty("postVoteText")
  public String postVoteText() {
    return postVoteText;
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    if (!(another instanceof PollFooter)) return false;
    PollFooter other = (PollFooter) another;
    // Compares all four texts with Objects.equals, so two footers with the same null fields are
    // equal.
    return Objects.equals(totalVotesText, other.totalVotesText)
        && Objects.equals(timeLeftText, other.timeLeftText)
        && Objects.equals(viewResultsText, other.viewResultsText)
        && Objects.equals(postVoteText, other.postVoteText);
  }

  @Override
  public int hashCode() {
    // Hashes the same four fields that equals compares, keeping equal footers on equal hash codes.
    return Objects.hash(totalVotesText, timeLeftText, viewResultsText, postVoteText);
  }

  @Override
  public String toString() {
    return "PollFooter{totalVotesText=" + totalVotesText + ", timeLeftText=" + timeLeftText
        + ", viewResultsText=" + viewResultsText + ", postVoteText=" + postVoteText + "}";
  }
}
