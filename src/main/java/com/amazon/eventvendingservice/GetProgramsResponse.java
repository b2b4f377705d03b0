package com.amazon.eventvendingservice;

import com.amazon.layout.music.model.Root;

/**
 * The service's answer to a programs request: a layout page of blocks.
 */
public class GetProgramsResponse extends Root {
}
