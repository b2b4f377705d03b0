package com.amazon.musicensembleservice;

import com.amazon.layout.music.model.Root;

/**
 * The service's answer to a home page request: a layout page of blocks.
 */
public class GetHomeResponse extends Root {
}
