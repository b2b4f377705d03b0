/*
 * Turns /iam/campaigns links into an IamDestination. The campaign id comes from the segment after
 * campaigns, and the category from a query value, alongside ref and tag.
 */
package com.amazon.music.destination.parser;

import android.net.Uri;

import com.amazon.music.destination.IamDestination;
import com.amazon.music.destination.core.DeeplinkParser;

public class IamDeeplinkParser implements DeeplinkParser<IamDestination> {
    private static final String CAMPAIGNS_PATH_SEGMENT = "campaigns";
    private static final String CATEGORY_QUERY_SEGMENT = "category";
    private static final String IAM_PATH_SEGMENT = "iam";

    @Override
    public IamDestination parse(final Uri uri) {
        final String campaignId = ParserUtil.findSegmentAfter(uri, CAMPAIGNS_PATH_SEGMENT);
        // This is read directly from Android's Uri, which yields null when no category parameter
        // is present.
        final String category = uri.getQueryParameter(CATEGORY_QUERY_SEGMENT);

        return new IamDestination(
                ParserUtil.getRefQueryParam(uri),
                ParserUtil.getTagQueryParam(uri),
                false,
                campaignId,
                category
        );
    }

    @Override
    public String getUrlRegex() {
        // The optional part is one segment of word characters or hyphens, followed by an optional
        // query. For example, /iam/campaigns/spring-sale?category=promo fits, as does the bare
        // /iam/campaigns.
        return "/" + IAM_PATH_SEGMENT + "/" + CAMPAIGNS_PATH_SEGMENT + ParserUtil.optional("/[-\\w]+(\\?.+)?");
    }

}
