package com.amazon.mp3.web;

/**
 * Something a web page inside the app reports to its host screen (for example that the customer
 * upgraded), told apart by its id.
 */
public interface WebEvent {
    String id();
}
