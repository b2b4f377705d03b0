package com.amazon.podcast.views.ptcTemplate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * {@link androidx.fragment.app.FragmentPagerAdapter} implementation
 * that helps to swipe through shards inside a {@link PTCTemplate}
 */
final class PTCPagerAdapter extends FragmentPagerAdapter {

    /**
     * Supplies both the fragments and the page count, so this adapter never creates fragments
     * itself.
     */
    private final PTCShardsHolder shardsHolder;

    /**
     * Public constructor
     * @param fm fragment manager
     * @param shardsHolder ptc shards holder
     */
    public PTCPagerAdapter(final FragmentManager fm, final PTCShardsHolder shardsHolder) {
        super(fm);
        this.shardsHolder = shardsHolder;
    }

    /**
     * @param position position of the shard in the list
     * @return {@link Fragment} at given position
     */
    @Override
    public Fragment getItem(final int position) {
        // The holder builds every fragment up front, so each position always maps to the same
        // instance.
        return shardsHolder.fragment(position);
    }

    /**
     * @return number of {@link Shard} items inside the {@link PTCTemplate}
     */
    @Override
    public int getCount() {
        // Equals the fragment count, since the holder builds exactly one fragment per shard.
        return shardsHolder.count();
    }

}
