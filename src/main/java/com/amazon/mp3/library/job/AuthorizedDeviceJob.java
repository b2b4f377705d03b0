package com.amazon.mp3.library.job;

import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.service.job.Job;

/**
 * Makes sure this device is authorized for the account, authorizing it without user action
 * where the account allows. Returns 1 when the device ends up authorized and 3 otherwise, in
 * which case the caller asks the user to authorize it.
 */
public class AuthorizedDeviceJob extends Job {

    @Override
    public int run() throws Exception {
        if (DeviceAuthorizationManager.getInstance().autoAuthorize(getContext())) {
            return RESULT_SUCCESS;
        }
        return RESULT_ERROR;
    }
}
