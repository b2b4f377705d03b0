/*
 * Opens new VotingPersistenceContainerImpl instances on the same application to show that votes
 * are stored outside any one instance. Three votes are added, two of them for poll-1, and are then
 * read back and removed through later instances.
 */
package com.amazon.music.explore.repository.valvidex;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.amazon.music.platform.experiences.fanpoll.Vote;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Fan poll votes: one vote per poll is kept on the device, a new vote replaces the old, and a removed vote is gone for good. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VotingPersistenceContainerImplTest {

    @Test
    public void eachPollKeepsItsLatestVoteAcrossInstancesUntilRemoved() {
        Application app = RuntimeEnvironment.getApplication();
        VotingPersistenceContainerImpl votes = new VotingPersistenceContainerImpl(app);
        votes.addVote(new Vote("poll-1", "c1"));
        votes.addVote(new Vote("poll-2", "c3"));
        // A second vote for poll-1; the stored vote becomes c2, replacing c1.
        votes.addVote(new Vote("poll-1", "c2"));

        VotingPersistenceContainerImpl reopened = new VotingPersistenceContainerImpl(app);
        // Compared as a set, so the order in which getAllVotes returns the votes doesn't matter.
        assertEquals(Set.of(new Vote("poll-1", "c2"), new Vote("poll-2", "c3")),
                new HashSet<>(reopened.getAllVotes()));

        reopened.removeVoteForId("poll-1");
        // A third instance sees the removal, and only poll-2's vote is left.
        assertEquals(List.of(new Vote("poll-2", "c3")), new VotingPersistenceContainerImpl(app).getAllVotes());
    }
}
