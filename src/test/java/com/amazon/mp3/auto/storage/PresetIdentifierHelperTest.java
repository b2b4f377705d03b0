/*
 * Checks PresetIdentifierHelper's two stored lists, saved presets and deleted presets, whose
 * entries pair an id with an entity type. add ignores a preset equal to one already saved. delete
 * unsaves a saved preset, while a preset that was never saved goes on the deleted list instead,
 * only once. check looks a preset up by id among the saved ones, and assemble writes saved presets
 * as Type:id, joined by commas.
 */
package com.amazon.mp3.auto.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Car mode presets: a preset is saved once, and deleting it either unsaves it or remembers the deletion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PresetIdentifierHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPresetIsSavedOnceAndDeletingASavedPresetOnlyUnsavesIt() {
        PresetIdentifier album = new PresetIdentifier("B00ALBUM", PresetEntityType.Album);
        PresetIdentifier station = new PresetIdentifier("station-key", PresetEntityType.Station);
        PresetIdentifierHelper.add(context, album);
        PresetIdentifierHelper.add(context, station);
        // An equal identifier, with the same id and type, is not added twice.
        PresetIdentifierHelper.add(context, new PresetIdentifier("B00ALBUM", PresetEntityType.Album));

        // Order follows insertion: the album first, then the station.
        assertEquals("Album:B00ALBUM,Station:station-key",
                PresetIdentifierHelper.INSTANCE.assemble(PresetIdentifierHelper.INSTANCE.getPresetIdentifiers(context)));
        assertTrue(PresetIdentifierHelper.check(context, "station-key"));

        PresetIdentifierHelper.delete(context, album);

        assertEquals(List.of(station), PresetIdentifierHelper.INSTANCE.getPresetIdentifiers(context));
        assertFalse(PresetIdentifierHelper.check(context, "B00ALBUM"));
        // Deleting a saved preset leaves the deleted list unset, so it reads null.
        assertNull(PresetIdentifierHelper.INSTANCE.getDeletedPresetIdentifiers(context));
    }

    @Test
    public void deletingAPresetThatWasNeverSavedIsRememberedAsDeleted() {
        PresetIdentifier playlist = new PresetIdentifier("luid-1", PresetEntityType.UserPlaylist);
        PresetIdentifierHelper.delete(context, playlist);
        // The second delete of the same preset adds nothing, so the deleted list holds one entry.
        PresetIdentifierHelper.delete(context, playlist);

        assertEquals(List.of(playlist), PresetIdentifierHelper.INSTANCE.getDeletedPresetIdentifiers(context));
        // With no saved presets, assemble returns null, not an empty string.
        assertNull(PresetIdentifierHelper.INSTANCE.assemble(PresetIdentifierHelper.INSTANCE.getPresetIdentifiers(context)));
        assertFalse(PresetIdentifierHelper.check(context, "luid-1"));
    }
}
