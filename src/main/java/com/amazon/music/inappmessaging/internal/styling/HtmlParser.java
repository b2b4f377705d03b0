package com.amazon.music.inappmessaging.internal.styling;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Parses HTML like {@link Html#fromHtml}, but lets a {@link TagHandler} see every tag with its
 * attributes and take over the ones it knows. Tags it leaves are styled as Html would.
 */
public class HtmlParser implements Html.TagHandler, ContentHandler {

    /**
     * Handles custom tags.
     */
    public interface TagHandler {
        /**
         * @param attributes the tag's attributes when opening, null when closing
         * @return true when the tag was handled here and Html should not style it
         */
        boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes);
    }

    /** Written first so the parser hands over its content handler before any real tag. */
    private static final String HOOK_TAG = "inject";

    private final TagHandler handler;
    private final Deque<Boolean> handledTags = new ArrayDeque<>();
    private ContentHandler wrapped;
    private Editable text;

    private HtmlParser(final TagHandler handler) {
        this.handler = handler;
    }

    public static Spanned buildSpannedText(final String html, final TagHandler handler) {
        return Html.fromHtml("<" + HOOK_TAG + "/>" + html, Html.FROM_HTML_MODE_LEGACY, null, new HtmlParser(handler));
    }

    /**
     * @return the value of the named attribute, or null when it is absent
     */
    public static String getValue(final Attributes attributes, final String name) {
        if (attributes == null) {
            return null;
        }
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
            if (name.equals(attributes.getLocalName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    @Override
    public void handleTag(final boolean opening, final String tag, final Editable output, final XMLReader xmlReader) {
        if (wrapped == null) {
            text = output;
            wrapped = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // The hook tag's own end is still to come; it is passed on untouched.
            handledTags.addLast(Boolean.FALSE);
        }
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName, final Attributes attributes)
            throws SAXException {
        final boolean handled = handler.handleTag(true, localName, text, attributes);
        handledTags.addLast(handled);
        if (!handled) {
            wrapped.startElement(uri, localName, qName, attributes);
        }
    }

    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        final Boolean handled = handledTags.pollLast();
        if (handled == null || !handled) {
            wrapped.endElement(uri, localName, qName);
        }
        handler.handleTag(false, localName, text, null);
    }

    @Override
    public void setDocumentLocator(final Locator locator) {
        wrapped.setDocumentLocator(locator);
    }

    @Override
    public void startDocument() throws SAXException {
        wrapped.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        wrapped.endDocument();
    }

    @Override
    public void startPrefixMapping(final String prefix, final String uri) throws SAXException {
        wrapped.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(final String prefix) throws SAXException {
        wrapped.endPrefixMapping(prefix);
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        wrapped.characters(ch, start, length);
    }

    @Override
    public void ignorableWhitespace(final char[] ch, final int start, final int length) throws SAXException {
        wrapped.ignorableWhitespace(ch, start, length);
    }

    @Override
    public void processingInstruction(final String target, final String data) throws SAXException {
        wrapped.processingInstruction(target, data);
    }

    @Override
    public void skippedEntity(final String name) throws SAXException {
        wrapped.skippedEntity(name);
    }
}
