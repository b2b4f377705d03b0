/*
 * Callers set fields through the chained setters, then call build once for each result type they
 * want. build combines content restrictions, the label and the document specs from
 * buildDocumentSpecifications, then either the page token or the page size. build does not reset
 * any state, so one configured builder can produce the specs for Catalog, Library and so on in
 * turn.
 */
package com.amazon.music.search;

import com.amazon.music.platform.model.ParentalControls;
import com.amazon.tenzing.textsearch.v1_1.AssetQuality;
import com.amazon.tenzing.textsearch.v1_1.ContentRestrictions;
import com.amazon.tenzing.textsearch.v1_1.DocumentSpecification;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the result specification of one search type ("album", "track", ...) for one result
 * type: its label, page size or page token, content restrictions and the document specifications
 * with their fields and filters. The document type is the collection prefix of the result type
 * joined to the search type, e.g. "catalog_album" or "library_track".
 */
public class SpecBuilder {
    /**
     * Pass this to the constructor so that every document spec starts with this one field.
     */
    public static final String[] DEFAULT_FIELDS_LIST = {"__default"};

    /**
     * Filter names added to every document spec when their flag is set; the explicit-language
     * filter comes first.
     */
    static final String EXPLICIT_LANGUAGE_FILTER = "explicitLanguageFilter";
    static final String CHILD_FRIENDLY_CONTENT_FILTER = "childFriendlyContentFilter";

    /**
     * Set once at construction, then copied into each document spec, so the list itself is never
     * changed.
     */
    private final List<String> mDefaultFields;
    /**
     * Keeps the order in which fields were added, with duplicates (by equals) dropped.
     */
    private final List<AdditionalFields> mAdditionalFields = new ArrayList<>();
    /**
     * Null means a single document type made from mSearchType.
     */
    private Map<String, AdditionalFields[]> mDocumentTypes = null;
    /**
     * Empty until withResultTypes is called; a result type not in the set gets no document specs.
     */
    private EnumSet<ResultType> mResultTypes = EnumSet.noneOf(ResultType.class);
    private String mSearchType;
    /**
     * Stays null until withPageSize is called. build sends it as max results only when there is no
     * page token.
     */
    private Integer mPageSize = null;
    private String mPageToken = null;
    private SearchContentTier mSearchContentTier = null;
    private List<String> mAssetQualities = null;
    /**
     * When set, the allowed parental controls say explicit language is not allowed.
     */
    private boolean mExplicitFilterEnabled = false;
    private boolean mExplicitLanguageFilter = false;
    private boolean mChildFriendlyContentFilter = false;

    public SpecBuilder() {
        this(new String[0]);
    }

    public SpecBuilder(final String[] defaultFields) {
        // The array is only read here and at the copy in buildDocumentSpecification.
        mDefaultFields = Arrays.asList(defaultFields);
    }

    /**
     * Label of the result of a search type for a result type, e.g. "album_catalog".
     */
    static String getResultLabel(final String searchType, final ResultType resultType) {
        // For example, "album" with Catalog gives "album_catalog", and "live_event" with LiveEvent
        // gives "live_event_liveevent".
        return searchType + "_" + resultType.name().toLowerCase();
    }

    public SpecBuilder withSearchType(final String searchType) {
        mSearchType = searchType;
        return this;
    }

    public SpecBuilder withResultTypes(final EnumSet<ResultType> resultTypes) {
        // The set is stored, not copied, so later changes by the caller show up in build. A null
        // set makes buildDocumentSpecifications throw.
        mResultTypes = resultTypes;
        return this;
    }

    public SpecBuilder withPageSize(final int pageSize) {
        mPageSize = pageSize;
        return this;
    }

    public SpecBuilder withPageToken(final String pageToken) {
        // A null or empty token counts as no token, so build falls back to the page size.
        mPageToken = pageToken;
        return this;
    }

    public SpecBuilder withSearchContentTier(final SearchContentTier searchContentTier) {
        mSearchContentTier = searchContentTier;
        return this;
    }

    public SpecBuilder withAssetQualities(final List<String> assetQualities) {
        mAssetQualities = assetQualities;
        return this;
    }

    public SpecBuilder withExplicitFilterEnabled(final boolean enabled) {
        mExplicitFilterEnabled = enabled;
        return this;
    }

    public SpecBuilder withExplicitLanguageFilter(final boolean enabled) {
        mExplicitLanguageFilter = enabled;
        return this;
    }

    public SpecBuilder withChildFriendlyContentFilter(final boolean enabled) {
        mChildFriendlyContentFilter = enabled;
        return this;
    }

    /**
     * Adds fields to those already asked for; a field asked for twice is sent once.
     */
    public SpecBuilder withAdditionalFields(final AdditionalFields... additionalFields) {
        // A null varargs array adds nothing, and a field already held is skipped, so repeated
        // calls build one ordered list.
        if (additionalFields != null) {
            for (final AdditionalFields field : additionalFields) {
                if (!mAdditionalFields.contains(field)) {
                    mAdditionalFields.add(field);
                }
            }
        }
        return this;
    }

    /**
     * Searches several document kinds of the search type at once (e.g. sports programs and
     * competitions), each with its own additional fields (null for none). Replaces any earlier
     * map.
     */
    public SpecBuilder withDocumentTypes(final Map<String, AdditionalFields[]> documentTypes) {
        // The copy keeps the caller's entry order and is not affected by later changes to their
        // map. A null map throws here.
        mDocumentTypes = new LinkedHashMap<>(documentTypes);
        return this;
    }

    /**
     * The document specifications for one result type, with no result-level settings.
     */
    public List<DocumentSpecification> buildDocumentSpecifications(final ResultType resultType) {
        final List<DocumentSpecification> specifications = new ArrayList<>();
        // The result spec from build still gets a label and restrictions, just no document specs.
        if (!mResultTypes.contains(resultType)) {
            return specifications;
        }
        if (mDocumentTypes != null) {
            for (final Map.Entry<String, AdditionalFields[]> entry : mDocumentTypes.entrySet()) {
                // Each entry gets the builder-wide fields plus its own. Duplicate names are
                // removed later by name.
                final List<AdditionalFields> fields = new ArrayList<>(mAdditionalFields);
                if (entry.getValue() != null) {
                    fields.addAll(Arrays.asList(entry.getValue()));
                }
                // The map key replaces mSearchType in the document type; for example, key
                // "program" with Sports gives "soccer_program".
                specifications.add(buildDocumentSpecification(
                        getDocumentType(entry.getKey(), resultType), fields, resultType));
            }
        } else {
            specifications.add(buildDocumentSpecification(
                    getDocumentType(mSearchType, resultType), mAdditionalFields, resultType));
        }
        return specifications;
    }

    /**
     * The result specification of the search type for one result type.
     */
    public ResultSpecification build(final ResultType resultType) {
        final ParentalControls allowedParentalControls = new ParentalControls();
        // Explicit language stays allowed unless withExplicitFilterEnabled(true) was called.
        allowedParentalControls.setHasExplicitLanguage(!mExplicitFilterEnabled);
        final ContentRestrictions.Builder contentRestrictions = ContentRestrictions.builder()
                .withAllowedParentalControls(allowedParentalControls);
        if (mSearchContentTier != null) {
            // Sends the enum constant's name, e.g. "PRIME".
            contentRestrictions.withContentTier(mSearchContentTier.toString());
        }
        // A null or empty list leaves asset quality out of the restrictions.
        if (mAssetQualities != null && !mAssetQualities.isEmpty()) {
            contentRestrictions.withAssetQuality(AssetQuality.builder().withQuality(mAssetQualities).build());
        }
        final ResultSpecification.Builder builder = ResultSpecification.builder()
                .withLabel(getResultLabel(mSearchType, resultType))
                .withContentRestrictions(contentRestrictions.build())
                .withDocumentSpecs(buildDocumentSpecifications(resultType));
        // The token wins over the page size; with token "abc" and size 20, only the token is sent.
        if (mPageToken != null && !mPageToken.isEmpty()) {
            builder.withPageToken(mPageToken);
        } else {
            builder.withMaxResults(mPageSize);
        }
        return builder.build();
    }

    private DocumentSpecification buildDocumentSpecification(final String documentType,
                                                             final List<AdditionalFields> additionalFields,
                                                             final ResultType resultType) {
        // Default fields come first, then the additional fields in the order they were added.
        final List<String> fields = new ArrayList<>(mDefaultFields);
        for (final AdditionalFields field : additionalFields) {
            final String name = getField(field, resultType);
            // Null or empty names are skipped, and a name already present is not added again. Two
            // additions that map to the same field name therefore add it once.
            if (name != null && !name.isEmpty() && !fields.contains(name)) {
                fields.add(name);
            }
        }
        final List<String> filters = new ArrayList<>();
        if (mExplicitLanguageFilter) {
            filters.add(EXPLICIT_LANGUAGE_FILTER);
        }
        if (mChildFriendlyContentFilter) {
            filters.add(CHILD_FRIENDLY_CONTENT_FILTER);
        }
        return DocumentSpecification.builder()
                .withType(documentType)
                .withFields(fields)
                .withFilters(filters)
                .build();
    }

    private static String getField(final AdditionalFields field, final ResultType resultType) {
        // Catalog and LiveEvent both fall through to the catalog field, and Sports uses the soccer
        // field.
        switch (resultType) {
            case Library:
                return field.getLibraryField();
            case Community:
                return field.getCommunityField();
            case Sports:
                return field.getSoccerField();
            case Podcast_Catalog:
                return field.getPodcastCatalogField();
            default:
                return field.getCatalogField();
        }
    }

    private static String getDocumentType(final String searchType, final ResultType resultType) {
        // For example, "episode" with Podcast_Catalog gives "catalog_podcast_episode". Both
        // Catalog and LiveEvent give "catalog_" plus the search type.
        switch (resultType) {
            case Library:
                return "library_" + searchType;
            case Community:
                return "community_" + searchType;
            case Sports:
                return "soccer_" + searchType;
            case Podcast_Catalog:
                return "catalog_podcast_" + searchType;
            default:
                return "catalog_" + searchType;
        }
    }
}
