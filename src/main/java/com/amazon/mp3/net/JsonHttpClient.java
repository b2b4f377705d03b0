package com.amazon.mp3.net;

import com.amazon.mp3.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic HTTP Client for making JSON RPC style calls. Additional status codes
 * can be accepted as valid via setValidHttpStatusCodes.
 */
public class JsonHttpClient extends AbstractHttpClient<JSONObject> {
  private static final String LOGTAG = JsonHttpClient.class.getSimpleName();
  private JSONObject mResult;
  private Set<Integer> mValidStatusCodes;
  
  public static class JsonParseException extends HttpClientException {
    JsonParseException (final Exception ex) {
      super(ex);
    }
  }
  
  /* This field is volatile because it may be read and written
   * from different threads. */
  private volatile boolean mSuccessful = false;
  
  public JsonHttpClient() {
    super();
  }

  @Override
  public JSONObject getResult() throws IncompleteResultException {
      // The result is exposed only after onFinished marks success. Before that, or once onStarted
      // resets the flag, callers get IncompleteResultException.
      if (!mSuccessful) {
        throw new IncompleteResultException();
      }
      return mResult;
  }

  @Override
  protected void onDataReceived(final byte[] b, int bytes)
      throws HttpClientException {
    // wantsRawResponse() returns true, so this method should never
    // be called.
    throw new RuntimeException("JsonHttpClient.onDataReceived: should never be callled");
  }
  
  @Override
  protected boolean onProcessRawResponse(final HttpURLConnection httpConnection,
      final InputStream httpInputStream)
          throws HttpClientException {
    // getContentLength is -1 when the length is unknown. Zero or less starts a 4096-byte buffer;
    // otherwise the buffer is presized to the declared length, e.g. 10000 bytes.
    final int kMaxSize = httpConnection.getContentLength();
    final int kInitialSize = kMaxSize <= 0 ? 4096 : kMaxSize;
    final ByteArrayOutputStream out = new ByteArrayOutputStream(kInitialSize);

    // Read and tabulate the response
    try {
      final byte[] buffer = new byte[4096];
      // Cancellation is checked before each read of up to 4096 bytes, so a cancel stops between
      // chunks.
      while (!cancelRequested() && true) {
        final int bytesRead = httpInputStream.read(buffer);
        if (bytesRead == -1) {
          break;
        }
        out.write(buffer, 0, bytesRead);
      }
    } catch (final IOException e) {
      throw new IncompleteResultException(e);
    }

    // A cancelled read returns true without parsing and leaves mResult as it was.
    if (cancelRequested()) {
      return true;
    }

    // Ensure that we got something back
    String kOutString;
    try {
      kOutString = out.toString("UTF-8");
    } catch (final UnsupportedEncodingException e) {
      kOutString = out.toString();
    }
    // An empty body is an error, not an empty JSON object.
    if (kOutString.isEmpty()) {
      throw new EmptyResponseException();
    }

    // PAS may respond with this plain-text error; wrap it in JSON
    // so it can be parsed.
    if ("Error calling PAS".equals(kOutString)) {
      // Produces {"error":"Error calling PAS"}.
      kOutString = "{\"error\":\"" + kOutString + "\"}";
    }

    // Convert to JSON
    try {
        mResult = new JSONObject(kOutString);
    } catch (final JSONException e) {
        Log.error(LOGTAG, "Failed to parse response to JSON: %s", kOutString);
        throw new JsonParseException(e);
    }
    return true;
  }
  
  @Override
  protected void onStarted()
  {
    mSuccessful = false;
  }

  @Override
  protected void onFinished()
  {
    mSuccessful = true;
  }
  
  @Override
  protected boolean validateHttpStatusCode(final int statusCode) {
    // A code is accepted if the base class accepts it or it is in the extra set. A null set adds
    // nothing.
    if (!super.validateHttpStatusCode(statusCode)
        && (mValidStatusCodes == null
            || !mValidStatusCodes.contains(statusCode))) {
      return false;
    } 
    
    return true;
  }

  @Override
  protected boolean wantsRawResponse() {
    // Raw mode sends the body through onProcessRawResponse instead of onDataReceived.
    return true;
  }

  /**
   * The set is stored by reference, so later changes to it take effect.
   */
  public void setValidHttpStatusCodes(final Set<Integer> validStatusCodes) {
    mValidStatusCodes = validStatusCodes;
  }
}
