/*
 * Supplies pages of recommended albums for one widget from the recommendation service. The rank is
 * fixed to RECOMMENDED and the refinement to "empty_filter". On each call, createPager builds a
 * fresh BrowseRequest from the recommendations content selection, the device id and type, the
 * explicit-language flag and, for child users, an identity token. It then passes the widget id as
 * page options.
 */
package com.amazon.mp3.prime.browse.pager;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.prime.browse.RecommendationsFactory;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.music.pager.Pager;
import com.amazon.music.recommendation.BrowseRequest;
import com.amazon.music.recommendation.RecommendationRequestPageOptions;
import com.amazon.music.recommendation.RecommendationsContentSelector;
import com.amazon.music.recommendation.rx.RxRecommendation;
import com.amazon.music.storeservice.model.RecommendedAlbumItem;

import java.util.List;

/**
 * Creates paging for recommended albums requests from store service
 */
public class RecommendedAlbumPagerProvider extends AbstractPagerProvider<RecommendedAlbumItem> {
    /**
     * Sent as page options with every pager this provider creates.
     */
    private final String mWidgetId;

    public RecommendedAlbumPagerProvider(String widgetId) {
        // RECOMMENDED is not mapped by convertToRankType, so this class builds its own request in
        // createPager instead of calling the inherited createRequest.
        super(PaginatedRankType.RECOMMENDED, PaginatedDataType.ALBUM, "empty_filter");
        mWidgetId = widgetId;
    }

    @Override
    public Pager<List<RecommendedAlbumItem>> createPager(Context context) {
        RxRecommendation rxRecommendation = RecommendationsFactory.createRxBrowseRecommendation(context);
        RecommendationsContentSelector recommendationsContentSelection = new BrowseContentSelectionProvider().getRecommendationsContentSelection(context);
        BrowseRequest request = new BrowseRequest(20, recommendationsContentSelection, AccountCredentialStorage.get().getDeviceId(), AccountCredentialStorage.get().getDeviceType())
                .setExplicitFilterEnabled(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled());
        ChildUserUtil childUserUtil = ChildUserUtil.INSTANCE;
        // Other users get a request with no identity token.
        if (childUserUtil.isChildUser(context)) {
            request.setMusicRequestIdentityContextToken(childUserUtil.getMusicRequestIdentityContextToken(context));
        }
        return rxRecommendation.getBrowseAlbums(request, new RecommendationRequestPageOptions(mWidgetId));
    }
}
