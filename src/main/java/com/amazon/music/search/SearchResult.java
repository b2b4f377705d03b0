/*
 * Wraps the text-search responses for one query and turns them into typed pages for the client.
 * The constructor indexes every returned result by its label, records a spell correction per
 * request key, and builds the list of sections in the order the labels arrived. Each public getter
 * maps its request type to a label, and the shared getResults walks that label's hits through a
 * small creator callback that builds the item class. Labels missing from the responses give null
 * pages and null block references, not empty ones. State is filled only in the constructor; the
 * getters only read it.
 */
package com.amazon.music.search;

import com.amazon.music.platform.model.CatalogPodcastEpisode;
import com.amazon.music.platform.model.CatalogPodcastShow;
import com.amazon.music.platform.model.CatalogVideo;
import com.amazon.music.platform.model.CatalogVideoPlaylist;
import com.amazon.music.platform.model.Document;
import com.amazon.music.platform.model.LiveSportsCompetition;
import com.amazon.music.platform.model.LiveSportsProgram;
import com.amazon.tenzing.textsearch.v1_1.FeaturesResponse;
import com.amazon.tenzing.textsearch.v1_1.Hit;
import com.amazon.tenzing.textsearch.v1_1.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SearchResult {
    /**
     * Sections in display order: the spell-correction section first, then one entry per recognised
     * label in the order results appeared. The list is empty when the object is built with no
     * responses.
     */
    private final List<SectionType> catalogSectionOrder;
    /**
     * Raw results keyed by label; a later result with the same label replaces the earlier one.
     */
    private final Map<String, com.amazon.tenzing.textsearch.v1_1.SearchResult> mResults;
    /**
     * Spell corrections keyed by the request key paired with each response; values can be null.
     */
    private final Map<String, SpellCorrections> mSpellCorrections;

    /**
     * Callback that turns one hit, plus the content info shared by its label, into a typed item;
     * an implementation may return null for hits it does not handle.
     */
    private interface ResultCreator<TResultItem> {
        TResultItem create(Hit hit, Map<String, String> map);
    }

    /**
     * Empty result with no sections, no results and no spell corrections.
     */
    SearchResult() {
        this(null, null);
    }

    /**
     * responses and requestKeys are parallel lists, since the key for a response is read at the
     * same index. When responses is non-null, requestKeys must be non-null and at least as long.
     */
    SearchResult(List<SearchResponse> responses, List<String> requestKeys) {
        this.mResults = new HashMap();
        this.mSpellCorrections = new HashMap();
        this.catalogSectionOrder = new ArrayList();
        Set<String> availableCatalogResultLabelList = getAvailableCatalogTypes();
        if (responses != null) {
            // Added before any labelled section, so spell correction is listed first whenever
            // responses is non-null, even if no response carries a correction.
            this.catalogSectionOrder.add(SectionType.SPELL_CORRECTION_SECTION);
            for (SearchResponse response : responses) {
                for (com.amazon.tenzing.textsearch.v1_1.SearchResult result : response.getResults()) {
                    String resultLabel = result.getLabel();
                    this.mResults.put(resultLabel, result);
                    // Only labels in the known set get a section; other labels are still stored
                    // and can be read through their getter. The known set and fromResultLabel test
                    // the same thirteen labels, so the value added here is a section and not null.
                    // A label repeated across responses adds its section twice.
                    if (availableCatalogResultLabelList.contains(resultLabel)) {
                        this.catalogSectionOrder.add(SectionType.fromResultLabel(resultLabel));
                    }
                }
                // indexOf compares with equals, so if two responses are equal both take the key at
                // the first one's index, and the second's spell correction overwrites the first
                // under that key.
                String key = requestKeys.get(responses.indexOf(response));
                FeaturesResponse featuresResponse = response.getFeatures();
                // A response with no features or no spell correction stores null, so
                // getSpellCorrections returns null both for that key and for a key never seen.
                this.mSpellCorrections.put(key, (featuresResponse == null || featuresResponse.getSpellCorrection() == null) ? null : SpellCorrections.create(featuresResponse.getSpellCorrection()));
            }
        }
    }

    /**
     * Labels that earn a catalog section, in a new set on each call. Most are the Catalog variant,
     * podcasts use Podcast_Catalog, community playlists use Community, and sports, stations, top
     * hits and live events take no type.
     */
    static Set<String> getAvailableCatalogTypes() {
        Set<String> result = new HashSet();
        result.add(AlbumSearchRequest.Builder.getResultLabel(ResultType.Catalog));
        result.add(ArtistSearchRequest.Builder.getResultLabel(ResultType.Catalog));
        result.add(PlaylistSearchRequest.Builder.getResultLabel(ResultType.Catalog));
        result.add(SportsSearchRequest.Builder.getResultLabel());
        result.add(StationSearchRequest.Builder.getResultLabel());
        result.add(TrackSearchRequest.Builder.getResultLabel(ResultType.Catalog));
        result.add(VideoSearchRequest.Builder.getResultLabel(ResultType.Catalog));
        result.add(VideoPlaylistSearchRequest.Builder.getResultLabel(ResultType.Catalog));
        result.add(TopHitsSearchRequest.Builder.getResultLabel());
        result.add(PodcastShowSearchRequest.Builder.getResultLabel(ResultType.Podcast_Catalog));
        result.add(PodcastEpisodeSearchRequest.Builder.getResultLabel(ResultType.Podcast_Catalog));
        result.add(CommunityPlaylistSearchRequest.Builder.getResultLabel(ResultType.Community));
        result.add(LiveEventSearchRequest.Builder.getResultLabel());
        return result;
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes the list changes this
     * object's section order.
     */
    public List<SectionType> getCatalogSectionOrder() {
        return this.catalogSectionOrder;
    }

    static Map<String, String> getContentInfo(com.amazon.tenzing.textsearch.v1_1.SearchResult result) {
        return new HashMap();
    }

    /**
     * Returns null when no response carried the label, and an empty page when it did but had no
     * hits, so callers can tell the two apart. Items keep the hit order, and a creator that
     * returns null leaves a null entry in the list.
     */
    private <TResultItem extends ResultItem> PageResult<TResultItem> getResults(String resultLabel, ResultCreator<TResultItem> c) {
        if (!this.mResults.containsKey(resultLabel)) {
            return null;
        }
        List<TResultItem> objects = new LinkedList();
        com.amazon.tenzing.textsearch.v1_1.SearchResult physicalResult = this.mResults.get(resultLabel);
        // Looked up once per label and handed to the creator for every hit of that label.
        Map<String, String> contentInfo = getContentInfo(physicalResult);
        for (Hit hit : physicalResult.getHits()) {
            objects.add(c.create(hit, contentInfo));
        }
        // The total comes from the result's own count, not from objects.size(), so it can exceed
        // the items on this page, e.g. 20 items with a total of 350.
        return new PageResult(objects, physicalResult.getTotalHitCount().longValue());
    }

    public SpellCorrections getSpellCorrections(String searchTerm) {
        return this.mSpellCorrections.get(searchTerm);
    }

    /**
     * The label depends on resultType, so asking for a type whose results were not in the
     * responses returns null.
     */
    public PageResult<Album> getAlbums(ResultType resultType) {
        return getResults(AlbumSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<Album>() {
            public Album create(Hit hit, Map<String, String> contentInfo) {
                return new Album(hit, contentInfo);
            }
        });
    }

    public PageResult<Artist> getArtists(ResultType resultType) {
        return getResults(ArtistSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<Artist>() {
            public Artist create(Hit hit, Map<String, String> contentInfo) {
                return new Artist(hit, contentInfo);
            }
        });
    }

    public PageResult<Playlist> getPlaylists(ResultType resultType) {
        return getResults(PlaylistSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<Playlist>() {
            public Playlist create(Hit hit, Map<String, String> contentInfo) {
                return new Playlist(hit, contentInfo);
            }
        });
    }

    public PageResult<CommunityPlaylist> getCommunityPlaylists(ResultType resultType) {
        return getResults(CommunityPlaylistSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<CommunityPlaylist>() {
            public CommunityPlaylist create(Hit hit, Map<String, String> contentInfo) {
                return new CommunityPlaylist(hit, contentInfo);
            }
        });
    }

    /**
     * A hit whose document is neither a LiveSportsCompetition nor a LiveSportsProgram becomes a
     * null entry in the page.
     */
    public PageResult<SportsItem> getSports() {
        return getResults(SportsSearchRequest.Builder.getResultLabel(), new ResultCreator<SportsItem>() {
            public SportsItem create(Hit hit, Map<String, String> contentInfo) {
                Document document = hit.getDocument();
                if (document instanceof LiveSportsCompetition) {
                    return new Competition(hit, contentInfo);
                }
                if (document instanceof LiveSportsProgram) {
                    return new Program(hit, contentInfo);
                }
                return null;
            }
        });
    }

    public PageResult<Station> getStations() {
        return getResults(StationSearchRequest.Builder.getResultLabel(), new ResultCreator<Station>() {
            public Station create(Hit hit, Map<String, String> contentInfo) {
                return new Station(hit, contentInfo);
            }
        });
    }

    public PageResult<Track> getTracks(ResultType resultType) {
        return getResults(TrackSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<Track>() {
            public Track create(Hit hit, Map<String, String> contentInfo) {
                return new Track(hit, contentInfo);
            }
        });
    }

    public PageResult<Video> getVideos(ResultType resultType) {
        return getResults(VideoSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<Video>() {
            public Video create(Hit hit, Map<String, String> contentInfo) {
                return new Video(hit, contentInfo);
            }
        });
    }

    /**
     * Only CatalogVideoPlaylist documents are converted; any other document under this label gives
     * a null entry.
     */
    public PageResult<VideoPlaylist> getVideoPlaylists(ResultType resultType) {
        return getResults(VideoPlaylistSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<VideoPlaylist>() {
            public VideoPlaylist create(Hit hit, Map<String, String> contentInfo) {
                Document document = hit.getDocument();
                if (document instanceof CatalogVideoPlaylist) {
                    return new VideoPlaylist(hit, contentInfo);
                }
                return null;
            }
        });
    }

    public PageResult<PodcastShow> getPodcastShows(ResultType resultType) {
        return getResults(PodcastShowSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<PodcastShow>() {
            public PodcastShow create(Hit hit, Map<String, String> contentInfo) {
                return new PodcastShow(hit, contentInfo);
            }
        });
    }

    public PageResult<PodcastEpisode> getPodcastEpisodes(ResultType resultType) {
        return getResults(PodcastEpisodeSearchRequest.Builder.getResultLabel(resultType), new ResultCreator<PodcastEpisode>() {
            public PodcastEpisode create(Hit hit, Map<String, String> contentInfo) {
                return new PodcastEpisode(hit, contentInfo);
            }
        });
    }

    /**
     * Mixed page: each hit is matched by document class in the order below, the first match picks
     * the item type, and no match gives null. The order decides the result for a document that is
     * an instance of more than one checked class.
     */
    public PageResult<ResultItem> getTopHits() {
        return getResults(TopHitsSearchRequest.Builder.getResultLabel(), new ResultCreator<ResultItem>() {
            public ResultItem create(Hit hit, Map<String, String> contentInfo) {
                if (hit.getDocument() instanceof com.amazon.music.platform.model.Album) {
                    return new Album(hit, contentInfo);
                }
                if (hit.getDocument() instanceof com.amazon.music.platform.model.Artist) {
                    return new Artist(hit, contentInfo);
                }
                // Tested before the general playlist check, so a document that is both a community
                // playlist and a playlist becomes a CommunityPlaylist.
                if (hit.getDocument() instanceof com.amazon.music.platform.model.CommunityPlaylist) {
                    return new CommunityPlaylist(hit, contentInfo);
                }
                // A CatalogVideoPlaylist that is also a model Playlist is kept out of this branch
                // and falls through toward the VideoPlaylist branch below.
                if ((hit.getDocument() instanceof com.amazon.music.platform.model.Playlist) && !(hit.getDocument() instanceof CatalogVideoPlaylist)) {
                    return new Playlist(hit, contentInfo);
                }
                if (hit.getDocument() instanceof com.amazon.music.platform.model.Station) {
                    return new Station(hit, contentInfo);
                }
                if (hit.getDocument() instanceof com.amazon.music.platform.model.Track) {
                    return new Track(hit, contentInfo);
                }
                if (hit.getDocument() instanceof LiveSportsProgram) {
                    return new Program(hit, contentInfo);
                }
                if (hit.getDocument() instanceof LiveSportsCompetition) {
                    return new Competition(hit, contentInfo);
                }
                if (hit.getDocument() instanceof CatalogVideo) {
                    return new Video(hit, contentInfo);
                }
                if (hit.getDocument() instanceof CatalogVideoPlaylist) {
                    return new VideoPlaylist(hit, contentInfo);
                }
                if (hit.getDocument() instanceof CatalogPodcastShow) {
                    return new PodcastShow(hit, contentInfo);
                }
                if (hit.getDocument() instanceof CatalogPodcastEpisode) {
                    return new PodcastEpisode(hit, contentInfo);
                }
                if (hit.getDocument() instanceof com.amazon.music.platform.model.LiveEvent) {
                    return new LiveEvent(hit, contentInfo);
                }
                return null;
            }
        });
    }

    /**
     * Each block-reference getter resolves the same label as its page getter and returns null when
     * no response carried that label.
     */
    public String getArtistContainerBlockRef(ResultType resultType) {
        String resultLabel = ArtistSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getAlbumContainerBlockRef(ResultType resultType) {
        String resultLabel = AlbumSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getStationContainerBlockRef() {
        String resultLabel = StationSearchRequest.Builder.getResultLabel();
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getTrackContainerBlockRef(ResultType resultType) {
        String resultLabel = TrackSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getPlaylistContainerBlockRef(ResultType resultType) {
        String resultLabel = PlaylistSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getCommunityPlaylistContainerBlockRef(ResultType resultType) {
        String resultLabel = CommunityPlaylistSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getSportsContainerBlockRef() {
        String resultLabel = SportsSearchRequest.Builder.getResultLabel();
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getTopHitsContainerBlockRef() {
        String resultLabel = TopHitsSearchRequest.Builder.getResultLabel();
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getVideosContainerBlockRef(ResultType resultType) {
        String resultLabel = VideoSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getVideoPlaylistsContainerBlockRef(ResultType resultType) {
        String resultLabel = VideoPlaylistSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getPodcastShowsContainerBlockRef(ResultType resultType) {
        String resultLabel = PodcastShowSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    public String getPodcastEpisodesContainerBlockRef(ResultType resultType) {
        String resultLabel = PodcastEpisodeSearchRequest.Builder.getResultLabel(resultType);
        return this.mResults.containsKey(resultLabel) ? getContainerBlockRef(this.mResults.get(resultLabel)) : null;
    }

    /**
     * Null-safe read of the block reference stored on a raw result.
     */
    private String getContainerBlockRef(com.amazon.tenzing.textsearch.v1_1.SearchResult searchResult) {
        if (searchResult == null) {
            return null;
        }
        return searchResult.getBlockRef();
    }
}
