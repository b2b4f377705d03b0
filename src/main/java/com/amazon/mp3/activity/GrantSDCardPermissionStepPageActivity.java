/*
 * Walks the user through a four-page illustrated hint pager, then opens the system folder picker
 * so they can grant lasting read and write access to an SD card folder tree. The next button moves
 * one page at a time until the last page, where it opens the picker instead; the skip button opens
 * the picker at once. When the picker returns OK with a URI that SDCardUtil.isSDCardRootUri
 * accepts, the grant is persisted through the content resolver, and after any activity result the
 * activity finishes. A page transformer fades the hint text and holds it in place while pages are
 * swiped.
 */
package com.amazon.mp3.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.library.provider.source.local.SDCardUtil;
import com.amazon.mp3.util.UniqueCodeUtil;
import com.google.android.material.tabs.TabLayout;

public class GrantSDCardPermissionStepPageActivity extends AppCompatActivity {

    private Button nextButton;
    private Button skipButton;
    private ViewPager mHintViewPager;

    /**
     * Static, so it is fixed once the class loads; onActivityResult compares against it to
     * recognise the folder-picker result.
     */
    private static final int SDCARD_WRITE_REQUEST_CODE = UniqueCodeUtil.nextUniqueCode();

    public void performFolderChoose() {
        // ACTION_OPEN_DOCUMENT_TREE asks the user to pick a directory; no start location is set
        // here.
        final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        startActivityForResult(intent, SDCARD_WRITE_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker or another request code skips the grant but still reaches finish()
        // below. With RESULT_OK the returned intent is read directly.
        if (requestCode == SDCARD_WRITE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final Uri treeUri = data.getData();

            // Only a URI that SDCardUtil confirms as an SD card root is persisted; choosing a
            // subfolder or another volume grants nothing and the screen still closes.
            if (treeUri != null && SDCardUtil.isSDCardRootUri(treeUri)) {
                // A persistable URI grant outlasts this process and device restarts, and both read
                // and write flags are requested together.
                getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
        }

        // Runs for every result, so this screen always closes after the picker returns.
        finish();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_grant_sdcard_permission_step_page);

        skipButton = (Button)findViewById(R.id.skip_button);
        nextButton = (Button)findViewById(R.id.next_button);
        mHintViewPager = (ViewPager)findViewById(R.id.hint_view_pager);

        TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_dots);
        // autoRefresh is true, so the dot tabs rebuild when the adapter is set on the next lines,
        // even though no adapter exists yet at this point.
        tabLayout.setupWithViewPager(mHintViewPager, true);

        final HintPagerAdapter mHintPagerAdapter = new HintPagerAdapter(this);
        mHintViewPager.setAdapter(mHintPagerAdapter);

        mHintViewPager.setCurrentItem(0);
        // With four pages the limit is 3, which keeps every page attached, so pages are not
        // destroyed and re-inflated while the user swipes back and forth.
        mHintViewPager.setOffscreenPageLimit(mHintPagerAdapter.getCount() - 1);

        skipButton.setOnClickListener(view -> performFolderChoose());
        // setCurrentItem(0) ran before the page listener was added, so no onPageSelected has fired
        // yet; this first listener therefore hard-codes a jump to page 1 until the listener below
        // replaces it.
        nextButton.setOnClickListener(view -> mHintViewPager.setCurrentItem(1, true));

        mHintViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // With four pages, positions 0, 1 and 2 make next go to position + 1, while
                // position 3 makes it open the picker; swiping back from 3 to 2 restores the
                // advancing listener.
                if (position == mHintPagerAdapter.getCount()-1) {
                    nextButton.setOnClickListener(view -> performFolderChoose());
                } else {
                    nextButton.setOnClickListener(view -> mHintViewPager.setCurrentItem(position + 1, true));
                }
            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset,
                    final int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });
        mHintViewPager.setPageTransformer(false, new HintViewPagerTransformer());
    }

    /**
     * Serves one page per entry of two parallel arrays; both arrays must stay the same length,
     * because getCount reads only the image array while instantiateItem indexes both.
     */
    class HintPagerAdapter extends PagerAdapter {

        private Context mContext;
        private LayoutInflater mLayoutInflater;
        private int[] mImageResources;
        private int[] mTextResources;

        HintPagerAdapter(final Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            mImageResources = new int[]{
                    R.drawable.hint_step1,
                    R.drawable.hint_step2,
                    R.drawable.hint_step3,
                    R.drawable.hint_step4
            };

            mTextResources = new int[]{
                    R.string.sdcard_storage_permission_activity_hint_1,
                    R.string.sdcard_storage_permission_activity_hint_2,
                    R.string.sdcard_storage_permission_activity_hint_3,
                    R.string.sdcard_storage_permission_activity_hint_4
            };
        }

        @Override
        public int getCount() {
            return mImageResources.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
            // instantiateItem returns the page view itself as its key object, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // attachToRoot is false because with true inflate would return the container rather
            // than the page; the page is added by hand below and returned as the key.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item_grant_sdcard_permission, container, false);

            ImageView imageView = (ImageView)itemView.findViewById(R.id.hint_step_page_image_view);
            TextView textView = (TextView)itemView.findViewById(R.id.hint_step_page_text_view);
            imageView.setImageResource(mImageResources[position]);
            textView.setText(mTextResources[position]);

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(final ViewGroup collection, final int position, final Object view) {
            // The object here is the page view that instantiateItem returned, so it can be removed
            // directly.
            collection.removeView((View) view);
        }
    }

    private class HintViewPagerTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(@NonNull View view, float position) {
            // Every page comes from the same item layout, so this text view is expected on each
            // page.
            View textView = view.findViewById(R.id.hint_step_page_text_view);

            int pageWidth = view.getWidth();

            // position is 0 for the centred page and -1 or 1 one full page width away; at or
            // beyond that the text is fully transparent.
            if (position <= -1 || position >= 1) {
                textView.setTranslationX(pageWidth * position);
                textView.setAlpha(0f);
            } else if (position == 0) {
                textView.setTranslationX(pageWidth * position);
                textView.setAlpha(1f);
            } else {
                // For a page at 0.5, the pager has shifted it half a width to the right;
                // translating the text by -0.5 × width keeps it visually in place while alpha 0.5
                // fades it.
                textView.setTranslationX(pageWidth * -position); // counteract the default slide transition
                textView.setAlpha(1f - Math.abs(position));
            }
        }
    }
}
