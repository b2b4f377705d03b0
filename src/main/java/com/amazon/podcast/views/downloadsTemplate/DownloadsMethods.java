/*
 * Builds the method list that shows a confirmation alert before a downloaded episode is removed.
 * The positive button carries one DeleteDownloadMethod on the download sync queue and the negative
 * button carries no methods. The finished alert is wrapped in a CreateAndBindTemplateMethod on the
 * template queue, so the delete runs only through the positive button.
 */
package com.amazon.podcast.views.downloadsTemplate;

import Podcast.Touch.AlertTemplateInterface.v1_0.AlertTemplate;
import Podcast.Touch.AlertTemplateInterface.v1_0.NegativeButtonElement;
import Podcast.Touch.AlertTemplateInterface.v1_0.PositiveButtonElement;

import ZalleDor.v1_0.Method;

import BrabeNix.v1_0.CreateAndBindTemplateMethod;

import android.content.res.Resources;

import com.amazon.podcast.Queues;
import com.amazon.podcast.R;
import com.amazon.podcast.downloads.DeleteDownloadMethod;

import java.util.Collections;
import java.util.List;

public final class DownloadsMethods {
    /**
     * Get delete download methods.
     *
     * @param resources the resources
     * @param id        the id of the download
     * @return the methods created
     */
    public static final List<Method> deleteDownloadMethods(final Resources resources, final String id) {
        // The id is bound into the delete method here, but the method runs only when the positive
        // button is picked.
        List<Method> removeDownloadMethods = Collections.singletonList(
                new DeleteDownloadMethod(id, Queues.downloadSync())
        );

        PositiveButtonElement positiveButtonElement = PositiveButtonElement.builder()
                .withText(resources.getString(R.string.podcast_alert_yes))
                .withOnItemSelected(removeDownloadMethods)
                .build();

        NegativeButtonElement negativeButtonElement = NegativeButtonElement.builder()
                .withText(resources.getString(R.string.podcast_alert_no))
                .withOnItemSelected(Collections.emptyList())
                .build();

        AlertTemplate alertTemplate = AlertTemplate.builder()
                .withImage(String.valueOf(R.drawable.ic_action_delete))
                .withTitle(resources.getString(R.string.podcast_remove_download_title))
                .withSubtitle(resources.getString(R.string.podcast_remove_download_subtitle))
                .withPositiveButton(positiveButtonElement)
                .withNegativeButton(negativeButtonElement)
                .build();

        return Collections.singletonList(
                CreateAndBindTemplateMethod.builder()
                        .withTemplate(alertTemplate)
                        .withQueue(Queues.template())
                        .build()
        );
    }

}
