/*
 * Shows one video of the queue as a full page: it rebuilds its item from the JSON argument written
 * by the adapter, applies the window insets as margins on the overlay, loads a preview image,
 * fills three text lines and builds a row of action buttons. The host must be a
 * VideoQueueActivity, from which onViewCreated takes the dispatcher, owner id and the shared
 * playback object. Vertical swipes on the video surface either trigger the middle action or finish
 * the activity. Between onResume and onPause the fragment is registered as a position listener on
 * the shared playback.
 */
package com.amazon.music.explore.views.videoqueue;

import DrateNo.v1_0.VideoStoryContent;

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate;
import Touch.WidgetsInterface.v1_0.ButtonElement;
import Touch.WidgetsInterface.v1_0.LabeledIconButtonElement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amazon.music.skyfire.core.network.Mappers;
import com.amazon.music.explore.R;
import com.amazon.music.explore.activity.VideoQueueActivity;
import com.amazon.music.explore.videoqueueplayback.VideoQueuePlayback;
import com.amazon.music.skyfire.platform.MethodsDispatcher;
import com.amazon.music.skyfire.ui.widgets.views.IconButtonView;
import com.google.android.gms.common.util.CollectionUtils;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fragment that glues items required to populate video queue pages.
 */
public class VideoQueueItemFragment extends Fragment implements VideoQueuePlayback.PositionCallback {

    private final Logger logger = LoggerFactory.getLogger(VideoQueueItemFragment.class
            .getSimpleName());

    /**
     * Minimum vertical travel, in the pixel coordinates of the touch events, for a release to
     * count as a swipe.
     */
    private static final int MIN_DISTANCE = 200;
    /**
     * Argument keys shared with the adapter, which writes the bundle that onViewCreated reads.
     */
    public static String VIDEO_QUEUE_ITEM_ELEMENT = "VIDEO_QUEUE_ITEM_ELEMENT";
    public static String VIDEO_QUEUE_ITEM_POSITION = "VIDEO_QUEUE_ITEM_POSITION";
    public static String INSET_LEFT = "INSET_LEFT";
    public static String INSET_TOP = "INSET_TOP";
    public static String INSET_RIGHT = "INSET_RIGHT";
    public static String INSET_BOTTOM = "INSET_BOTTOM";

    private TextureView textureView;
    private RelativeLayout interfaceContainer;
    private LinearLayout actionsContainer;
    private ImageView previewImage;
    private TextView title;
    private TextView artistName;
    private TextView subtitle;
    private PlaybackTemplate videoQueueItem;
    private MethodsDispatcher methodsDispatcher;
    private CloseCallback closeCallback;
    private String ownerId;
    private VideoQueuePlayback videoQueuePlayback;
    private float onTouchStartY;
    private float onTouchEndY;
    /**
     * Set by the adapter before the view exists and consumed once in onViewCreated, so playback is
     * requested only after the texture view has been looked up.
     */
    private boolean playWhenReady = false;
    private int queuePosition;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.video_queue_view, container, false);
    }

    @Override @SuppressLint("ClickableViewAccessibility")
    public void onViewCreated(View view,
                              @Nullable Bundle savedInstanceState) {

        // Throws ClassCastException if the fragment is hosted by any other activity.
        VideoQueueActivity activity = (VideoQueueActivity) getActivity();

        methodsDispatcher = activity.getMethodsDispatcher();
        ownerId = activity.getOwnerId();
        closeCallback = activity;
        videoQueuePlayback = activity.videoQueuePlayback;

        interfaceContainer = view.findViewById(R.id.video_queue_interface_container);
        actionsContainer = view.findViewById(R.id.video_queue_actions_container);
        textureView = view.findViewById(R.id.video_queue_texture_view);
        previewImage = view.findViewById(R.id.video_queue_preview_image);
        title = view.findViewById(R.id.video_queue_primary_text);
        subtitle = view.findViewById(R.id.video_queue_secondary_text);
        artistName = view.findViewById(R.id.video_queue_tertiary_text);

        Bundle bundle = getArguments();
        if(bundle != null) {
            String elementString = bundle.getString(VIDEO_QUEUE_ITEM_ELEMENT);
            try {
                // Parses the JSON produced by the adapter back into the playback template used by
                // every bind step and by the swipe handler.
                videoQueueItem = Mappers.mapper().readValue(elementString, PlaybackTemplate.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            queuePosition = bundle.getInt(VIDEO_QUEUE_ITEM_POSITION);
            // Missing inset keys read as zero, which leaves the overlay with no margins.
            setWindowInsets(bundle.getInt(INSET_LEFT), bundle.getInt(INSET_TOP), bundle.getInt(INSET_RIGHT), bundle.getInt(INSET_BOTTOM));

            // start playback if this item was flagged to play once ready
            if(playWhenReady) {
                // Reset before playing so that a later onViewCreated for this same fragment does
                // not request playback again.
                playWhenReady = false;
                videoQueuePlayback.playQueuePosition(queuePosition);
            }
        }

        textureView.setOnTouchListener((v, event) -> {
            switch(event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    // Returning true claims the gesture, which is needed for the matching
                    // ACTION_UP to be delivered to this listener.
                    onTouchStartY = event.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    onTouchEndY = event.getY();

                    // Example: a press at y 900 released at y 600 travels 300 upward, above 200,
                    // so it is a swipe up; a release at y 1150 is 250 downward and closes the
                    // screen; a travel of 200 or less does nothing.
                    if (onTouchStartY - onTouchEndY > MIN_DISTANCE)
                    {
                        int numActionButtons = videoQueueItem.actionButtons().size();
                        // Only an odd count above one has a single middle entry, at index size /
                        // 2; with 3 buttons that is index 1. The count includes entries that
                        // bindActions skipped.
                        if(numActionButtons > 1 && numActionButtons % 2 == 1) {
                            methodsDispatcher.dispatchMethods(ownerId,
                                    videoQueueItem.actionButtons().get(videoQueueItem.actionButtons().size() / 2)
                                            .onItemSelected());
                        }
                    }
                    else if (onTouchEndY - onTouchStartY > MIN_DISTANCE)
                    {
                        close();
                    }
                    return true;
                default:
                    // Other actions, such as moves, are not consumed.
                    return false;
            }
        });

        bind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while the page is resumed, so callbacks stop once it is paused.
        videoQueuePlayback.addPositionCallback(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoQueuePlayback.removePositionCallback(this);
    }

    @Override
    public void onPlaybackPositionChanged(int currentIndex, long currentPlaybackPosition) {

    }

    @Override
    public void onPlaybackFinished() {

    }

    public void setPlayWhenReady(boolean playWhenReady){
        this.playWhenReady = playWhenReady;
    }

    public TextureView getTextureView(){
        return textureView;
    }

    public void close(){
        ((Activity) getContext()).finish();
    }

    /** Interface for Activity to implement to handle close action **/
    public interface CloseCallback {
        void close();
    }

    private void bind() {
        bindPreviewImage();
        bindActions();
        bindText();
    }

    private void bindPreviewImage() {
        Picasso.get()
                .load(((VideoStoryContent)videoQueueItem.playableContent()).uri())
                .fit()
                .centerCrop()
                .placeholder(new ColorDrawable(Color.BLACK))
                .into(previewImage);
    }

    private void bindActions() {
        // Returns early if buttons already exist, so a repeated call does not add duplicates.
        if(actionsContainer.getChildCount() > 0) {
            return;
        }

        List<ButtonElement> actionButtons = videoQueueItem.actionButtons();
        if (!CollectionUtils.isEmpty(actionButtons)) {
            for (int index = 0; index < actionButtons.size(); index++) {
                // Only labeled icon buttons are rendered; any other element type is skipped.
                if (actionButtons.get(index) instanceof LabeledIconButtonElement) {
                    IconButtonView actionButton = new IconButtonView(getContext(), getResources()
                            .getDimensionPixelSize(R.dimen.playback_icon_button_size));

                    actionButton.bind((LabeledIconButtonElement)
                            actionButtons.get(index), ownerId, methodsDispatcher);
                    // Uses the list index, so skipped entries leave gaps: with a non-labeled
                    // element at index 1, the descriptions end in 0 and 2.
                    actionButton.setButtonContentDescription("playback_action_button_" + index);

                    setIconButtonLabelStyle(actionButton);

                    // A spacer with weight 1 goes before every button except the first, so N
                    // buttons get N-1 equal spacers and spread across the row.
                    if(actionsContainer.getChildCount() > 0) {
                        Space actionSpacer = new Space(getContext());
                        actionSpacer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                        actionsContainer.addView(actionSpacer);
                    }
                    actionsContainer.addView(actionButton);
                }
            }
            // Runs only when the list is non-empty; the container may still hold no child if no
            // entry was a labeled icon button.
            centerMiddleButtonAndLabel();
        }
    }

    private void setIconButtonLabelStyle(IconButtonView iconButton) {
        TextView labelTextView = iconButton.getLabel();
        // The typeface is loaded from assets anew for each button.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.font_amazon_ember_regular));
        labelTextView.setTypeface(typeface);
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.playback_icon_button_label_size));
        labelTextView.setLineSpacing(getResources().getDimensionPixelSize(R.dimen.playback_icon_button_line_spacing), 1);

        // In landscape the label gets an extra top margin; it edits the existing layout params in
        // place.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)labelTextView
                    .getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.spacer_mini);
        }
    }

    /**
     * After the first layout pass, gives the first and last children the wider of their two widths
     * as minimum width, so the equal-weight spacers keep any middle button centered. Example:
     * widths 120 and 90 give the last button a minimum of 120. Both ends are always buttons
     * because spacers sit only between them; with one button both refer to the same view and
     * nothing changes. The listener removes itself so this runs once.
     */
    private void centerMiddleButtonAndLabel(){
        ViewTreeObserver viewTreeObserver = actionsContainer.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                IconButtonView actionButton1 = (IconButtonView)actionsContainer.getChildAt(0);
                IconButtonView actionButton2 = (IconButtonView)actionsContainer.getChildAt(actionsContainer.getChildCount() - 1);
                if(actionButton1 != actionButton2) {
                    if (actionButton1.getWidth() > actionButton2.getWidth()) {
                        actionButton2.setMinimumWidth(actionButton1.getWidth());
                    } else {
                        actionButton1.setMinimumWidth(actionButton2.getWidth());
                    }
                }
                actionsContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    private void bindText() {
        // The fields are filled crosswise: the title view shows tertiaryText, the subtitle view
        // primaryText and the artist view secondaryText.
        title.setText(videoQueueItem.tertiaryText());
        subtitle.setText(videoQueueItem.primaryText());
        artistName.setText(videoQueueItem.secondaryText());

        setFontFamily();
    }

    private void setFontFamily() {
        Typeface boldFont = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.font_amazon_ember_bold));
        Typeface condensedFont = Typeface.createFromAsset(getResources().getAssets(), getResources().getString(R.string.font_amazon_ember_display_condensed));

        title.setTypeface(boldFont);
        subtitle.setTypeface(condensedFont);
        artistName.setTypeface(boldFont);
    }

    /**
     * The insets become margins on the overlay container so its controls are kept clear of the
     * system window areas reported by the adapter.
     */
    private void setWindowInsets(int inset_left, int inset_top, int inset_right, int inset_bottom) {
        ((ViewGroup.MarginLayoutParams)interfaceContainer.getLayoutParams()).setMargins(inset_left, inset_top, inset_right, inset_bottom);
    }
}
