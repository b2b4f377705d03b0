/*
 * Sends error reports to the Cirrus service off the caller's thread. A call to log starts a
 * short-lived thread, and that thread queues a request on a background HandlerThread, which is
 * started only when it is needed. The handler on that thread submits the request. On failure it
 * re-posts the request after a delay until the request's time-to-live runs out. The logger's
 * instance monitor guards mThread and mHandler, which are created and cleared together. Each
 * handled message cancels the pending stop request and schedules a new one, so the thread quits
 * only after a quiet period.
 */
package com.amazon.mp3.service.error;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.config.ApplicationAttributes;
import com.amazon.mp3.net.AbstractHttpClient;
import com.amazon.mp3.net.cirrus.BlueMoonExceptionsUtil;
import com.amazon.mp3.net.cirrus.CirrusExceptions;
import com.amazon.mp3.net.cirrus.CirrusV3Request;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends error events to cirrus asynchronously.
 *
 * This logger handles Error events one at a time only.
 * If sending a request fails,
 * this logger retries error events a max. of 10 times after certain time delays, before
 * dropping them.
 */
public final class CirrusErrorLogger {

    private static final String TAG = CirrusErrorLogger.class.getSimpleName();

    /**
     * With a TTL of 10 a request is sent once and then retried up to ten times, so it gets at most
     * eleven attempts before it is dropped.
     */
    private static final int ERROR_TTL = 10;
    /**
     * The delay before each retry; ten retries at 8 seconds add up to about 80 seconds of waiting
     * for one failing request.
     */
    private static final long BUSY_TIMEOUT = 1000 * 8; // 8 seconds (totalling ~80s for full cycle)
    /**
     * How long the thread may stay quiet after its last handled message before it is asked to
     * stop.
     */
    private static final long IDLE_TIMEOUT = 1000 * 100; // 100 seconds

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static CirrusErrorLogger sInstance;

    private final Context mContext;
    /**
     * Null while the background thread is stopped; it is always set and cleared together with
     * mThread.
     */
    private Handler mHandler;
    private HandlerThread mThread;

    /*
     * CirrusErrorRequest is request stored in the request queue.
     */
    private static class CirrusErrorRequest {
        public CirrusError mError;
        public String mDescription;
        /**
         * The number of retries left; each RETRY_ERROR uses one, and the request is dropped when
         * this reaches zero.
         */
        public int mTimeToLive;

        public CirrusErrorRequest(CirrusError error, String description) {
            mError = error;
            mDescription = description;
            mTimeToLive = ERROR_TTL; // ttl gives us second chances to send the request
        }
    }

    /*
     * Handler thread message defines and queuing/queue manipulation
     */
    private class ErrorLoggerHandler extends Handler {
        /**
         * PROCESS_ERROR sends one request. RETRY_ERROR and PROCESS_NEXT_ERROR are the follow-ups
         * posted by getAndSubmitQueuedRequest. DIE_REQUEST is the delayed stop request.
         */
        private static final int PROCESS_ERROR = 1;
        private static final int DIE_REQUEST = 2;
        private static final int RETRY_ERROR = 3;
        private static final int PROCESS_NEXT_ERROR = 4;

        public ErrorLoggerHandler(Looper loop) {
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            // Every branch except DIE_REQUEST posts a new stop request, so the 100-second idle
            // timer restarts with each message.
            removeMessages(DIE_REQUEST); // every activity delays the thread shutdown
            switch(msg.what) {
            case PROCESS_ERROR:
                // Runs on the handler thread. The outcome is posted back to this handler as
                // RETRY_ERROR or PROCESS_NEXT_ERROR.
                getAndSubmitQueuedRequest((CirrusErrorRequest) msg.obj);
                sendDelayedStopMessage();
                break;
            case RETRY_ERROR:
                if (msg.obj instanceof CirrusErrorRequest) {
                    CirrusErrorRequest request = (CirrusErrorRequest) msg.obj;
                    /*
                     * Case where the error keeps failing, we retry it a certain number of times
                     * After it runs out of TTL, we drop it and continue on
                     */
                    if (request.mTimeToLive > 0) {
                        // Example: a request that keeps failing goes 10, 9, and so on down to 0.
                        // The next RETRY_ERROR finds 0, does not re-post the request, and so drops
                        // it.
                        request.mTimeToLive--;
                        Message delayedMessage = obtainMessage(PROCESS_ERROR, msg.obj);
                        sendMessageDelayed(delayedMessage, BUSY_TIMEOUT);
                    }
                }
                sendDelayedStopMessage();
                break;
            case PROCESS_NEXT_ERROR:
                sendDelayedStopMessage();
                break;
            case DIE_REQUEST:
                // This may return without stopping the thread, because killHandlerThread refuses
                // while a PROCESS_ERROR is queued.
                killHandlerThread();
                break;
            }
        }

        private void sendDelayedStopMessage() {
            sendMessageDelayed(obtainMessage(DIE_REQUEST), IDLE_TIMEOUT);
        }
    }

    public static synchronized CirrusErrorLogger getInstance() {
        if (sInstance == null) {
            sInstance = new CirrusErrorLogger();
        }
        return sInstance;
    }

    private CirrusErrorLogger() {
        mContext = AmazonApplication.getContext();
    }

    /**
     * Returns at once. The synchronized enqueue happens on a new thread, so the caller never waits
     * for the monitor, and reports from concurrent calls may be queued in any order.
     */
    public void log(final CirrusError error, final String description) {
        (new Thread(new Runnable() {
            @Override
            public void run() {
                logInternal(error, description);
            }
        })).start();
    }

    /*
     * adds the error event to the queue to be processed.
     */
    private synchronized void logInternal(CirrusError error, String description) {
        Log.error(TAG, "CirrusErrorLogger: %s: %s",
                error, description);

        // When cloud support is off, the error goes only to the local log.
        if (AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            CirrusErrorRequest request = new CirrusErrorRequest(error,
                    description);
            // This must run before mHandler is used, since an idle stop may have cleared it.
            startHandlerThreadIfStopped();
            mHandler.sendMessage(mHandler.obtainMessage(ErrorLoggerHandler.PROCESS_ERROR,
                    request));
        }
    }

    private synchronized void killHandlerThread() {
        if (mThread == null) return;
        // hasMessages also counts delayed messages, so a scheduled retry keeps the thread alive
        // and is not lost.
        if (mHandler != null && mHandler.hasMessages(ErrorLoggerHandler.PROCESS_ERROR)) return;
        final Looper looper = mThread.getLooper();
        // Quitting the looper throws away any messages still queued.
        if (looper != null) looper.quit();
        mThread.interrupt();
        // Clearing both fields makes the next startHandlerThreadIfStopped build a fresh thread and
        // handler.
        mHandler = null;
        mThread = null;
    }

    private synchronized void startHandlerThreadIfStopped() {
        if (mThread == null || mHandler == null) {
            // The thread must be started first, because getLooper waits until the thread has
            // created its looper.
            mThread = new HandlerThread("CirrusErrorLoggingThread", Process.THREAD_PRIORITY_BACKGROUND);
            mThread.start();
            mHandler = new ErrorLoggerHandler(mThread.getLooper());
        }
    }

    /*
     * Sends request to Cirrus
     */
    private synchronized void getAndSubmitQueuedRequest(CirrusErrorRequest request) {
        // The network call runs while the monitor is held, so any logInternal call made meanwhile
        // waits until the send finishes.
        if(!submitReportEventRequest(request)) {
            Message retryMessage = mHandler.obtainMessage(ErrorLoggerHandler.RETRY_ERROR, request);
            mHandler.sendMessage(retryMessage);
        } else {
            Message proceedMessage = mHandler.obtainMessage(ErrorLoggerHandler.PROCESS_NEXT_ERROR);
            mHandler.sendMessage(proceedMessage);
        }
    }

    /*
     * Handles the request and any exceptions.
     * Returns: true - request was successfully submitted
     *          false - submission failure and retry
     */
    private boolean submitReportEventRequest(CirrusErrorRequest errorRequest) {
        // Being signed out counts as a failure, so the request uses up its retries while the user
        // stays signed out.
        if (AccountCredentialUtil.get(mContext).isSignedOut()) {
            return false;
        }

        try {
            CirrusV3Request.ReportEvent.execute(buildCirrusErrorReportRequest(errorRequest));
        } catch (AbstractHttpClient.HttpClientException e) {
            Log.error(TAG, "Network Error when call reportEvent: %s",
                    e.getMessage());
            return false;
        } catch (CirrusExceptions.CirrusException e) {
            Log.error(TAG, "Cirrus Error when call reportEvent: %s",
                    e.getMessage());
            BlueMoonExceptionsUtil.disableBlueMoonException();
            return false;
        } catch (ServiceException e) {
            Log.error(TAG, "Service Exception when call reportEvent: %s",
                    e.getMessage());
            return false;
        }
        return true;
    }

    /*
     * Builds a JSON object that packages the error request.
     */
    private JSONObject buildCirrusErrorReportRequest(CirrusErrorRequest errorRequest) {
        // The client version is the device model, a slash, and the app version, as in
        // "MODEL/VERSION".
        final StringBuilder clientVersion = new StringBuilder(Build.MODEL)
                .append('/')
                .append(ApplicationAttributes.getInstance(mContext).getVersion());

        JSONObject body = new JSONObject();
        try {
            body.put("customerInfo", AccountCredentialUtil.get().buildCirrusCustomerInfo());
            body.put("eventName", errorRequest.mError.getCirrusErrorKey());
            body.put("eventDescription", errorRequest.mDescription);
            body.put("eventSeverity", "ERROR");
            body.put("eventCount", 1);
            body.put("clientVersion", clientVersion.toString());
        } catch (final JSONException e) {
            // If a put fails, the partly filled body is still returned and sent.
            Log.error(TAG, "Cannot create cirrus error report request");
        }

        return body;
    }
}
