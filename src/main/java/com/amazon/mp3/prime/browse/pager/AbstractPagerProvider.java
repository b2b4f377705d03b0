/*
 * Holds the rank type, data type and refinement id that each pager provider is built with, and
 * builds from them the store browse request that the browse providers pass to their client.
 * Subclasses set the three fields through the constructor, and the getters report the first two.
 * createRequest converts the rank through convertToRankType and adds the content selection, device
 * id and type, and locale. It then applies the refinement, the explicit-language flag and, for
 * child users, an identity token.
 */
package com.amazon.mp3.prime.browse.pager;

import android.content.Context;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.account.credentials.AccountCredentialStorage;
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.music.browse.BrowseContentSelector;
import com.amazon.music.browse.BrowseItemRequest;
import com.amazon.music.browse.RankType;

/**
 * Abstract class with some of the PagerProvider methods defined in a common way for all PagerProvider implementations
 */
public abstract class AbstractPagerProvider<T> implements PagerProvider<T> {
    protected PaginatedRankType mRankType;
    protected PaginatedDataType mDataType;
    protected String mRefinementId;

    protected AbstractPagerProvider(PaginatedRankType rankType, PaginatedDataType dataType, String refinementID) {
        mRankType = rankType;
        mDataType = dataType;
        mRefinementId = refinementID;
    }

    @Override
    public PaginatedRankType getRankType() {
        return mRankType;
    }

    @Override
    public PaginatedDataType getDataType() {
        return mDataType;
    }

    /**
     * Converts mRankType to a RankType
     *
     * @return a RankType
     */
    protected RankType convertToRankType() {
        // Only four of the seven PaginatedRankType values map here; RELEVANCE, RECOMMENDED and
        // SIMILAR reach the default and throw, so createRequest works only for providers built
        // with one of these four.
        switch (mRankType) {
            case TOP_SELLERS:
                return RankType.TOP_SELLERS;
            case POPULAR:
                return RankType.POPULAR;
            case NEWLY_ADDED:
                return RankType.NEWLY_ADDED;
            case NEWLY_RELEASED:
                return RankType.NEWLY_RELEASED;
            default:
                throw new IllegalArgumentException(
                        "Illegal PaginatedRankType: " + mRankType.getValue());
        }
    }

    protected BrowseItemRequest createRequest(Context context) {
        BrowseContentSelector browseContentSelection = new BrowseContentSelectionProvider().getBrowseContentSelection(context);
        BrowseItemRequest request = new BrowseItemRequest(convertToRankType(),
                20,
                browseContentSelection,
                AccountCredentialStorage.get().getDeviceId(),
                AccountCredentialStorage.get().getDeviceType(),
                AmazonApplication.getLocale().toString());
        // "empty_filter" marks no refinement, so the request keeps none; comparing from the
        // literal side means a null id does not throw here.
        if (!"empty_filter".equals(mRefinementId)) {
            request.setRefinement(mRefinementId);
        }
        request.setExplicitFilterEnabled(AmazonApplication.getCapabilities().isExplicitLanguageFilterEnabled());

        ChildUserUtil childUserUtil = ChildUserUtil.INSTANCE;
        if (childUserUtil.isChildUser(context)) {
            request.setMusicRequestIdentityContextToken(childUserUtil.getMusicRequestIdentityContextToken(context));
        }
        return request;
    }
}
