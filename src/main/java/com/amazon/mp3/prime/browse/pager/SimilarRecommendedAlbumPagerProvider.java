/*
 * Supplies pages of albums similar to one item, named by the stored asin, from the recommendation
 * service. The rank is fixed to SIMILAR and the refinement to "empty_filter". On each call,
 * createPager builds a fresh SimilarityRequest from the asin, the recommendations content
 * selection, the device id and type, the explicit-language flag and, for child users, an identity
 * token. It hands that request to getSimilarityAlbums with no page options.
 */
package com.amazon.mp3.prime.browse.pager;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.prime.browse.RecommendationsFactory;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.music.pager.Pager;
import com.amazon.music.recommendation.RecommendationsContentSelector;
import com.amazon.music.recommendation.SimilarityRequest;
import com.amazon.music.recommendation.rx.RxRecommendation;
import com.amazon.music.storeservice.model.RecommendedAlbumItem;

import java.util.List;

/**
 * Creates paging for similar recommended albums requests from store service
 */
public class SimilarRecommendedAlbumPagerProvider extends AbstractPagerProvider<RecommendedAlbumItem> {

    private final String mAsin;

    public SimilarRecommendedAlbumPagerProvider(String asin) {
        // SIMILAR is not mapped by convertToRankType, so the inherited createRequest would throw;
        // createPager builds its own request instead.
        super(PaginatedRankType.SIMILAR, PaginatedDataType.ALBUM, "empty_filter");
        mAsin = asin;
    }

    @Override
    public Pager<List<RecommendedAlbumItem>> createPager(Context context) {
        RxRecommendation rxRecommendation = RecommendationsFactory.createRxBrowseRecommendation(context);
        RecommendationsContentSelector recommendationsContentSelection = new BrowseContentSelectionProvider().getRecommendationsContentSelection(context);
        SimilarityRequest request = new SimilarityRequest(20, mAsin, recommendationsContentSelection, AccountCredentialStorage.get().getDeviceId(), AccountCredentialStorage.get().getDeviceType())
                .setExplicitFilterEnabled(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled());
        ChildUserUtil childUserUtil = ChildUserUtil.INSTANCE;
        // Other users get a request with no identity token.
        if (childUserUtil.isChildUser(context)) {
            request.setMusicRequestIdentityContextToken(childUserUtil.getMusicRequestIdentityContextToken(context));
        }
        return rxRecommendation.getSimilarityAlbums(request);
    }
}
