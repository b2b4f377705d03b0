package com.amazon.mp3.catalog.fragment.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.amazon.mp3.catalog.fragment.BrowseHomeBrushFragment;

public class BrushPageScrollHelper {
    /*
     * Remembers the scrolling position of a page inside BrowseHomeBrushFragment.
     */
    private static final String TAG = "BrushPageScrollHelper";

    private Context context;

    /**
     * The constructor prefixes the page ID. Page "home" gives
     * "homeBrushPageScrollHelper_scroll_position", so each page keeps its own entry in one shared
     * file.
     */
    private String pagePositionKey = TAG + "_scroll_position";

    private String pageOffsetKey = TAG + "_scroll_top_offset";

    /**
     * Create a BrushPageScrollHelper to save scroll position for given page identified by page ID.
     * @param context
     * @param pageId
     */
    public BrushPageScrollHelper(Context context, @NonNull String pageId) {
        this.context = context;
        this.pagePositionKey = pageId + pagePositionKey;
        this.pageOffsetKey = pageId + pageOffsetKey;
    }

    /**
     * Save current scroll position and scroll top offset.
     * @param currentPosition
     * @param topOffset
     */
    public void saveCurrentScrollPostition(int currentPosition, int topOffset) {
        // Every page writes to a single preferences file named after BrowseHomeBrushFragment, and
        // mode 0 is MODE_PRIVATE. The two values go in separate edits, so each is applied on its
        // own.
        SharedPreferences prefs = context.getSharedPreferences(BrowseHomeBrushFragment.class.getSimpleName(), 0);
        prefs.edit().putInt(pagePositionKey, currentPosition).apply();
        prefs.edit().putInt(pageOffsetKey, topOffset).apply();
    }

    /**
     * reset scroll position.
     */
    public void reset() {
        saveCurrentScrollPostition(0, 0);
    }

    /**
     * Retrieve last scroll position and scroll top offset.
     * @return Pair
     */
    public Pair<Integer, Integer> getLastScrollPosition() {
        SharedPreferences prefs = context.getSharedPreferences(
                BrowseHomeBrushFragment.class.getSimpleName(), 0
        );
        // Both values are 0 when nothing was saved, the same as after reset().
        return new Pair<>(prefs.getInt(pagePositionKey, 0), prefs.getInt(pageOffsetKey, 0));
    }

    /**
     * Calculate the top location of the child at the given index, minus the largest top inset
     * added by the item decorations.
     * @param recyclerView
     * @param currentIndex
     * @return top pixel where you want to scroll to
     */
    public static int getTopScrollOffset(RecyclerView recyclerView, int currentIndex){
        if(recyclerView == null){
            return 0;
        }

        // getChildAt counts attached child views, not adapter positions. An index past the
        // attached children gives null and a result of 0.
        View itemView = recyclerView.getChildAt(currentIndex);
        if(itemView == null){
            return 0;
        }

        Rect outRect = new Rect();
        int top = itemView.getTop();
        RecyclerView.State state = new RecyclerView.State();
        int maxExtraInset = 0;
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            RecyclerView.ItemDecoration itemDecoration = recyclerView.getItemDecorationAt(i);
            itemDecoration.getItemOffsets(outRect, itemView, recyclerView, state);
            maxExtraInset = Math.max(maxExtraInset, outRect.top);
            // Only top is cleared. This stops a decoration that leaves top unset from inheriting
            // the previous decoration's value.
            outRect.top = 0;
        }

        // For a child top of 120 and decoration top insets of 16 and 24, the result is 120 - 24 =
        // 96.
        return top - maxExtraInset;
    }
}
