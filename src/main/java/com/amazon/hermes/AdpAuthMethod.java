package com.amazon.hermes;

import com.amazon.hermes.security.RequestSigner;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.Validate;

@Deprecated
public class AdpAuthMethod implements AuthMethod{

    private static final String POST = "POST";

    private Map<String,String> headers = new HashMap<String, String>();
    /**
     *
     * @param adpToken - the ADP token
     * @param privateKey - the private key used for signing
     * @param url - the url of the endpoint you want to hit
     * @param request - the request object
     */
    public AdpAuthMethod(String adpToken, String privateKey, URL url, Object request) {
        // Only adpToken is checked for emptiness. An empty private key passes.
        Validate.notEmpty(adpToken, "adpToken can't be null");
        Validate.notNull(privateKey, "privateKey can't be null");
        Validate.notNull(url, "url can't be null");
        Validate.notNull(request, "request can't be null");
        // Headers are computed once, here, signing the serialized body as a POST. Later changes to
        // the request object do not change them.
        headers = RequestSigner.signRequest(POST, url, getSerializedBody(request), privateKey, adpToken);
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    private static final String getSerializedBody(Object request){
        try {
            // On IOException the stack trace is printed and the signature is computed over an
            // empty body.
            return Hermes.get().getObjectMapper().writeValueAsString(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "";
    }

}
