package com.amazon.core.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Identifies what domain the client is associated with. A domain is defined as the
 * amazon website at which the client originated.
 *
 * All of the possible domains
 *
 * <table>
 *<caption>
 *Amazon Domains</caption>
 * <thead>
 * <tr>
 *     <th>Domain</th>
 *     <th>Country</th>
 * </tr>
 *</thead>
 *<tbody>
 *     <tr><td>amazon.com</td><td>US</td></tr>
 *     <tr><td>amazon.ca</td><td>Canada</td></tr>
 *     <tr><td>amazon.com.mx</td><td>Mexico</td></tr>
 *     <tr><td>amazon.com.br</td><td>Brazil</td></tr>
 *     <tr><td>amazon.co.uk</td><td>UK</td></tr>
 *     <tr><td>amazon.de</td><td>Germany</td></tr>
 *     <tr><td>amazon.fr</td><td>France</td></tr>
 *     <tr><td>amazon.it</td><td>Italy</td></tr>
 *     <tr><td>amazon.es</td><td>Spain</td></tr>
 *     <tr><td>amazon.in</td><td>India</td></tr>
 *     <tr><td>amazon.ae</td><td>UAE</td></tr>
 *     <tr><td>amazon.sa</td><td>Saudi Arabia</td></tr>
 *     <tr><td>amazon.eg</td><td>Egypt</td></tr>
 *     <tr><td>amazon.co.jp</td><td>Japan</td></tr>
 *     <tr><td>amazon.com.au</td><td>Australia</td></tr>
 *</tbody>
 *</table>
 *
 * <b>Note that this is hand-maintained mapping of domains. If new domains are added this will have to be updated!</b>
 *
 *
 */

public enum AmazonDomain {

    /**
     * The string in parentheses is the key used by lookupByValue and so by Header.domain().
     */
    US("amazon.com"),
    CA("amazon.ca"),
    MX("amazon.com.mx"),
    BR("amazon.com.br"),
    UK("amazon.co.uk"),
    DE("amazon.de"),
    FR("amazon.fr"),
    IT("amazon.it"),
    ES("amazon.es"),
    IN("amazon.in"),
    AE("amazon.ae"),
    SA("amazon.sa"),
    EG("amazon.eg"),
    JP("amazon.co.jp"),
    AU("amazon.com.au");

    private String value;

    public String getValue() {
        return value;
    }

    AmazonDomain(String value) {
        this.value = value;
    }

    // Maps all of the values to a lookup table for searching
    private static final Map<String, AmazonDomain> LOOKUP = new HashMap<>(AmazonDomain.values().length);

    static {
        // This runs after every constant is constructed, so values() is complete. If two constants
        // shared a value, the later one would win.
        for (AmazonDomain domain : AmazonDomain.values()) {
            LOOKUP.put(domain.getValue(), domain);
        }
    }
    /**
     * Looks up an AmazonDomain by it's string respresentation
     *
     * @param domain The domain name to look up
     * @return The associated Amazon Domain object, US for a null domain
     */
    public static final AmazonDomain lookupByValue(String domain) {
        AmazonDomain found = LOOKUP.get(domain);
        if (domain == null) {
            return US;
        }
        return found;
    }
}
