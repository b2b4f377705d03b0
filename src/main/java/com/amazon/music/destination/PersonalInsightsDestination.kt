/*
 * Personal insights target. Every value except ref and tag is non-null, including the parsed
 * Action.
 */
package com.amazon.music.destination

import com.amazon.music.destination.core.Destination
import com.amazon.music.destination.parser.Action

class PersonalInsightsDestination (
    val action: Action,
    val entityType: String,
    val entityId: String,
    val percentage: String,
    val domainName: String,
    ref: String?,
    tag: String?
) : Destination(ref, tag)
