/*
 * Checks FanPollViewModel.FanPollReducer and FanPollUtils.initialState on a poll built from vote
 * counts, with an in-memory VotingPersistenceContainer backed by the stored list. Each state is
 * read back as "votes:percentage" for every choice. One test votes and switches answers through
 * the reducer; the other starts from a vote already in the store.
 */
package com.amazon.music.platform.experiences.fanpoll.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.amazon.music.platform.experiences.fanpoll.Vote;
import com.amazon.music.platform.experiences.fanpoll.VotingPersistenceContainer;
import com.amazon.music.platform.experiences.fanpoll.model.FanPollIntent;
import com.amazon.music.platform.experiences.fanpoll.model.FanPollScreenState;
import com.amazon.music.platform.experiences.fanpoll.model.FanPollState;
import com.amazon.music.platform.experiences.fanpoll.model.Poll;
import com.amazon.music.platform.experiences.fanpoll.model.PollChoice;
import com.amazon.music.platform.experiences.fanpoll.model.PollFooter;
import com.amazon.music.platform.experiences.fanpoll.model.PreviewCtaMetadata;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;

/** Fan poll, job: a vote moves one count to the chosen answer, shares are rounded to sum to 100, and a vote stored on the device is shown before it is uploaded. */
public class FanPollReducerTest {

    /**
     * Backs the container; removeVoteForId removes every stored vote whose poll id matches.
     */
    private final List<Vote> stored = new ArrayList<>();
    private final VotingPersistenceContainer container = new VotingPersistenceContainer() {
        @Override public List<Vote> getAllVotes() { return stored; }
        @Override public void addVote(Vote vote) { stored.add(vote); }
        @Override public void removeVoteForId(String id) { stored.removeIf(v -> v.getPollId().equals(id)); }
    };

    /**
     * Choice i gets the id "c" + i and votes[i] votes; every other poll field is fixed, including
     * the total of 3 passed to the constructor.
     */
    private static Poll poll(int... votes) {
        List<PollChoice> choices = new ArrayList<>();
        for (int i = 0; i < votes.length; i++) {
            choices.add(new PollChoice("c" + i, "Song " + i, votes[i], i, 0, false, 0, ""));
        }
        return new Poll("poll-1", "FAN POLL", "Best song?", "Vote", "", choices, null, "Vote",
                new PreviewCtaMetadata("Vote", "See results", "Rotate to vote", "Rotate for results"), null, 3,
                new PollFooter("3 votes", "1 day left", "View results", "You voted"), true, false);
    }

    private static FanPollState.FanPollSuccessState success(FanPollViewModel.FanPollReducer reducer) {
        return (FanPollState.FanPollSuccessState) reducer.getState().getValue();
    }

    private static List<String> shares(FanPollState.FanPollSuccessState state) {
        return state.getFanPoll().getChoices().stream()
                .map(c -> c.getVotes() + ":" + c.getPercentageText()).collect(Collectors.toList());
    }

    @Test
    public void aFirstVoteAddsOneAndSwitchingMovesItWithoutChangingTheTotal() {
        FanPollViewModel.FanPollReducer reducer = new FanPollViewModel.FanPollReducer(
                FanPollUtils.INSTANCE.initialState(poll(2, 1, 0), false, container, true));
        // From counts 2, 1, 0 the shares are 2/3 = 66.7 and 1/3 = 33.3, rounded to 67% and 33%,
        // which add up to 100.
        assertEquals(List.of("2:67%", "1:33%", "0:0%"), shares(success(reducer)));

        // A first vote for c2 adds one: counts 2, 1, 1 of 4 give 50%, 25%, 25%, and the footer and
        // call-to-action switch to their voted texts.
        reducer.sendEvent(new FanPollIntent.VoteIntent("poll-1", "c2"));
        FanPollState.FanPollSuccessState voted = success(reducer);
        assertEquals("c2", voted.getSelectedId());
        assertEquals(4, voted.getFanPoll().getTotalVotes());
        assertEquals(List.of("2:50%", "1:25%", "1:25%"), shares(voted));
        assertEquals("You voted", voted.getFanPoll().getFooter().getTotalVotesText());
        assertEquals("See results", voted.getFanPoll().getPreviewPageCtaText());

        // Switching to c1 takes the vote back from c2 and gives it to c1, so the total stays 4 and
        // the shares become 50%, 50%, 0%.
        reducer.sendEvent(new FanPollIntent.VoteIntent("poll-1", "c1"));
        assertEquals(4, success(reducer).getFanPoll().getTotalVotes());
        assertEquals(List.of("2:50%", "2:50%", "0:0%"), shares(success(reducer)));
        FanPollState before = reducer.getState().getValue();
        // Voting again for the choice already held leaves the very same state object in place.
        reducer.sendEvent(new FanPollIntent.VoteIntent("poll-1", "c1"));
        assertSame(before, reducer.getState().getValue());
    }

    @Test
    public void aVoteStoredOnTheDeviceIsCountedAndAFullScreenPollOpensOnItsResults() {
        // The vote for another poll is ignored; only the stored poll-1 vote for c1 is counted.
        stored.add(new Vote("other-poll", "c0"));
        stored.add(new Vote("poll-1", "c1"));

        FanPollState.FanPollSuccessState state = (FanPollState.FanPollSuccessState)
                FanPollUtils.INSTANCE.initialState(poll(2, 1, 0), true, container, true);

        assertEquals("c1", state.getSelectedId());
        // The stored vote turns 2, 1, 0 into 2, 2, 0 of 4, the same shares as after switching in
        // the first test.
        assertEquals(List.of("2:50%", "2:50%", "0:0%"), shares(state));
        assertEquals(new FanPollScreenState.ViewResults("c1"), state.getScreenState());
    }
}
