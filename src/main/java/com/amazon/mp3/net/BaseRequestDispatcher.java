package com.amazon.mp3.net;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.account.credentials.AccountCredentialUtil;
import com.amazon.mp3.environment.url.EndPointURL;
import com.amazon.mp3.net.service.ServiceApi;
import com.amazon.mp3.net.service.ServiceException;
import com.amazon.mp3.net.service.ServiceRequest;
import com.amazon.mp3.util.JSONMap;
import com.amazon.mp3.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dispatches the Http calls and Json Serialization of the objects.
 */
public abstract class BaseRequestDispatcher {
    /**
     * Handles the Json serialization, Http calls and processing and deserialization.
     * @param request The service api object being called.
     * @param params The parameters of the operation.
     */
    public final JSONObject dispatch(final ServiceRequest request,
                                     final JSONObject params)
            throws ServiceException, AbstractHttpClient.CanceledException,
            AbstractHttpClient.FailedException,
            AbstractHttpClient.UnexpectedHttpStatusException,
            AbstractHttpClient.IncompleteResultException {
        // Checked before any builder is created, so no request is built or signed when cloud is
        // unsupported. The exception is unchecked.
        if (!AmazonApplication.getCapabilities().shouldCloudBeSupported()) {
            throw new IllegalStateException(
                    "Cannot dispatch any Service calls when cloud is not supported");
        }

        HttpRequestBuilder builder = createRequestBuilder(request, params);
        JsonHttpClient client = getClient();
        // Order matters: execute, then validateResponse (which may throw ServiceException), then
        // getResult from the same client.
        client.execute(builder);
        client.validateResponse();
        return client.getResult();
    }

    /**
     * Creates a request to the AWS Query Api with the given operation, input, and version
     *
     * @param object       Service Api definition to be sent (request).
     * @param inputDoc     The input to be sent.
     * @return A request to the AWS API.
     */
    protected HttpRequestBuilder createAwsRequest(ServiceRequest object, final JSONObject inputDoc)
    {
        // The API version comes from the request object itself.
        return createAwsRequest(object, inputDoc, object.getApiVersion());
    }

    private HttpRequestBuilder createAwsRequest(
            ServiceRequest object,
            final JSONObject inputDoc,
            final ServiceApi api)
    {
        JSONObject json = createCoralRequestJSON(object, inputDoc, api);
        return createAwsRequest(json, api);
    }

    private HttpRequestBuilder createAwsRequest(final JSONObject coralRpcInput, final ServiceApi api)
    {
        AccountCredentialStorage.get();
        final HashMap<String, String> queryParams = new HashMap<String, String>();

        buildAwsQueryArguments(coralRpcInput, queryParams);

        HttpRequestBuilder builder = createBaseRequest(api)
                .addHeader("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF8")
                .setMethod(1)
                .setBody(HttpRequestBuilder.mapToQueryArguments(queryParams));

        // Here signing runs before setUseHttpsOverride, whereas signRequest below applies the
        // override first.
        builder = new RequestAuthorizer().signRequest(builder);

        setUseHttpsOverride(builder);

        return builder;
    }

    /**
     * Flattens the coral JSON into flat form arguments. Fields of "Input" become top-level keys.
     * "Service" is not copied. Operation is taken from the text after the last '#'.
     */
    private void buildAwsQueryArguments(
            final JSONObject input,
            final HashMap<String, String> queryArgs)
    {
        try {
            if (input.has("Input") && !input.isNull("Input")) {
                buildAwsQueryArguments(input.getJSONObject("Input"), null, queryArgs);
            }
            if (input.has("Version") && !input.isNull("Version")) {
                queryArgs.put("Version", input.getString("Version"));
            }
            // The "__type" field of Input lands under the bare key "__type" because the root is
            // null; it is removed so it is not sent.
            queryArgs.remove("__type");
            // getString throws JSONException when "Operation" is missing, which becomes
            // InvalidCoralRpcJsonException below.
            final String operationWithType = input.getString("Operation");

            if (operationWithType != null && operationWithType.length() > 0) {
                // The greedy "(.+#)" consumes up to the last '#': "pkg#GetTrack" gives "GetTrack",
                // and "a#b#C" gives "C". Text with no '#' before the end fails to match. "pkg#"
                // yields an empty Operation, which still passes the check below.
                final Pattern pattern = Pattern.compile("(.+#)(.*)");
                final Matcher matcher = pattern.matcher(operationWithType);

                if (matcher.find()) {
                    final String operation = matcher.group(2);
                    if (operation != null) {
                        queryArgs.put("Operation", operation);
                    }
                }
            }

            if (!queryArgs.containsKey("Operation")) {
                throw new InvalidCoralRpcJsonException(
                        "Output must contain Operation element");
            }

            queryArgs.put("ContentType", "JSON");

        } catch (JSONException e) {
            Log.error(getTag(), e.getMessage());
            // The partly filled map is cleared so a caller holding it does not see half-built
            // arguments.
            queryArgs.clear();
            throw new InvalidCoralRpcJsonException("JSONException was caught when building query", e);
        }
    }

    /**
     * Arrays use 1-based ".member.N" keys: "Ids" with ["a","b"] gives "Ids.member.1=a" and
     * "Ids.member.2=b". A null or empty array still sends the key with an empty value.
     */
    private void buildAwsQueryArguments(
            final JSONArray array,
            final String key,
            final HashMap<String, String> args)
            throws JSONException
    {
        if (array == null || array.length() == 0) {
            args.put(key, "");

        } else {
            for (int i = 0, l = array.length(); i < l; i++) {
                // Numbering follows the index, so null elements leave gaps: [x, null, y] gives
                // member.1 and member.3.
                final String natural = key + ".member." + (i + 1);
                if (array.isNull(i)) {
                    Log.warning(getTag(), "element at " + i + " is null");
                    continue;
                }
                final Object value = array.get(i);
                // JSONMap is tested before JSONObject, so a value matching both is encoded as
                // key/value entries.
                if (value instanceof JSONMap) {
                    addMapToQuery(natural, (JSONMap) value, args);

                } else if (value instanceof JSONArray) {
                    buildAwsQueryArguments((JSONArray) value, natural, args);

                } else if (value instanceof JSONObject) {
                    buildAwsQueryArguments((JSONObject) value, natural, args);
                } else {
                    args.put(natural, value.toString());
                }
            }
        }
    }

    /**
     * Nested fields are joined with '.': {"Filter":{"Kind":"x"}} at the top level gives
     * "Filter.Kind=x". An object without fields adds nothing.
     */
    private void buildAwsQueryArguments(
            final JSONObject obj,
            final String root,
            final HashMap<String, String> queryArgs)
            throws JSONException
    {
        final JSONArray attrs = obj.names();
        if (attrs == null || attrs.length() == 0) {
            return;
        }
        for (int i = 0, s = attrs.length(); i < s; i++) {
            final String natural = attrs.getString(i);
            final Object value = obj.get(natural);
            final String key = (root == null || root.length() <= 0) ? natural : root + "." + natural;

            if (value instanceof JSONMap) {
                addMapToQuery(key, (JSONMap) value, queryArgs);

            } else if (value instanceof JSONArray) {
                buildAwsQueryArguments((JSONArray) value, key, queryArgs);

            } else if (value instanceof JSONObject) {
                buildAwsQueryArguments((JSONObject) value, key, queryArgs);

            } else {
                // Other values use toString, so JSONObject.NULL is sent as "null".
                queryArgs.put(key, value.toString());
            }
        }
    }

    /**
     * A map becomes numbered pairs: root "Attrs" with {"k":"v"} gives "Attrs.entry.1.key=k" and
     * "Attrs.entry.1.value=v". Locale.US keeps the digits ASCII whatever the default locale.
     */
    private void addMapToQuery(
            final String root,
            final JSONMap value,
            final HashMap<String, String> queryArgs)
            throws JSONException
    {
        final JSONArray attrs = value.names();
        if (attrs == null || attrs.length() == 0) {
            return;
        }
        for (int i = 0, s = attrs.length(); i < s; i ++) {

            String natural = String.format(Locale.US, "entry.%d", i + 1);
            final String key  = (root == null || root.length() <= 0) ? natural : root + "." + natural;
            final String name = attrs.getString(i);
            final String v = value.get(name).toString();

            queryArgs.put(key + ".key", name);
            queryArgs.put(key + ".value", v);
        }
    }

    /**
     * Creates a coral rpc request (JSON in POST body) to the AWS API with the given request and input.
     *
     * @param object   The api definition to be called.
     * @param inputDoc The input to be sent.
     * @return A request to the AWS API formatted in JSON (CORAL RPC)
     */
    protected HttpRequestBuilder createCoralRpcRequest(final ServiceRequest object,
                                           final JSONObject inputDoc) {
        return createCoralRpcRequest(object, inputDoc, true);
    }

    /**
     * Creates a coral rpc request (JSON in POST body) to the AWS API with the given request and input.
     *
     * @param object      The api definition to be called.
     * @param inputDoc    The body to be sent. Please note that this will be mutated
     * @param addUserInfo If set to true, user info is added to the inputDoc.
     * @return A request to the AWS API formatted in JSON (CORAL RPC)
     */
    protected HttpRequestBuilder createCoralRpcRequest(final ServiceRequest object,
                                           final JSONObject inputDoc,
                                           final boolean addUserInfo) {
        final String operation = object.getRequestName();
        final String service = getServicePackage() + "." + getServiceName() + "." + operation;

        final HttpRequestBuilder builder = createBaseRequest(object.getApiVersion());

        builder.addHeader("Accept", "application/json")
                .addHeader("Accept-Charset", "utf-8")
                .addHeader("Content-Type", "application/json; charset=UTF-8")
                .addHeader("Connection", "keep-alive")
                .addHeader("Content-Encoding", "amz-1.0")
                .addHeader("x-amz-target", service);

        if (addUserInfo) {
            try {
                // A failure here is only logged; the request is still signed and sent without
                // customer info.
                addCustomerInfo(inputDoc);
            } catch (JSONException ex) {
                Log.error(getTag(), "Unable to apply customer info", ex);
            }
        }

        // This serializes inputDoc after customerInfo was added, so the caller's object is mutated
        // and the body includes it.
        signRequest(builder, inputDoc);

        return builder;
    }

    private void signRequest(HttpRequestBuilder builder, JSONObject inputDoc) {
        // The override, method and body are all set before signing so the authorizer sees the
        // final request.
        setUseHttpsOverride(builder);
        builder.setMethod(1);
        builder.setBody(inputDoc.toString());
        (new RequestAuthorizer()).signRequest(builder);
    }

    protected void addCustomerInfo(JSONObject inputDoc) throws JSONException {
        AccountCredentialUtil util = AccountCredentialUtil.get();

        inputDoc.put("customerInfo", util.buildCirrusCustomerInfo());
    }

    /**
     * Creates an AWS Coral JSON object that is ready to be serialized
     */
    protected JSONObject createCoralRequestJSON(
            ServiceRequest object,
            final JSONObject inputDoc,
            final ServiceApi api)
    {
        Log.debug(getTag(), "createCoralRequest: %s, %s, %s",
                 object.getRequestName(),
                 inputDoc.toString(),
                api == null ? "NULL" : api.getPath());

        try {
            String suffix = "Request";
            String operation = object.getRequestName();
            // Upper-cases the first letter and appends "Request": "getTrack" gives
            // "GetTrackRequest". An empty request name makes substring throw.
            String requestName = operation.substring(0, 1).toUpperCase(Locale.US) + (operation + suffix).substring(1);
            final JSONObject input = new JSONObject();
            final String opService = this.getServicePackage() + "#" + operation;
            final String service = this.getServicePackage() + "#" + this.getServiceName();

            input.put("__type", this.getServicePackage() + "#" + requestName);
            // "__type" and "customerInfo" are put first. Keys copied from inputDoc afterwards
            // replace them if the names match.
            addCustomerInfo(input);

            final JSONArray inputNames = inputDoc.names();

            if (inputNames != null) {
                for (int i = 0, l = inputNames.length(); i < l; i++) {
                    final String key = inputNames.getString(i);
                    final Object value = inputDoc.get(key);
                    input.put(key, value);
                }
            }

            JSONObject ret = new JSONObject()
                    .put("Operation", opService)
                    .put("Service", service)
                    .put("Input", input);

            // Without an api there is no "Version", and the flattened query then carries no
            // Version argument.
            if (api != null) {
                ret.put("Version", api.getCode());
            }

            return ret;

        } catch (JSONException e) {
            // The JSONException is not attached as the cause.
            throw new RuntimeException("Unable to generate JSON");
        }
    }

    private HttpRequestBuilder createBaseRequest(ServiceApi api) {
        // Without an endpoint the request gets an empty host and path and port 0. A non-numeric
        // port string makes parseInt throw NumberFormatException.
        String host = "";
        String path = "";
        String protocol = "";
        String port = "0";
        EndPointURL url = getEndPointURL(api);
        if (url != null) {
            host = url.toHost();
            port = url.port();
            path = url.path();
            protocol = url.protocol();
        }
        Log.verbose(getTag(), "Calling %s - %s - %s - %s", protocol, host, path, port);
        HttpRequestBuilder builder = new HttpRequestBuilder(host, Integer.parseInt(port), path);
        // Only the exact lowercase "https" turns HTTPS on; an empty or other protocol gives http.
        builder.setUseHttps("https".equals(protocol));
        return builder;
    }

    /**
     * For override. Should set the https on the request. By default it will
     * use the Url in the request path.
     * @param requestBuilder Update the HTTP request to use HTTPS if true
     */
    protected void setUseHttpsOverride(HttpRequestBuilder requestBuilder) {
        // nothing
    }

    /**
     * @param builder The Api object used to create the builder
     * @return The created builder.
     */
    protected abstract HttpRequestBuilder createRequestBuilder(final ServiceRequest builder,
                                                               final JSONObject params);

    /**
     * @param api Service api to call.
     * @return An EndPointURL used to generate the HTTP Request.
     */
    protected abstract EndPointURL getEndPointURL(ServiceApi api);

    /**
     * @return A JsonHttpClient used to generate the HTTP request. Different
     * subclasses of AbstractHttpClient can be returned to generate different kinds
     * of HTTP support. The result of this JsonHttpClient is returned from dispatch
     * after execution.
     */
    protected abstract JsonHttpClient getClient();

    /**
     * @return The coral rpc package name.
     */
    protected abstract String getServicePackage();

    /**
     * @return The coral rpc service name.
     */
    protected abstract String getServiceName();

    /**
     * @return The logging tag for the given source.
     */
    protected abstract String getTag();

    /**
     * Unchecked, so it passes out of dispatch outside its declared exceptions.
     */
    private static final class InvalidCoralRpcJsonException extends RuntimeException {
        private InvalidCoralRpcJsonException(String message) {
            super(message);
        }

        private InvalidCoralRpcJsonException(String message, Throwable t) {
            super(message, t);
        }
    }
}
