/*
 * Maps /contact-import links, including those with a further path, to a ContactImportDestination.
 * parse reads an entry point from the path after the contact-import segment, together with the ref
 * and tag query values.
 */
package com.amazon.music.destination.parser

import android.net.Uri

import com.amazon.music.destination.ContactImportDestination
import com.amazon.music.destination.core.DeeplinkParser
import com.amazon.music.destination.parser.ParserUtil.findSegmentAfter
import com.amazon.music.destination.parser.ParserUtil.getRefQueryParam
import com.amazon.music.destination.parser.ParserUtil.getTagQueryParam
import com.amazon.music.destination.parser.ParserUtil.optional

class ContactImportDeeplinkParser: DeeplinkParser<ContactImportDestination> {
    companion object {
        private const val CONTACT_IMPORT_SEGMENT = "contact-import"
    }
    override fun getUrlRegex(): String {
        return "/$CONTACT_IMPORT_SEGMENT${optional("/.*")}"
    }

    override fun parse(uri: Uri): ContactImportDestination {
        // The entry point is the segment after contact-import. For example,
        // /contact-import/onboarding yields onboarding.
        val entryPoint = findSegmentAfter(uri, CONTACT_IMPORT_SEGMENT)
        val refTag = getRefQueryParam(uri)
        val tagTag = getTagQueryParam(uri)
        return ContactImportDestination(entryPoint, refTag, tagTag)
    }
}
