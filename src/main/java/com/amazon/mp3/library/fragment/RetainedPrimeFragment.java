package com.amazon.mp3.library.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper Fragment that assists RecommendationsTabFragment in retaining
 * information when the application orientation changes
 *
 * It allows the cleanup of the subscriptions without constructing/destroying
 * the tabs
 */
public final class RetainedPrimeFragment extends Fragment {

    // Data object we want to retain
    private Map<String, Object> mMap = new HashMap<>();

    /**
     * Returns the fragment already registered under the tag, or adds a new one.
     * commitAllowingStateLoss lets the add go through even after state has been saved.
     */
    public static final RetainedPrimeFragment getRetainedFragment(FragmentManager manager,
                                                                  String tag) {
        RetainedPrimeFragment fragment = (RetainedPrimeFragment)
                manager.findFragmentByTag(tag);

        if (null == fragment) {
            fragment = new RetainedPrimeFragment();
            manager.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    /**
     * This method is called only once when the Fragment is first created.
     *
     * @param savedInstanceState - if this is called in conjunction with the saved Bundle from the previous state
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // retain this fragment
        setRetainInstance(true);
    }

    /**
     * Called when the fragment is no longer in use.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Getter method for Map object.
     *
     * @return - the Map object to be retained
     */
    @Deprecated
    public Map<String, Object> getMap() {
        return mMap;
    }

    /**
     * Read the object from the map under the specific key value
     */
    @SuppressWarnings("unchecked")
    public <T> T read(final String key) {
        // A missing key returns null. A wrong T is not caught here; it fails at the caller's
        // assignment.
        return (T) mMap.get(key);
    }

    /**
     * Read the object from the map under the specific key value or
     * return the default value.
     *
     * @param key The key to read value by
     * @param defaultValue The default value to return if key is not found
     *
     * @return The Data Object or defaultValue if none is stored
     */
    @SuppressWarnings("unchecked")
    public <T> T read(final String key, final T defaultValue)  {
        T result = (T) read(key);

        // A stored null is treated like a missing key and yields the default.
        return null != result ? result : defaultValue;
    }

    public Object save(final String key, Object data) {
        // Returns the previous value for the key, or null if there was none.
        return mMap.put(key, data);
    }
}
