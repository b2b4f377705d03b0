/*
 * Base for search requests that ask the text-search service for one kind of result. Its builder
 * keeps a SpecBuilder set up in the constructor with the result type, search type and explicit
 * filter, and forwards filter, page token and field options to it as the caller chains calls.
 * build() then copies page size, content tier and asset qualities into the spec, wraps it in one
 * service request with the query, features and metadata, and hands the list to the subclass's
 * create.
 */
package com.amazon.music.search;

import com.amazon.tenzing.textsearch.v1_1.FeaturesRequest;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

public abstract class SingleSearchRequest<TResultItem extends ResultItem> extends SearchRequest<TResultItem> implements SeeMoreRequest<TResultItem> {

    public static abstract class Builder<TBuilder extends Builder, TResultItem extends ResultItem, TSearchRequest extends SingleSearchRequest<TResultItem>, TAdditionalFields extends AdditionalFields> extends com.amazon.music.search.SearchRequest.Builder<TBuilder, TResultItem, TSearchRequest> {
        /**
         * Holds all result-spec options until build(); the same instance is reused if build() is
         * called more than once.
         */
        private final SpecBuilder mBuilder;
        private final ResultType mResultType;

        /**
         * Called from the constructor, so an override runs before subclass fields are set and must
         * not rely on them.
         */
        protected SpecBuilder createSpecBuilder() {
            return new SpecBuilder(SpecBuilder.DEFAULT_FIELDS_LIST).withExplicitFilterEnabled(isExplicitFilterEnabled());
        }

        public SpecBuilder getSpecBuilder() {
            return this.mBuilder;
        }

        public Builder(String term, ResultType resultType, String searchType) {
            super(term);
            this.mBuilder = createSpecBuilder();
            this.mBuilder.withResultTypes(EnumSet.of(resultType)).withSearchType(searchType);
            // Spell corrections are on by default for each request built through this constructor.
            enableSpellCorrections();
            this.mResultType = resultType;
        }

        public TBuilder withAdditionalFields(TAdditionalFields... additionalFields) {
            this.mBuilder.withAdditionalFields(additionalFields);
            return (TBuilder) this;
        }

        public TBuilder withSpellCorrections(SpellCorrections spellCorrections) {
            super.withSpellCorrections(spellCorrections);
            return (TBuilder) this;
        }

        public TBuilder withPageToken(String pageToken) {
            this.mBuilder.withPageToken(pageToken);
            return (TBuilder) this;
        }

        public TBuilder withChildFriendlyContentFilter(boolean enabled) {
            this.mBuilder.withChildFriendlyContentFilter(enabled);
            return (TBuilder) this;
        }

        public TBuilder withExplicitLanguageFilter(boolean enabled) {
            this.mBuilder.withExplicitLanguageFilter(enabled);
            return (TBuilder) this;
        }

        /**
         * One spec for the builder's result type; subclasses can override this to return more
         * specs or none.
         */
        protected List<ResultSpecification> buildSpecs(ResultType resultType) {
            return Arrays.asList(new ResultSpecification[]{this.mBuilder.build(resultType)});
        }

        public TSearchRequest build() {
            this.mBuilder.withPageSize(getPageSize());
            this.mBuilder.withSearchContentTier(getSearchContentTier());
            this.mBuilder.withAssetQualities(getAssetQualities());
            List<ResultSpecification> specs = buildSpecs(this.mResultType);
            List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests = new LinkedList();
            FeaturesRequest.Builder featuresBuilder = getFeatureBuilder();
            // With no specs, no service request is added and create receives an empty list, which
            // SearchService would answer with an empty response.
            if (!specs.isEmpty()) {
                requests.add(com.amazon.tenzing.textsearch.v1_1.SearchRequest.builder().withQuery(getTerm()).withFeatures(featuresBuilder.build()).withResultSpecs(specs).withQueryMetadata(getQueryMetadata()).build());
            }
            return create(requests, getPagerCreator(), getTerm());
        }
    }

    SingleSearchRequest(List<com.amazon.tenzing.textsearch.v1_1.SearchRequest> requests, SearchRequest.Builder.PagerCreator<TResultItem> pagerCreator, String term) {
        super(requests, pagerCreator, term);
    }
}
