/*
 * Pages sports search hits and turns each hit into a Competition or a Program item. The choice
 * depends on the concrete platform document type behind the hit.
 */
package com.amazon.music.search;

import com.amazon.music.platform.model.Document;
import com.amazon.music.platform.model.LiveSportsCompetition;
import com.amazon.music.platform.model.LiveSportsProgram;
import com.amazon.tenzing.textsearch.v1_1.Hit;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.Map;

final class SportsPagerIterator extends ResultItemPagerIterator<SportsItem> {

    SportsPagerIterator(SearchService searchService,
            com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest,
            ResultSpecification resultSpecification) {
        super(searchService, searchRequest, resultSpecification);
    }

    /**
     * A document that is neither LiveSportsCompetition nor LiveSportsProgram maps to null instead
     * of throwing. TopHitsPagerIterator throws in the same situation.
     */
    @Override
    protected SportsItem getResultItem(Hit hit, Map<String, String> contentInfo) {
        final Document document = hit.getDocument();
        if (document instanceof LiveSportsCompetition) {
            return new Competition(hit, contentInfo);
        } else if (document instanceof LiveSportsProgram) {
            return new Program(hit, contentInfo);
        }
        return null;
    }
}
