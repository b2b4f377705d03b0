package com.amazon.avod.media.events.clientapi;

import javax.annotation.Nonnull;

/**
 * Client of the media report (Aloysius) service.
 */
public interface MediaReportClient {
    /** @return the settings to report with; InvalidRequestException is not worth retrying */
    @Nonnull
    BootstrapConfig bootstrap() throws InvalidRequestException, ServerResponseException;

    /** Sends a batch of events; @return the settings to use from now on */
    UpdateConfig submitReport(@Nonnull MediaReport mediaReport) throws InvalidRequestException, ServerResponseException;
}
