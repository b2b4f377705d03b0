/*
 * An equalizer screen that lets the user pick a preset, drag one vertical slider per band, turn
 * bass, treble and volume knobs, and switch the equalizer on or off, with that switch stored in
 * default shared preferences. onCreate asks for the effect controller asynchronously and builds
 * the whole UI only once it arrives on the main thread. Until then the controller and volume
 * fields are null, so the lifecycle methods and the setup helpers check for null. UI listeners
 * write user changes into the controllers. Code that moves a widget itself detaches that widget's
 * listener first, so the change is not fed back.
 */
package com.amazon.mp3.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.legacy.widget.Space;
import androidx.lifecycle.Lifecycle;

import com.amazon.mp3.actionbar.ActionBarProvider;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.playback.service.AudioEffectController;
import com.amazon.mp3.playback.service.audioeffects.EqualizerMetrics;
import com.amazon.mp3.playback.service.volume.VolumeController;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ChildUserUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.ScreenUtil;
import com.amazon.mp3.view.Knob;
import com.amazon.mp3.view.SlidingTabBar;
import com.amazon.mp3.view.VerticalSeekBar;
import com.amazon.music.media.playback.Playback;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Listens for controller state only between onStart and onStop, registered under TAG.
 */
public class AudioEffectActivity extends BaseActivity implements AudioEffectController.StateListener {
    private static final String TAG = AudioEffectActivity.class.getSimpleName();
    /**
     * Read with a default of false in initEqualizerUI and written each time the checkbox changes.
     */
    private static final String EQUALIZER_ENABLE = "setting_pref_key_equalizer_enable";
    /**
     * Registered together with headset plug so the volume knob follows volume changes made outside
     * this screen.
     */
    private static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    private AudioEffectController mAudioEffectController;
    private VolumeController mVolumeController;
    private EqualizerActionBarProvider mEqualizerActionBarProvider;
    private AppCompatCheckBox mEqulizerToggle;
    private SlidingTabBar mSlidingTabBar;
    private Knob mBassBoost;
    private Knob mTreble;
    private Knob mVolume;
    /**
     * Stays 0 when no controller is present, so no bands are built; it also bounds the band
     * lookups in mOnBandChangeListener.
     */
    private int mEqualizerNumBands;
    private Toolbar mToolbar;
    private VolumeChangeReceiver mVolumeChangeReceiver;
    /**
     * Minimum horizontal distance, in the x units of MotionEvent, between the down and up points
     * for a touch to count as a preset swipe.
     */
    private final int MIN_SWIPE_DISTANCE = 100;
    /**
     * Divisor for showing a frequency in kHz once it reaches 1000 Hz.
     */
    private final int HZ_TO_KHZ_FACTOR = 1000;

    /**
     * Slider maximum used only when no controller supplies the real equalizer maximum level.
     */
    private final int DEFAULT_MAX_BAND_LEVEL_PERCENTAGE = 100;
    /**
     * Gap between applying a preset and reading its band levels back into the sliders.
     */
    private final int UPDATE_BAND_DELAY_MILLISECONDS = 150;

    /**
     * Filled in band order, so list index i is band id i; both the refresh runnable and the band
     * listener rely on this.
     */
    private List<VerticalSeekBar> mEqBands = new ArrayList<>();
    /**
     * X positions from the last ACTION_DOWN and ACTION_UP, compared to detect a swipe.
     */
    private float mTouchX1, mTouchX2;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity.
     */
    private Handler mMainHandler = new Handler();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EqualizerMetrics.Companion.emitEqualizerUIPageView();

        // The controller comes from an observable, and its result is moved to the main thread
        // because the callback inflates and touches views.
        AudioEffectController.getInstance(this)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AudioEffectController>() {
                    @Override
                    public void call(final AudioEffectController audioEffectController) {
                        // The result can arrive after the user has left the screen; building views
                        // then would be wasted work on a dying activity.
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        mVolumeController = VolumeController.get();
                        mAudioEffectController = audioEffectController;
                        // The content view must be set before any helper calls findViewById.
                        setContentView(R.layout.equalizer);
                        setupActionBar();
                        setupPresetTabs();
                        connectKnobs();
                        // Must run after connectKnobs, because the landscape layout uses the bass
                        // knob's width.
                        setDynamicMargins();
                        addEqualizerBands();
                        addDecibelLabels();
                        // Must run after addEqualizerBands, because toggleEqualizerUI greys out or
                        // enables the band views that are already in the container.
                        initEqualizerUI();
                        // onStart may already have run before the controller arrived.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            mAudioEffectController.registerListener(TAG, AudioEffectActivity.this);
                            registerReceivers();
                        }

                        // Without equalizer bands from the player, fail so the error handler closes the screen.
                        if (Playback.getInstance().getPlaybackConfig()
                                .getLocalPlayer(ChildUserUtil.INSTANCE
                                        .getMusicRequestIdentityContextToken(getApplicationContext()))
                                .getAudioEffectsController().getEqualizerBandControllerList().size() == 0) {
                            // The UI and listeners are already set up at this point; finish() in
                            // the error handler still takes the activity through onStop, which
                            // deregisters them.
                            throw new IllegalStateException(
                                    "Harley player equalizer component has not fully initialized yet ");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        // Reached both when the controller cannot be obtained and when the success
                        // callback throws. The screen is closed with a toast unless it is already
                        // going away.
                        Log.error(TAG, "AudioEffectController was unable to retrieve "
                                + "instance of AudioEffectController ", throwable);
                        // close the Audio Effect Activity and show the Toast for error message
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        String message = AudioEffectActivity.this.getString(
                                R.string.equalizer_failed_to_open_message);
                        BauhausToastUtils.showDefaultToast(AudioEffectActivity.this, message,
                                Toast.LENGTH_LONG);
                        AudioEffectActivity.this.finish();
                    }
                });
    }

    /*
     * TouchEvents for Presets Tab
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Only touches that no child view consumed arrive here. For example, down at x=300 and up
        // at x=150 moves 150 > 100 leftward and selects the next tab. Up at x=250 moves only 50,
        // so the event goes to the default handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX1 = event.getX();
                break;
            case MotionEvent.ACTION_UP:
                mTouchX2 = event.getX();
                if (Math.abs(mTouchX2 - mTouchX1) > MIN_SWIPE_DISTANCE) {
                    // A rightward swipe goes back one preset and a leftward one goes forward. The
                    // event counts as consumed only when the tab bar exists.
                    if (mTouchX2 > mTouchX1) {
                        if (mSlidingTabBar != null) {
                            mSlidingTabBar.selectPrevTab();
                            return true;
                        }
                    } else {
                        if (mSlidingTabBar != null) {
                            mSlidingTabBar.selectNextTab();
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Each key press resyncs the volume knob from the volume controller before default
        // handling. Volume changes that land later are picked up by VolumeChangeReceiver.
        updateKnobProgress();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initEqualizerUI() {
        mEqulizerToggle = (AppCompatCheckBox) findViewById(R.id.equalizer_checkbox);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        boolean eqToggle = sharedPreferences.getBoolean(EQUALIZER_ENABLE, false);
        // The saved state is applied before the change listener is attached, so restoring it does
        // not write the preference back or notify the controller.
        mEqulizerToggle.setChecked(eqToggle);

        // The toggle and the enabled state are set up only when a controller is present.
        // Otherwise the toggle is hidden.
        if (mAudioEffectController != null) {
            initializeAlexa();
            // Applies the enabled or disabled look to the bands built just before this call.
            toggleEqualizerUI(eqToggle);
            mEqulizerToggle.setVisibility(View.VISIBLE);
            mEqulizerToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(
                            AudioEffectActivity.this);
                    // Each change is persisted first, then reflected in the UI, then passed to the
                    // controller.
                    sharedPreferences.edit().putBoolean(EQUALIZER_ENABLE, isChecked).apply();
                    toggleEqualizerUI(isChecked);
                    mAudioEffectController.toggleEqualizerSetting(isChecked);

                    if (isChecked) {
                        EqualizerMetrics.Companion.emitUiClickEQToggleOn();
                    } else {
                        EqualizerMetrics.Companion.emitUiClickEQToggleOff();
                    }
                }
            });
        } else {
            mEqulizerToggle.setVisibility(View.GONE);
        }
    }

    private void showKnobDisabledMessage() {
        // Defaults to the headset hint, and switches to the cannot-apply message only when a
        // controller exists and reports an error state.
        String defaultMessage = getString(R.string.equalizer_use_headset_message);
        if (mAudioEffectController != null && mAudioEffectController.isAudioEffectControllerInErrorState()) {
            defaultMessage = getString(R.string.equalizer_cannot_apply_effects);
        }
        String messageUsed = defaultMessage;
        BauhausToastUtils.showTextToast(this, messageUsed, Toast.LENGTH_LONG);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When the controller has not arrived yet this does nothing; the onCreate callback
        // registers instead once it sees the activity is at least STARTED.
        if (mAudioEffectController != null) {
            mAudioEffectController.registerListener(TAG, this);
            registerReceivers();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAudioEffectController != null) {
            // Settings are saved before deregistering. This runs only when onStart or the onCreate
            // callback could have registered, because both depend on the controller being set.
            mAudioEffectController.saveSettings();
            mAudioEffectController.deregisterListener(TAG);
            unregisterReceivers();
        }
    }

    private void setupActionBar() {
        // The toolbar id comes from another module's R class, but it must exist in the equalizer
        // layout.
        mToolbar = (Toolbar) findViewById(com.amazon.music.find.R.id.toolbar);
        setSupportActionBar(mToolbar);

        mToolbar.setNavigationIcon(R.drawable.btn_close);
        mToolbar.setNavigationContentDescription(R.string.close_button_content_description);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                EqualizerMetrics.Companion.emitUiClickEQPageClose();
                onBackPressed();
            }
        });

        // Created after setSupportActionBar, because its constructor reads getSupportActionBar to
        // set the title.
        mEqualizerActionBarProvider = new EqualizerActionBarProvider();
    }

    private void setupPresetTabs() {
        // The tab bar is looked up even without a controller, because toggleEqualizerUI and the
        // swipe handling use it.
        mSlidingTabBar = (SlidingTabBar) findViewById(R.id.slidingTabBar);

        if (mAudioEffectController == null) {
            return;
        }
        // Tab index equals preset index; onTabSelected and the band listener both index
        // getPresets() with a tab number.
        String[] presets = mAudioEffectController.getPresets();

        for (int i = 0; i < presets.length; i++) {
            mSlidingTabBar.addToTabStrip(presets[i]);
        }

        // The saved preset is selected on the first global layout only, because the listener
        // removes itself after one run. The change listener is attached after that selection, so
        // restoring it does not go through onTabSelected.
        mSlidingTabBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int presetNum = mAudioEffectController.getPresetNum();
                mSlidingTabBar.selectTab(presetNum);
                mSlidingTabBar.setSlidingTabBarChangeListener(mSlidingTabBarChangeListener);
                mSlidingTabBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void connectKnobs() {
        mBassBoost = (Knob) findViewById(R.id.bass_boost);
        mTreble = (Knob) findViewById(R.id.treble);

        if (mAudioEffectController != null) {
            // Each knob's range and position are set before its listener is attached, so loading
            // the stored strengths is not handled as a user change.
            mBassBoost.setMax(mAudioEffectController.getBassBoostMaxStrength());
            mBassBoost.setProgress(mAudioEffectController.getBassBoostStrength());
            mBassBoost.setOnKnobProgressChangeListener(mKnobBassChangeListener);

            mTreble.setMax(mAudioEffectController.getTrebleMaxStrength());
            mTreble.setProgress(mAudioEffectController.getTrebleStrength());
            mTreble.setOnKnobProgressChangeListener(mKnobTrebleChangeListener);
        }

        mVolume = (Knob) findViewById(R.id.volume_control);
        // Volume setup depends only on the volume controller and on the layout containing a volume
        // knob.
        if (mVolume != null && mVolumeController != null) {
            mVolume.setMax(mVolumeController.getMaximumVolume());
            mVolume.setProgress(mVolumeController.getCurrentVolume());
            mVolume.setOnKnobProgressChangeListener(mKnobVolumeChangeListener);
        }
    }

    private void setDynamicMargins() {
        boolean isPortrait = ScreenUtil.isPortrait();
        boolean isNormalOrSmallScreen = ScreenUtil.isNormalOrSmallScreen();

        // Portrait on a normal or small screen keeps the margins from the layout XML.
        if (isPortrait && isNormalOrSmallScreen) {
            return;
        }

        Log.debug(TAG, "Setting Equalizer band container to use a percentage of the screen");

        LinearLayout bandContainer = (LinearLayout) findViewById(R.id.equalizer_band_and_db_container);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bandContainer.getLayoutParams();

        Point windowSize = ScreenUtil.getActivityWindowSize(this);

        if (isPortrait && !isNormalOrSmallScreen) {
            // Portrait on a large screen
            int bandAreaWidthPercent = getResources()
                    .getInteger(R.integer.equalizer_band_and_db_area_percent_port_large);
            // For example, with 80 percent of a 1000 px wide window, the bands take 800 px and
            // each side margin is 100 px.
            float percent = bandAreaWidthPercent / 100f;
            int totalWidthEqualizerBand = (int) (percent * windowSize.x);
            int marginSize =  (windowSize.x - totalWidthEqualizerBand) / 2;

            params.setMarginStart(marginSize);
            params.setMarginEnd(marginSize);
        } else {
            // Landscape
            int bandAreaWidthPercent = getResources()
                .getInteger(R.integer.equalizer_band_and_db_area_percent_land);
            float percent = bandAreaWidthPercent / 100f;

            LinearLayout knobContainer = (LinearLayout) findViewById(R.id.knob_container);
            LinearLayout.LayoutParams knobParams = (LinearLayout.LayoutParams) knobContainer
                .getLayoutParams();

            // Landscape margins need the knob width, so nothing changes when the bass knob is
            // missing.
            if (mBassBoost != null) {
                int knobWidth = mBassBoost.getKnobWidth() + getResources()
                        .getDimensionPixelSize(R.dimen.equalizer_layout_margin_right);

                int totalWidthEqualizerBand = (int) (percent * windowSize.x);
                int marginBandAndDb = getResources().getDimensionPixelSize(R.dimen.equalizer_band_padding_tb);
                // For example, with a 2000 px window, 60 percent, a knob width of 300 and padding
                // of 16, the bands take 1200. marginSize is (2000 - 1200 - 300) / 2 = 250, so the
                // knob margin is 234 and the band margin is 266.
                int marginSize =  (windowSize.x - totalWidthEqualizerBand - knobWidth) / 2;
                knobParams.setMarginStart(marginSize - marginBandAndDb);
                params.setMarginStart(marginSize + marginBandAndDb);
            }
        }
    }

    private void addEqualizerBands() {
        if (mAudioEffectController != null) {
            mEqualizerNumBands = mAudioEffectController.getEqualizerNumBands();
        }
        LinearLayout bandContainer = (LinearLayout) findViewById(R.id.equalizer_band_container);
        LayoutInflater inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Weight 1 spacers placed between bands spread them evenly; n bands get n - 1 spacers.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f
        );
        int maxBandLevel = DEFAULT_MAX_BAND_LEVEL_PERCENTAGE;
        if (mAudioEffectController != null) {
            maxBandLevel = mAudioEffectController.getEqualizerMaxLevel();
        }
        // Without an inflater no sliders are created, and mEqBands stays empty.
        if (inflater != null) {
            for (short i = 0; i < mEqualizerNumBands; i++) {
                short bandId = i;
                // Inflate the EQ view. This view contains a TextView and a SeekBar.
                View eqView = inflater.inflate(R.layout.equalizer_band, null /* No root ViewGroup */);
                if (i > 0) {
                    Space space = new Space(getApplicationContext());
                    space.setLayoutParams(params);
                    bandContainer.addView(space);
                }
                TextView seekbarLabel = (TextView) eqView.findViewById(R.id.eq_band_hz_text);
                // The label text comes from getBandFreqLabel and is empty when there is no
                // controller.
                seekbarLabel.setText(getBandFreqLabel(bandId));

                // (Do NOT remove) Cannot bind to a seekbar id, since inflating the same view twice will conflict
                // on the XML defined seekBar ID. Instead, assign a generated id to use for binding.
                VerticalSeekBar seekBar = (VerticalSeekBar) eqView.findViewById(R.id.eq_slider);
                int seekBarId = View.generateViewId();
                seekBar.setId(seekBarId);

                bandContainer.addView(eqView);

                // Find the newly added SeekBar by ID.
                VerticalSeekBar newSeekBar = (VerticalSeekBar) eqView.findViewById(seekBarId);
                if (mEqBands != null) {
                    mEqBands.add(newSeekBar);
                }
                // Range and level are set before the listener is attached, so loading the current
                // levels does not write them back to the controller.
                newSeekBar.setMax(maxBandLevel);
                if (mAudioEffectController != null) {
                    newSeekBar.setProgress(mAudioEffectController.getBandLevel(bandId));
                }
                newSeekBar.setOnSeekBarChangeListener(mOnBandChangeListener);
            }
        }
    }

    /**
     * For example, 14000 Hz gives "14" plus the kHz label, and 250 Hz gives "250" plus the Hz
     * label. %.0f rounds half up, so 1500 Hz shows as "2" kHz. Returns an empty string when there
     * is no controller.
     */
    private String getBandFreqLabel(final short bandNum) {
        if (mAudioEffectController != null) {
            float hz = mAudioEffectController.getBandHz(bandNum);
            // Anything above 1000Hz should be formatted to show "XkHz."
            if (hz >= HZ_TO_KHZ_FACTOR) {
                String formattedSlider = String.format(
                   "%.0f%s", hz / HZ_TO_KHZ_FACTOR, getString(R.string.equalizer_khz_label));
                return formattedSlider;
            } else {
                // Format anything below 1000Hz to show "X Hz" with rounding.
                return String.format("%.0f%s", hz, getString(R.string.equalizer_hz_label));
            }
        }
        return "";
    }

    private void addDecibelLabels() {
        TextView minDbLabel = (TextView) findViewById(R.id.equalizer_db_min_label);
        TextView maxDbLabel = (TextView) findViewById(R.id.equalizer_db_max_label);
        try {
            if (mAudioEffectController == null) {
                Log.error(TAG, "Unable to set decibel label range for equalizer");
            } else {
                // Index 0 is shown as the minimum and index 1 as the maximum. Each is put into its
                // string resource format, and the labels keep their layout text if the controller
                // throws.
                int[] dbRange = mAudioEffectController.getBandDecibelRange();
                minDbLabel.setText(String.format(getString(R.string.equalizer_db_min_label), dbRange[0]));
                maxDbLabel.setText(String.format(getString(R.string.equalizer_db_max_label), dbRange[1]));
            }
        } catch (AudioEffectController.AudioEffectException eqle) {
            Log.error(TAG, "Unable to set decibel label range for equalizer");
        }
    }

    private void registerReceivers() {
        // A fresh receiver is made on each start and dropped again in unregisterReceivers, so
        // registrations stay paired with onStart and onStop.
        mVolumeChangeReceiver = new VolumeChangeReceiver();
        IntentFilter filters = new IntentFilter();
        filters.addAction(Intent.ACTION_HEADSET_PLUG);
        filters.addAction(VOLUME_CHANGED_ACTION);

        registerReceiver(mVolumeChangeReceiver,filters);
    }

    private void unregisterReceivers() {
        if (mVolumeChangeReceiver != null) {
            unregisterReceiver(mVolumeChangeReceiver);
            mVolumeChangeReceiver = null;
        }
    }

    /**
     * Enabling or disabling affects the preset tabs, every band view and the three dB labels.
     * Spacer children are skipped by the LinearLayout check.
     */
    private void toggleEqualizerUI(final boolean isChecked) {
        LinearLayout bandContainer = (LinearLayout) findViewById(R.id.equalizer_band_container);
        mSlidingTabBar.setEnabled(isChecked);

        for (int i = 0; i < bandContainer.getChildCount(); i++) {
            View eBand = bandContainer.getChildAt(i);
            if (eBand instanceof LinearLayout) {
                toggleFrequencyBand((LinearLayout)(eBand), isChecked);
            }
        }
        TextView minDbLabel = (TextView) findViewById(R.id.equalizer_db_min_label);
        TextView maxDbLabel = (TextView) findViewById(R.id.equalizer_db_max_label);
        TextView centerDbLabel = (TextView) findViewById(R.id.equalizer_db_0_label);

        if (!isChecked) {
            minDbLabel.setTextColor(getResources().getColor(com.amazon.music.find.R.color.dark_grey));
            maxDbLabel.setTextColor(getResources().getColor(com.amazon.music.find.R.color.dark_grey));
            centerDbLabel.setTextColor(getResources().getColor(com.amazon.music.find.R.color.dark_grey));
        } else {
            minDbLabel.setTextColor(getResources().getColor(com.amazon.music.curate.R.color.white));
            maxDbLabel.setTextColor(getResources().getColor(com.amazon.music.curate.R.color.white));
            centerDbLabel.setTextColor(getResources().getColor(com.amazon.music.curate.R.color.white));
        }
    }

    /**
     * TextView children are recoloured, FrameLayout children are handed to toggleSlider, and any
     * other child type is left untouched.
     */
    private void toggleFrequencyBand(final LinearLayout frequencyBand, final boolean toEnable) {
        for (int i = 0; i < frequencyBand.getChildCount(); i++) {
            View child = frequencyBand.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (!toEnable) {
                    textView.setTextColor(getResources().getColor(com.amazon.music.find.R.color.dark_grey));
                } else {
                    textView.setTextColor(getResources().getColor(
                            com.amazon.music.curate.R.color.white));
                }
            } else if (child instanceof FrameLayout) {
                FrameLayout frameLayout = (FrameLayout) child;
                toggleSlider(frameLayout, toEnable);
            }
        }
    }

    private void toggleSlider(final FrameLayout frameLayout, final boolean isChecked) {
        // intercept on click area for display toast message after slider disabled
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mAudioEffectController.isAudioEffectControllerInErrorState()) {
                    BauhausToastUtils.showTextToast(AudioEffectActivity.this,
                            getString(R.string.equalizer_cannot_apply_effects), Toast.LENGTH_LONG);
                }
            }
        });

        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            View sliderBar = frameLayout.getChildAt(i);
            if (sliderBar instanceof VerticalSeekBar) {
                VerticalSeekBar slider = (VerticalSeekBar)sliderBar;
                // The slider is tinted grey when disabled and white when enabled. A slider without
                // a thumb is still enabled or disabled.
                Drawable thumb = slider.getThumb();
                if (thumb != null) {
                    if (!isChecked) {
                        thumb.setTint(getResources().getColor(com.amazon.music.find.R.color.dark_grey));
                    } else {
                        thumb.setTint(getResources().getColor(
                                com.amazon.music.curate.R.color.white));
                    }
                }
                slider.setEnabled(isChecked);
            }
        }
    }

    private void updateKnobProgress() {
        if (mVolume != null && mVolumeController != null) {
            // The listener is detached so that setting the knob from the current volume is not
            // passed back to setVolume.
            mVolume.setOnKnobProgressChangeListener(null);
            mVolume.setProgress(mVolumeController.getCurrentVolume());
            mVolume.setOnKnobProgressChangeListener(mKnobVolumeChangeListener);
        }
    }

    private class VolumeChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            /*
             * On headset plug, refresh the volume knob's range and position; on a volume change,
             * sync the knob if it no longer matches the current volume.
             */
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) && mVolume != null && mVolumeController != null) {
                // A headset plug event reloads the maximum as well as the position, so the knob's
                // range follows the range the volume controller reports at that moment.
                mVolume.setMax(mVolumeController.getMaximumVolume());
                mVolume.setProgress(mVolumeController.getCurrentVolume());
            } else if (VOLUME_CHANGED_ACTION.equals(intent.getAction()) && mVolume != null
                    && mVolumeController != null && mVolume.getProgress() != mVolumeController.getCurrentVolume()) {
                updateKnobProgress();
            }
        }
    }

    private final SlidingTabBar.SlidingTabBarChangeListener mSlidingTabBarChangeListener =
            new SlidingTabBar.SlidingTabBarChangeListener() {

        @Override
        public void onTabSelected(final int tabNumber) {
            // The preset is applied right away, and the sliders are refreshed
            // UPDATE_BAND_DELAY_MILLISECONDS later on the main handler. Each selection posts its
            // own refresh.
            mAudioEffectController.usePreset(tabNumber);
            EqualizerMetrics.Companion.emitUiClickPreset(mAudioEffectController.getPresets()[tabNumber]);

            if (mMainHandler != null) {
                mMainHandler.postDelayed(updateEqBandRunnable, UPDATE_BAND_DELAY_MILLISECONDS);
            }

        }
    };

    private final Runnable updateEqBandRunnable = new Runnable() {
        @Override
        public void run() {

                // Band levels are read by list index, which equals band id. Each slider's listener
                // is removed during setProgress, because mOnBandChangeListener would otherwise
                // write the level back and recheck the preset.
                for (int i = 0; i < mEqBands.size(); i++) {
                        int level = mAudioEffectController.getBandLevel((short)i);
                        mEqBands.get(i).setOnSeekBarChangeListener(null);
                        mEqBands.get(i).setProgress(level);
                        mEqBands.get(i).setOnSeekBarChangeListener(mOnBandChangeListener);
                    }
            }
    };

    /*
     * Applies the treble strength set by the knob.
     */
    private final Knob.KnobProgressChangeListener mKnobTrebleChangeListener = new Knob.KnobProgressChangeListener() {
        @Override
        public void onProgressChanged(final Knob knob, final int progress) {
            mAudioEffectController.setTrebleStrength(progress);
        }

        @Override
        public void onPressWhileDisabled() {
            showKnobDisabledMessage();
        }
    };

    /*
     * Applies the bass boost strength set by the knob.
     */
    private final Knob.KnobProgressChangeListener mKnobBassChangeListener = new Knob.KnobProgressChangeListener() {
        @Override
        public void onProgressChanged(final Knob knob, final int progress) {
            mAudioEffectController.setBassBoostStrength(progress);
        }

        @Override
        public void onPressWhileDisabled() {
            showKnobDisabledMessage();
        }
    };

    private final Knob.KnobProgressChangeListener mKnobVolumeChangeListener = new Knob.KnobProgressChangeListener() {
        @Override
        public void onProgressChanged(final Knob knob, final int progress) {
            // After the volume is set it is read back, and the knob is snapped to the value the
            // controller actually holds. For example, if the knob asks for 20 and the volume reads
            // 15, the knob moves to 15.
            mVolumeController.setVolume(progress);
            if (mVolumeController.getCurrentVolume() != progress) {
                knob.setProgress(mVolumeController.getCurrentVolume());
            }
        }

        @Override
        public void onPressWhileDisabled() {
            showKnobDisabledMessage();
        }
    };

    private final SeekBar.OnSeekBarChangeListener mOnBandChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // The moved slider is found by identity in mEqBands, and its index is used as the band id.
        // The preset number is compared before and after the write because setting a band level
        // can change the controller's current preset.
        public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
            short eqNum;
            int originalPresetNum = mAudioEffectController.getPresetNum();

            for (eqNum = 0; eqNum < mEqualizerNumBands; eqNum++) {
                if (seekBar == mEqBands.get(eqNum)) {
                    mAudioEffectController.setEqBandLevel(eqNum, (short) progress);
                    break;
                }
            }

            // check preset change.
            int currentPresetNum = mAudioEffectController.getPresetNum();

            // For example, if the preset was 2 before the write and 0 after it, tab 0 is selected
            // while the tab listener is detached. Otherwise onTabSelected would call usePreset(0)
            // and overwrite the level just set.
            if (originalPresetNum != currentPresetNum) {
                // select the new preset tab without triggering the tab listener
                mSlidingTabBar.setSlidingTabBarChangeListener(null);
                mSlidingTabBar.selectTab(currentPresetNum);
                mSlidingTabBar.setSlidingTabBarChangeListener(mSlidingTabBarChangeListener);

                EqualizerMetrics.Companion.emitUiClickPreset(mAudioEffectController.getPresets()[currentPresetNum]);
            }
        }

        public void onStartTrackingTouch(final SeekBar seekBar) {
        }

        // Only the end of a drag emits the adjust metric, with the band index, so one metric is
        // sent per gesture rather than one per progress step.
        public void onStopTrackingTouch(final SeekBar seekBar) {
            short eqNum;

            for (eqNum = 0; eqNum < mEqualizerNumBands; eqNum++) {
                if (seekBar == mEqBands.get(eqNum)) {
                    EqualizerMetrics.Companion.emitUiClickEQAdjust(eqNum);
                    break;
                }
            }
        }
    };

    /**
     * Every method checks mActionBar for null, so it does nothing when no support action bar was
     * set.
     */
    private class EqualizerActionBarProvider implements ActionBarProvider {
        private final ActionBar mActionBar;

        public EqualizerActionBarProvider() {
            mActionBar = getSupportActionBar();
            if (mActionBar != null) {
                mActionBar.setTitle(getString(R.string.equalizer_action_bar_title));
                mActionBar.setDisplayShowHomeEnabled(true);
            }
        }

        @Override
        public void setHeaderView(final View headerView) {
            if (mActionBar != null) {
                mActionBar.setDisplayShowCustomEnabled(true);
                mActionBar.setCustomView(headerView);
            }
        }

        @Override
        public void removeHeaderView() {
            if (mActionBar != null) {
                mActionBar.setDisplayShowCustomEnabled(false);
            }
        }

        @Override
        public void requestHomeButtonAsBack() {
            // Both the back and the store-close requests turn on the up affordance the same way.
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        @Override
        public void requestHomeButtonAsStoreClose() {
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        @Override
        public void restoreHomeButton() {
            if (mActionBar != null) {
                mActionBar.setDisplayHomeAsUpEnabled(false);
            }
        }

        @Override
        public void setHomeButtonVisibility(final int visibility) {
            if (mActionBar != null) {
                // Only VISIBLE shows the home icon; INVISIBLE and GONE both hide it.
                mActionBar.setDisplayShowHomeEnabled(visibility == View.VISIBLE);
            }
        }
    };
}
