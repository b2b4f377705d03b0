/*
 * Builds fan poll elements with fixed texts and a variable list of vote counts, then checks the
 * Poll that FanPollModelConverterKt.convert makes from them. The counts become choices c1, c2 and
 * so on. describe flattens each converted choice into one string so the whole list can be compared
 * at once.
 */
package com.amazon.music.explore.converter.fanpoll;

import static org.junit.Assert.assertEquals;

import ValviDex.v1_0.FanPollElement;
import ValviDex.v1_0.ImmutableFanPollElement;
import ValviDex.v1_0.PollChoice;
import ValviDex.v1_0.PollFooter;
import com.amazon.music.platform.experiences.fanpoll.model.Poll;
import com.amazon.music.platform.experiences.fanpoll.model.PreviewCtaMetadata;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;

/** Explore, job: a fan poll element from the service becomes the poll the screens show, each choice with its share of the votes. */
public class FanPollModelConverterTest {

    /**
     * One choice per argument, with ids and names numbered from 1; userChoiceId is always c2.
     */
    private static FanPollElement element(long... votes) {
        ImmutableFanPollElement.Builder builder = ImmutableFanPollElement.builder()
                .id("poll-1").sectionLabel("FAN POLL").title("Best song?").primaryText("Vote now")
                .secondaryText("Ends soon").userChoiceId("c2").previewPageCtaText("Vote")
                .viewResultText("See results").rotateToVoteText("Rotate to vote")
                .rotateViewResultText("Rotate for results").numberOfFans("1K fans")
                .footer(new PollFooter("10 votes", "2 days left", "View results", "You voted"));
        for (int i = 0; i < votes.length; i++) {
            // Choice ids start at 1 while the converted index starts at 0, so c1 has index 0.
            builder.addChoices(new PollChoice("c" + (i + 1), "Song " + (i + 1), votes[i]));
        }
        return builder.build();
    }

    @Test
    public void eachChoiceGetsItsShareOfAllVotesAndThePollKeepsTheServiceTexts() {
        Poll poll = FanPollModelConverterKt.convert(element(6, 3, 1));

        assertEquals(10, poll.getTotalVotes());
        assertEquals("c2", poll.getUserChoiceId());
        // The total is 6 + 3 + 1 = 10 votes, so the shares are 60, 30 and 10, each with a text
        // ending in a percent sign.
        assertEquals(List.of("c1 0 6 60 60%", "c2 1 3 30 30%", "c3 2 1 10 10%"), describe(poll));
        // The element's four CTA texts go into the metadata in the same order.
        assertEquals(new PreviewCtaMetadata("Vote", "See results", "Rotate to vote", "Rotate for results"),
                poll.getPreviewCtaMetadata());
        assertEquals("You voted", poll.getFooter().getPostVoteText());
        assertEquals("2 days left", poll.getFooter().getTimeLeftText());
    }

    @Test
    public void aPollWithoutVotesShowsZeroPercentForEveryChoice() {
        // With 0 total votes, every percentage is 0 rather than the result of dividing by zero.
        Poll poll = FanPollModelConverterKt.convert(element(0, 0));

        assertEquals(0, poll.getTotalVotes());
        assertEquals(List.of("c1 0 0 0 0%", "c2 1 0 0 0%"), describe(poll));
    }

    private static List<String> describe(Poll poll) {
        // Each choice is rendered as "id index votes percentage text".
        return poll.getChoices().stream()
                .map(c -> c.getId() + " " + c.getIndex() + " " + c.getVotes() + " " + c.getPercentage() + " "
                        + c.getPercentageText())
                .collect(Collectors.toList());
    }
}
