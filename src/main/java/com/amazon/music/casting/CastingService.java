/*
 * Declares the play queue service calls that casting makes: device list, connection info, login,
 * queue creation and queue transfer. Each returns its parsed response directly rather than through
 * a callback, so the caller waits on its own thread. Failures surface as VolleyError, whose
 * subtype CastingException.fromVolleyError maps to a reason.
 */
package com.amazon.music.casting;

import com.amazon.musicplayqueueservice.client.common.CreateQueueRequest;
import com.amazon.musicplayqueueservice.client.common.CreateQueueResponse;
import com.amazon.musicplayqueueservice.client.common.GetConnectionInfoResponse;
import com.amazon.musicplayqueueservice.client.common.GetDeviceListResponse;
import com.amazon.musicplayqueueservice.client.common.LoginResponse;
import com.amazon.musicplayqueueservice.client.common.TransferQueueRequest;
import com.amazon.musicplayqueueservice.client.common.TransferQueueResponse;
import com.android.volley.VolleyError;

/**
 * The play queue service calls that casting to Amazon devices makes.
 */
public interface CastingService {
    GetDeviceListResponse getDeviceList() throws VolleyError;

    GetConnectionInfoResponse getConnectionInfo() throws VolleyError;

    LoginResponse login() throws VolleyError;

    CreateQueueResponse createQueue(CreateQueueRequest request) throws VolleyError;

    TransferQueueResponse transferQueue(TransferQueueRequest request) throws VolleyError;
}
