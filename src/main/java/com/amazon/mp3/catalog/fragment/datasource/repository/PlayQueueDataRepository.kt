package com.amazon.mp3.catalog.fragment.datasource.repository

import android.content.Context
import com.amazon.mp3.catalog.fragment.datasource.dao.AmplifyPageModelDAO
import com.amazon.mp3.catalog.fragment.datasource.dao.NowPlayingModelDAO

/**
 * EditablePageDataRepository for Play Queue that determines which DAO to use (amplify vs non-amplify)
 */
class PlayQueueDataRepository(context: Context, isSequencerCloudQueue: Boolean, isCarModePage: Boolean = false) :
    EditablePageDataRepository(
        if (isSequencerCloudQueue) {
            /**
             * The sequencer cloud queue uses the Amplify DAO, which takes no Context. Both DAOs
             * receive isCarModePage.
             */
            AmplifyPageModelDAO(isCarModePage)
        } else {
            NowPlayingModelDAO(context, isCarModePage)
        }
    )
