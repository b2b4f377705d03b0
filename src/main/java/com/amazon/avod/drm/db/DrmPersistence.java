package com.amazon.avod.drm.db;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Where a DRM system keeps the rights of the licences it holds.
 */
public interface DrmPersistence {
    void saveRights(@Nonnull DrmStoredRightsWithId rights);

    @Nullable
    DrmStoredRightsWithId getRights(@Nonnull String titleId);

    void deleteRights(@Nonnull String rightsId);

    void deleteAllRights();
}
