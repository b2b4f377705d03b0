/*
 * Feeds the ViewPager with the fragments, page count and tab titles held by a ChromeShardsHolder.
 * A null holder yields zero pages, null items and empty titles.
 */
package com.amazon.podcast.views.chromeTemplate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

final class ViewPagerAdapter extends FragmentPagerAdapter {
    private final ChromeShardsHolder shardsHolder;

    public ViewPagerAdapter(final FragmentManager fm, final ChromeShardsHolder shardsHolder) {
        super(fm);
        this.shardsHolder = shardsHolder;
    }

    /**
     * FragmentPagerAdapter asks for an item only when no fragment for that position is attached
     * yet. It receives the holder's prebuilt fragment instead of a new one, so the fragment keeps
     * the template and owner id it was given.
     */
    @Override
    public Fragment getItem(final int position) {
        if (shardsHolder == null) {
            return null;
        }
        return shardsHolder.fragment(position);
    }

    @Override
    public int getCount() {
        if (shardsHolder == null) {
            return 0;
        }
        return shardsHolder.count();
    }

    /**
     * Tab titles are the shard headers at the same positions.
     */
    @Override
    public CharSequence getPageTitle(final int position) {
        if (shardsHolder == null) {
            return "";
        }
        return shardsHolder.shardText(position);
    }

    @Override
    public int getItemPosition(final Object object) {
        // Treats every page as changed so pages are re-created when the data set changes
        return POSITION_NONE;
    }
}
