/*
 * Maps host-name strings to enum constants, each of which also carries an AmazonDomain. A static
 * block runs once, after every constant has been built, and indexes the constants by their host
 * string so that lookupByMusicDomainValue can resolve a host in one map query. Any host the map
 * does not hold resolves to US rather than to null, so callers never need a null check. getValues
 * lists every host string in declaration order.
 */
package com.amazon.core.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum MusicDomain {
    /**
     * Several constants can share one AmazonDomain: for example UK, UK_GAMMA, UK_INTEG, UK_RETAIL,
     * UK_RETAIL_GAMMA and UK_RETAIL_SMILE_PROD all return AmazonDomain.UK. So getAmazonDomain
     * cannot be reversed into a single constant, and only the host string tells them apart.
     */
    US("music.amazon.com", AmazonDomain.US),
    CA("music.amazon.ca", AmazonDomain.CA),
    MX("music.amazon.com.mx", AmazonDomain.MX),
    BR("music.amazon.com.br", AmazonDomain.BR),
    UK("music.amazon.co.uk", AmazonDomain.UK),
    DE("music.amazon.de", AmazonDomain.DE),
    FR("music.amazon.fr", AmazonDomain.FR),
    IT("music.amazon.it", AmazonDomain.IT),
    ES("music.amazon.es", AmazonDomain.ES),
    IN("music.amazon.in", AmazonDomain.IN),
    JP("music.amazon.co.jp", AmazonDomain.JP),
    AU("music.amazon.com.au", AmazonDomain.AU),
    AE("music.amazon.ae", AmazonDomain.AE),
    SA("music.amazon.sa", AmazonDomain.SA),
    EG("music.amazon.eg", AmazonDomain.EG),

    US_GAMMA("music-gamma.amazon.com", AmazonDomain.US),
    CA_GAMMA("music-ca-iad.iad.proxy.amazon.com", AmazonDomain.CA),
    MX_GAMMA("music-mx-iad.iad.proxy.amazon.com", AmazonDomain.MX),
    BR_GAMMA("music-br-preprod-iad.iad.proxy.amazon.com", AmazonDomain.BR),
    UK_GAMMA("music-uk-dub.dub.proxy.amazon.com", AmazonDomain.UK),
    DE_GAMMA("music-de-dub.dub.proxy.amazon.com", AmazonDomain.DE),
    FR_GAMMA("music-fr-dub.dub.proxy.amazon.com", AmazonDomain.FR),
    IT_GAMMA("music-it-dub.dub.proxy.amazon.com", AmazonDomain.IT),
    ES_GAMMA("music-es-dub.dub.proxy.amazon.com", AmazonDomain.ES),
    IN_GAMMA("music-in-dub.dub.proxy.amazon.com", AmazonDomain.IN),
    AE_GAMMA("music-ae-preprod.dub.xcorp.amazon.com", AmazonDomain.AE),
    SA_GAMMA("music-sa-preprod.dub.amazon.com", AmazonDomain.SA),
    EG_GAMMA("music-eg-preprod.dub.amazon.com", AmazonDomain.EG),
    JP_GAMMA("music-jp-pdx.pdx.proxy.amazon.com", AmazonDomain.JP),
    AU_GAMMA("music-au-pdx.pdx.proxy.amazon.com", AmazonDomain.AU),

    US_INTEG("music-integ-iad.iad.proxy.amazon.com", AmazonDomain.US),
    UK_INTEG("music-uk.integ.amazon.com", AmazonDomain.UK),
    DE_INTEG("music-de.integ.amazon.com", AmazonDomain.DE),
    FR_INTEG("music-fr.integ.amazon.com", AmazonDomain.FR),
    IT_INTEG("music-it.integ.amazon.com", AmazonDomain.IT),
    ES_INTEG("music-es.integ.amazon.com", AmazonDomain.ES),
    JP_INTEG("music-jp.integ.amazon.com", AmazonDomain.JP),

    /**
     * LOCAL and every HTML5_ constant map to AmazonDomain.US, so each of them is treated as US
     * wherever only getAmazonDomain is read.
     */
    LOCAL("mp3localhost.amazon.com", AmazonDomain.US),

    HTML5_LOCAL("local.html5tv.music.amazon.dev", AmazonDomain.US),
    HTML5_INTEG("html5-tv-app.s3.amazonaws.com", AmazonDomain.US),
    HTML5_INTEG_ANACONDA("html5-tv-app-anaconda.s3.amazonaws.com", AmazonDomain.US),
    HTML5_INTEG_GODZILLA("html5-tv-app-godzilla.s3.amazonaws.com", AmazonDomain.US),
    HTML5_INTEG_KINGKONG("html5-tv-app-kingkong.s3.amazonaws.com", AmazonDomain.US),
    HTML5_INTEG_PARTNERS("html5-tv-app-partners.s3.amazonaws.com", AmazonDomain.US),
    HTML5_DEV("dev.html5tv.music.amazon.dev", AmazonDomain.US),
    HTML5_QA("qa.html5tv.music.amazon.dev", AmazonDomain.US),
    HTML5_PROD("html5tv.music.amazon.dev", AmazonDomain.US),

    US_RETAIL("www.amazon.com", AmazonDomain.US),
    UK_RETAIL("www.amazon.co.uk", AmazonDomain.UK),
    DE_RETAIL("www.amazon.de", AmazonDomain.DE),
    FR_RETAIL("www.amazon.fr", AmazonDomain.FR),
    IT_RETAIL("www.amazon.it", AmazonDomain.IT),
    ES_RETAIL("www.amazon.es", AmazonDomain.ES),
    JP_RETAIL("www.amazon.co.jp", AmazonDomain.JP),
    BR_RETAIL("www.amazon.com.br", AmazonDomain.BR),
    IN_RETAIL("www.amazon.in", AmazonDomain.IN),
    AE_RETAIL("www.amazon.ae", AmazonDomain.AE),
    SA_RETAIL("www.amazon.sa", AmazonDomain.SA),
    EG_RETAIL("www.amazon.eg", AmazonDomain.EG),


    US_RETAIL_GAMMA("pre-prod.amazon.com", AmazonDomain.US),
    UK_RETAIL_GAMMA("uk-pre-prod.amazon.com", AmazonDomain.UK),
    DE_RETAIL_GAMMA("de-pre-prod.amazon.com", AmazonDomain.DE),
    FR_RETAIL_GAMMA("fr-pre-prod.amazon.com", AmazonDomain.FR),
    IT_RETAIL_GAMMA("it-pre-prod.amazon.com", AmazonDomain.IT),
    ES_RETAIL_GAMMA("es-pre-prod.amazon.com", AmazonDomain.ES),
    JP_RETAIL_GAMMA("jp-pre-prod.amazon.com", AmazonDomain.JP),
    BR_RETAIL_GAMMA("br-pre-prod.amazon.com", AmazonDomain.BR),
    IN_RETAIL_GAMMA("in-pre-prod.amazon.com", AmazonDomain.IN),
    AE_RETAIL_GAMMA("ae-pre-prod.amazon.com", AmazonDomain.AE),
    SA_RETAIL_GAMMA("sa-pre-prod.amazon.com", AmazonDomain.SA),
    EG_RETAIL_GAMMA("eg-pre-prod.amazon.com", AmazonDomain.EG),

    US_RETAIL_INTEG("development.amazon.com", AmazonDomain.US),
    US_RETAIL_SMILE_PROD("smile.amazon.com", AmazonDomain.US),
    UK_RETAIL_SMILE_PROD("smile.amazon.co.uk", AmazonDomain.UK),
    DE_RETAIL_SMILE_PROD("smile.amazon.de", AmazonDomain.DE)

    ;

    /**
     * HashMap for musicDomain value lookup, filled once when the enum is initialized.
     */
    private static final Map<String, MusicDomain> LOOKUP = new HashMap<String, MusicDomain>(MusicDomain.values().length);

    static {
        // add all instances of MusicDomain into the lookup map
        for (final MusicDomain domain : MusicDomain.values()) {
            // Keys are the exact host strings, so matching is case-sensitive. If two constants
            // were ever given the same value, the later one in declaration order would overwrite
            // the earlier one here, and the earlier one could no longer be found by lookup.
            LOOKUP.put(domain.getValue(), domain);
        }
    }

    /**
     * These fields are assigned only in the constructor and have no setters, so each constant
     * keeps the host and AmazonDomain it was declared with.
     */
    private String value;
    private AmazonDomain amazonDomain;

    public String getValue() {
        return value;
    }

    public AmazonDomain getAmazonDomain() {
        return amazonDomain;
    }

    private MusicDomain(String value, AmazonDomain amazonDomain) {
        this.value = value;
        this.amazonDomain = amazonDomain;
    }

    /**
     * The result is either an exact key match or the US fallback. A host that is not in the table,
     * one that differs only in letter case, or null all come back as US, because HashMap.get
     * returns null for each of them. A caller therefore cannot tell a real US host from a miss
     * without comparing getValue() with its input.
     */
    public static final MusicDomain lookupByMusicDomainValue(String musicDomain) {
        final MusicDomain domain = LOOKUP.get(musicDomain);
        if (domain == null) {
            return US;
        }
        return domain;
    }

    /**
     * Builds a new list on every call, with one entry per constant in declaration order. The
     * caller may change the list without affecting the enum or the lookup map.
     */
    public static List<String> getValues() {
        final List<String> domainNames = new ArrayList<>();
        for (MusicDomain domain : MusicDomain.values()) {
            domainNames.add(domain.value);
        }

        return domainNames;
    }

}
