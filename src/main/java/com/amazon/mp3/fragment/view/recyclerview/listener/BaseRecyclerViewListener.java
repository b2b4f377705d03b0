package com.amazon.mp3.fragment.view.recyclerview.listener;

/**
 * The type of every listener that an AbstractRecyclerViewAdapter hands to its view holders.
 */
public interface BaseRecyclerViewListener {
}
