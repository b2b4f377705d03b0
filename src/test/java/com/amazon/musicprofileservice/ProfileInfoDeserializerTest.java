/*
 * Checks that ProfileInfoDeserializer.MODULE, once registered on a Jackson ObjectMapper, reads a
 * ProfileInfo from profile service JSON.
 */
package com.amazon.musicprofileservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import org.junit.Test;

/** Profiles: the user's profile as the profile service sends it. */
public class ProfileInfoDeserializerTest {

    @Test
    public void readsTheProfileAndStepsOverNestedUnknownFields() throws IOException {
        // The widgets array holds its own publicName. The assertions show the top-level value is
        // taken and the nested one skipped, and that the __type field does not stop parsing.
        ProfileInfo profile = new ObjectMapper().registerModule(ProfileInfoDeserializer.MODULE).readValue("{"
                + "\"__type\":\"com.amazon.musicprofileservice#ProfileInfo\","
                + "\"widgets\":[{\"publicName\":\"not mine\"}],"
                + "\"publicName\":\"Ana\",\"profileId\":\"p-1\",\"shareListeningHistory\":\"PUBLIC\"}",
                ProfileInfo.class);

        assertEquals("Ana", profile.getPublicName());
        assertEquals("p-1", profile.getProfileId());
        assertEquals("PUBLIC", profile.getShareListeningHistory());
        // A field absent from the JSON is left null.
        assertNull(profile.getAvatarLink());
    }
}
