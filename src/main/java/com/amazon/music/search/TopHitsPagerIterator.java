/*
 * Pages mixed top-hits results. Each hit's document is mapped to the matching ResultItem wrapper
 * by checking its concrete platform model type in a fixed order. The covered types are artist,
 * album, playlist, station and track, sports program and competition, and podcast show and
 * episode. Any other document type raises UnsupportedOperationException instead of being skipped.
 */
package com.amazon.music.search;

import com.amazon.music.platform.model.CatalogPodcastEpisode;
import com.amazon.music.platform.model.CatalogPodcastShow;
import com.amazon.music.platform.model.LiveSportsCompetition;
import com.amazon.music.platform.model.LiveSportsProgram;
import com.amazon.tenzing.textsearch.v1_1.Hit;
import com.amazon.tenzing.textsearch.v1_1.ResultSpecification;

import java.util.Map;

final class TopHitsPagerIterator extends ResultItemPagerIterator<ResultItem> {

	TopHitsPagerIterator(SearchService searchService,
            com.amazon.tenzing.textsearch.v1_1.SearchRequest searchRequest,
            ResultSpecification resultSpecification) {
        super(searchService, searchRequest, resultSpecification);
    }

    /**
     * The checks run in order and the first match wins. The music models are named in full because
     * this package's wrapper classes Artist, Album, Playlist, Station and Track share their simple
     * names.
     */
    @Override
    protected ResultItem getResultItem(Hit hit, Map<String, String> contentInfo) {
        if (hit.getDocument() instanceof com.amazon.music.platform.model.Artist) {
            return new Artist(hit, contentInfo);
        } else if (hit.getDocument() instanceof com.amazon.music.platform.model.Album) {
            return new Album(hit, contentInfo);
        } else if (hit.getDocument() instanceof com.amazon.music.platform.model.Playlist) {
            return new Playlist(hit, contentInfo);
        } else if (hit.getDocument() instanceof com.amazon.music.platform.model.Station) {
            return new Station(hit, contentInfo);
        } else if (hit.getDocument() instanceof com.amazon.music.platform.model.Track) {
            return new Track(hit, contentInfo);
        } else if (hit.getDocument() instanceof LiveSportsProgram) {
			return new Program(hit, contentInfo);
		} else if (hit.getDocument() instanceof LiveSportsCompetition) {
			return new Competition(hit, contentInfo);
		} else if (hit.getDocument() instanceof CatalogPodcastShow) {
			return new PodcastShow(hit, contentInfo);
		} else if (hit.getDocument() instanceof CatalogPodcastEpisode) {
			return new PodcastEpisode(hit, contentInfo);
		}
        // An unmapped type ends the mapping with an exception that names the document's simple
        // class name. Any new document kind added to the top-hits specification needs its own
        // branch above.
        throw new UnsupportedOperationException("Unrecognized Tenzing document type: " +
                                                hit.getDocument().getClass().getSimpleName());
    }

	/**
	 * This override only delegates, so paging ends exactly when the inherited iterator says it
	 * does.
	 */
	@Override
	public boolean hasNext() {
    	return super.hasNext();
	}
}
