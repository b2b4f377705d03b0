package com.amazon.mp3.card.prime;

import com.amazon.mp3.activity.BaseActivity;
import com.amazon.mp3.card.Card;
import com.amazon.mp3.library.dialog.NetworkErrorDialog;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.music.events.UserInteractionAppEvent;
import com.amazon.music.events.types.EntityIdType;
import com.amazon.music.events.types.InteractionType;
import com.amazon.music.find.model.search.SearchItem;

import java.util.List;
import java.util.Map;

/**
 * This is a generic prime card manager that performs the navigation actions on user click.
 * <T> The prime model that supports nav data and item info.
 */
public abstract class AbstractPrimeItemCardManager <T extends SearchItem & CatalogContent> implements Card.OnItemClickListener<T>, ContentAccessUtil.CatalogActionListener<T> {
    /**
     * Sends item clicks to handleOnClick, either directly or after a catalog access check.
     */
    private final NetworkErrorDialog.INetworkErrorDialogHandler mNetworkErrorDialogHandler;
    protected final BaseActivity mActivity;
    private final String mPageType;
    /**
     * The list is kept by reference and sent with every click metric.
     */
    private List<Map<String, String>> mContentInfo;

    public AbstractPrimeItemCardManager(final BaseActivity activity,
                                        final NetworkErrorDialog.INetworkErrorDialogHandler networkErrorDialogHandler,
                                        List<Map<String, String>> contentInfo,
                                        String pageType) {
        mActivity = activity;
        mNetworkErrorDialogHandler = networkErrorDialogHandler;
        mContentInfo = contentInfo;
        mPageType = pageType;
    }

    @Override
    public void onItemClick(T t) {
        // When detail view is not allowed, a STREAM access check runs first. Its result comes back
        // through continueCatalogAction, because this object is the listener.
        if (canViewItemDetail()) {
            handleOnClick(t);
        } else {
            ContentAccessUtil.checkCanContinueCatalogAction(mActivity, t, ContentAccessUtil.ContentAccessOperation.STREAM, this);
        }
    }

    @Override
    public void continueCatalogAction(T t, boolean canContinue) {
        // If access is refused, the click does nothing.
        if (canContinue) {
            handleOnClick(t);
        }
    }

    /**
     * Publishes a TAP event. It uses the pageType passed in, not mPageType.
     */
    public void sendUiClickMetric(final String element, final String entityId,final EntityIdType entityIdType,final String pageType) {
        UserInteractionAppEvent.builder(element)
                .withEntityId(entityId)
                .withEntityIdType(entityIdType)
                .withPageType(pageType)
                .withInteractionType(InteractionType.TAP)
                .withContentInfo(mContentInfo).publish();
    }

    public String getPageType() {
        return mPageType;
    }

    /**
     * Whether the user can navigate to view detail for the item
     */
    protected abstract boolean canViewItemDetail();

    /**
     * The handler performing the navigation for the click operation
     * @param t the clicked item
     */
    protected abstract void handleOnClick(T t);
}
