package com.amazon.hermes;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Called on every Coral request just before it is sent, to add headers such as the authorization
 * ones to its {@link RequestFacade}.
 */
public interface RequestInterceptor {

    void intercept(RequestFacade request) throws Exception;

    void intercept(RequestFacade request, ObjectMapper objectMapper) throws Exception;
}
