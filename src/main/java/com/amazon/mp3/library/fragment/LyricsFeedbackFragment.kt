/*
 * A bottom-sheet dialog where the user reports a lyrics problem for a track: they pick a reason
 * from generated radio buttons, may type details, then tap the action button. The host must call
 * initialize with the track data and a close callback before any close path runs. The fragment
 * forwards the selection index, text edits and action taps to LyricsFeedbackOperations. It
 * observes that object's action, status and close events to enable controls, mark the text box in
 * error and cross-fade between the report form, a loading widget and a message panel. A
 * style-sheet subscription styles the buttons and loading widget and is disposed when the view is
 * destroyed.
 */
package com.amazon.mp3.library.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.lyrics.LyricsFeedbackOperations
import com.amazon.mp3.lyrics.LyricsFeedbackOperations.ReportAction
import com.amazon.mp3.lyrics.LyricsFeedbackOperations.ReportStatus
import com.amazon.mp3.lyrics.item.LyricsFeedbackOperationsMetadata
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.views.BauhausLoadingView
import com.amazon.ui.foundations.views.BaseButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LyricsFeedbackFragment : BottomSheetDialogFragment() {
    /**
     * Holds the one current cross-fade; createAnimations cancels it when it has started before
     * replacing it, so two transitions never drive the same views' alpha at once.
     */
    private var animatorSet: AnimatorSet? = null
    /**
     * Assigned only in initialize; a close-button tap or a true close event before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var closeCallback: CloseCallback
    private var closeButton: BaseButton? = null
    private var actionButton: BaseButton? = null
    private var feedbackOptionsGroup: RadioGroup? = null
    /**
     * Index of the checked reason, or -1 when none is checked; it matches the tags set in
     * setupRadioButtons and is passed to onReportActionChange.
     */
    private var currentSelection: Int = -1
    private var textbox: EditText? = null
    /**
     * The text box background after mutate(), so stroke colour changes made by changeTextBoxColor
     * stay on this box and do not reach other views sharing the drawable state.
     */
    private var textBoxDrawable: GradientDrawable? = null
    /**
     * True while the error stroke is shown; the next text edit or action change restores the
     * normal stroke and clears it.
     */
    private var isTextBoxHighlighted: Boolean = false
    private var moreDetailsPrompt: TextView? = null
    private var reportView: View? = null
    private var messageView: View? = null
    private var loadingView: BauhausLoadingView? = null
    private var feedbackMetadata: LyricsFeedbackOperationsMetadata? = null
    /**
     * Records whether initialize had a context and already handed the metadata to the operations
     * object; if not, onViewCreated does it.
     */
    private var isFeedbackOperationsInitialized: Boolean = false
    /**
     * Unsubscribe handle for the style-sheet observable, invoked before resubscribing and in
     * onDestroyView.
     */
    private var disposeStyleSheetSubscription: (() -> Unit)? = null

    /**
     * lazy caches its first result, including null, so it must first be read while attached;
     * initialize reads it only inside context?.let, and every other read happens once the view
     * exists.
     */
    private val feedbackOperations: LyricsFeedbackOperations? by lazy {
        context?.let { LyricsFeedbackOperations(it) }
    }

    /**
     * Implemented by the host; onClose runs on a close-button tap or a true close event, and the
     * fragment itself calls no dismiss.
     */
    interface CloseCallback {
        fun onClose()
    }

    /**
     * Saves the callback and metadata; when already attached it starts the operation at once and
     * sets the flag. Called before the fragment is added, context is null, the flag stays false,
     * and onViewCreated starts the operation instead.
     */
    fun initialize(trackAsin: String, trackTitle : String, currentTimestamp: Long, closeCallback: CloseCallback) {
        this@LyricsFeedbackFragment.closeCallback = closeCallback
        this@LyricsFeedbackFragment.feedbackMetadata = LyricsFeedbackOperationsMetadata(
            trackAsin = trackAsin,
            trackTitle = trackTitle,
            reportTimeStamp = currentTimestamp
        )
        context?.let {
            isFeedbackOperationsInitialized = true
            this@LyricsFeedbackFragment.feedbackMetadata?.let { metadata ->
                feedbackOperations?.initializeOperation(metadata)
            }
        }
    }


    private fun initializeTextBox()
    {
        // Each edit removes any error stroke and hands the full current text to the operations
        // object, which judges it.
        textbox?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(isTextBoxHighlighted)
                {
                    changeTextBoxColor(R.color.lyrics_feedback_text_box_stroke_color)
                    isTextBoxHighlighted = false
                }
                feedbackOperations?.onReportTextChanged(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })


        // Losing focus hides the keyboard, so tapping elsewhere in the sheet dismisses it.
        textbox?.onFocusChangeListener = View.OnFocusChangeListener {
                v, hasFocus ->
            if(!hasFocus)
            {
                closeKeyboard(v)
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view:View = inflater.inflate(R.layout.fragment_lyrics_feedback , container,false)
        // On API 30 and above the window stops fitting system windows, and the root's bottom
        // padding tracks the IME inset (an 800 px keyboard gives 800 px padding), keeping the form
        // above the keyboard; older versions rely on adjust-resize.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dialog?.window?.decorView?.setOnApplyWindowInsetsListener { _, insets ->
                view.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                insets
            }
            dialog?.window?.setDecorFitsSystemWindows(false)
        } else {
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(isFeedbackOperationsInitialized == false)
        {
            // initialize() ran without a context, so initialize the operation with the metadata here
            this.feedbackMetadata?.let{
                feedbackOperations?.initializeOperation(it)
            }
        }

        reportView = view.findViewById(R.id.lyrics_feedback_report_popup)
        messageView = view.findViewById(R.id.lyrics_feedback_message_dialog)

        closeButton =  view.findViewById(R.id.lyrics_feedback_close_button)
        feedbackOptionsGroup = view.findViewById(R.id.lyrics_feedback_radio_group)
        actionButton = view.findViewById(R.id.lyrics_feedback_action_button)
        textbox = view.findViewById(R.id.lyrics_feedback_text_box)
        textBoxDrawable = textbox?.background?.mutate() as GradientDrawable
        moreDetailsPrompt = view.findViewById(R.id.lyrics_feedback_more_details_prompt)
        loadingView = view.findViewById(R.id.lyrics_feedback_loading_widget)

        // Observers are bound to viewLifecycleOwner, so they stop with this view and are bound
        // again for each new view.
        initializeEventObservers()
        initializeViewStyling()
    }

    private fun initializeEventObservers()
    {
      feedbackOperations?.reportStatusEvent?.observe(viewLifecycleOwner, Observer {
          onReportStatusChange(it)
      })

        feedbackOperations?.reportActionEvent?.observe(viewLifecycleOwner, Observer {
            onReportActionChange(it)
        })

        // Only a true value closes; false or null is ignored.
        feedbackOperations?.feedbackCloseEvent?.observe(viewLifecycleOwner, Observer {
            if(it == true)
            {
                closeFeedbackFragment()
            }
        })
    }


    private fun initializeViewStyling()
    {
        // Drops any earlier subscription so a recreated view does not leave a second subscriber
        // styling buttons from the old view.
        disposeStyleSheetSubscription?.invoke()
        // Each emitted style sheet restyles the buttons and loading widget and reassigns their
        // click listeners; reasons and text box are set up once per view below.
        val styleSheetSubscription = StyleSheetProvider.getStyleSheetObservable().subscribe {
            initializeActionButton(it)
            initializeCloseButton(it)
            initializeLoadingWidget(it)
        }
        disposeStyleSheetSubscription = { styleSheetSubscription.unsubscribe() }
        initializeFeedbackOptions()
        initializeTextBox()
    }

    private fun initializeActionButton(styleSheet : StyleSheet)
    {
        actionButton?.let {
            styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)
                    ?.applyStyle(it)
        }
        actionButton?.setOnClickListener { onActionButtonClicked() }
    }

    private fun initializeLoadingWidget(styleSheet: StyleSheet)
    {
        loadingView?.initStyle(styleSheet)
        loadingView?.setText(this.resources.getString(R.string.dmusic_status_loading))
    }

    private fun onActionButtonClicked()
    {
        // Hides the keyboard first, then the operations object acts on the current selection and
        // text.
        closeKeyboard(this.view)
        feedbackOperations?.performReportAction()
    }

    private fun initializeFeedbackOptions()
    {
        // Null when the operations object is unavailable, in which case no radio buttons are
        // added.
        val feedbackOptions = feedbackOperations?.getReasonStrings()
        feedbackOptions?.let { setupRadioButtons(feedbackOptions) }
    }

    private fun setupRadioButtons(feedbackOptions:List<String>)
    {
        // Each button's tag is its list index, which onRadioButtonClicked reads back; the third
        // reason gets tag 2.
        for((index,option) in feedbackOptions.withIndex())
        {
            // Inflated without a parent, so setRadioButtonParams supplies the layout params.
            val radioButton = layoutInflater.inflate(R.layout.lyrics_feedback_options, null) as RadioButton
            radioButton.tag = index
            setRadioButtonText(radioButton, option)
            setRadioButtonParams(radioButton)
            radioButton.setOnClickListener{ onRadioButtonClicked(it)}
            feedbackOptionsGroup?.addView(radioButton)
        }
    }

    private fun onRadioButtonClicked(view:View)
    {
        // allow radio button selection to be set to -1 ,when the user clicks on the same selected option
        val lastSelection = this.currentSelection
        // Toggle trace: with selection 1, tapping tag 1 unchecks the group and gives -1; tapping
        // tag 2 gives 2.
        val selectionUpdate = view.tag as Int
        currentSelection = if(lastSelection == selectionUpdate) {
            feedbackOptionsGroup?.clearCheck()
            this@LyricsFeedbackFragment.closeKeyboard(this.view) // be sure to close keyboard only when report option is set to '-1'
            -1
        } else {
            selectionUpdate
        }
        // clear textbox and update popup ui
        textbox?.text?.clear()
        // The text is cleared on every tap, so details typed for one reason never carry over to
        // another.
        feedbackOperations?.onReportActionChange(currentSelection)
    }


    /**
     * Applies the action chosen by the operations object after removing any error stroke. NONE
     * disables both the button and the text box. SUBMIT and SUBMIT_WITH_TEXT enable them under a
     * Submit label. EXIT enables them under a Done label, and taps still go to
     * performReportAction.
     */
    private fun onReportActionChange(reportAction: ReportAction)
    {
        if(isTextBoxHighlighted) {
            changeTextBoxColor(R.color.lyrics_feedback_text_box_stroke_color)
            isTextBoxHighlighted = false
        }
        when(reportAction)
        {
            ReportAction.NONE ->{
                actionButton?.isEnabled=false
                textbox?.isEnabled=false
                actionButton?.setText(resources.getString(R.string.dmusic_button_submit))
            }
            ReportAction.SUBMIT , ReportAction.SUBMIT_WITH_TEXT ->{
                    actionButton?.isEnabled=true
                    textbox?.isEnabled=true
                    actionButton?.setText(resources.getString(R.string.dmusic_button_submit))
            }
           ReportAction.EXIT->{
                    actionButton?.isEnabled=true
                    textbox?.isEnabled=true
                    actionButton?.setText(resources.getString(R.string.dmusic_button_done))
            }
            else -> {}
        }
    }

    private fun setRadioButtonText(radioButton: RadioButton, text:String)
    {
        // The typeface is loaded from assets for every button, using a file path read from a
        // string resource.
        radioButton.typeface = Typeface.createFromAsset(resources.assets,resources.getString(com.amazon.music.find.R.string.font_amazon_ember_regular))
        radioButton.text = text
    }

    private fun setRadioButtonParams(radioButton: RadioButton)
    {
        // Every reason row gets the standard list height and wraps its width.
        val height = resources.getDimensionPixelSize(R.dimen.listview_standard_height)
        radioButton.layoutParams = RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,height)
    }

    private fun initializeCloseButton(styleSheet: StyleSheet) {

        // The icon is applied only when both the drawable and an icon builder exist; the click
        // listener is set regardless.
        ResourcesCompat.getDrawable(resources, com.amazon.music.find.R.drawable.ic_action_cancel, null)?.let {
                closeButton?.let { button ->
                    styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.PRIMARY)
                        ?.withIcon(it)
                        ?.applyStyle(button)
                }
        }

        closeButton?.setOnClickListener{
            closeFeedbackFragment()
        }
    }

    private fun closeFeedbackFragment() {
        this.closeCallback.onClose()
    }

    /**
     * Hides the keyboard and clears focus only when the input method reports it is accepting text;
     * the window token comes from the given view.
     */
    private fun closeKeyboard(view: View?) {
        context?.let {
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if( imm.isAcceptingText() ) { // verify if the soft keyboard is open
                imm.hideSoftInputFromWindow(view?.getWindowToken(), 0)
                view?.clearFocus()
            }
        }
    }

    /**
     * Builds one alpha animator for each non-null view. When showing, a view is made VISIBLE
     * before it fades in from 0 to 1; when hiding, it becomes INVISIBLE only when its animation
     * ends, keeping its layout space. Because onAnimationEnd also follows a cancel, a cancelled
     * fade-out still hides its view. Example: hiding two views yields two animators from 1 to 0.
     */
    private fun getToggleVisibilityAnimators(show: Boolean, vararg views: View?): List<Animator> {
        val animators: MutableList<Animator> = ArrayList()
        for (view in views) {
            val alphaBegin: Float
            val alphaEnd: Float
            if (show) {
                alphaBegin = 0.0f
                alphaEnd = 1.0f
                view?.visibility = View.VISIBLE
            } else {
                alphaBegin = 1.0f
                alphaEnd = 0.0f
            }

            view?.let {
                animators.add(fadeAnimation(view, alphaBegin, alphaEnd) {
                    if (!show) {
                        view.visibility = View.INVISIBLE
                    }
                })
            }

        }
        return animators
    }

    private fun onReportStatusChange(reportStatus:ReportStatus){

        // PROCESSING shows the loading widget, VALIDATION_ERROR keeps the form and marks the text
        // box, and every other status opens the message panel.
        when(reportStatus)
        {
            ReportStatus.PROCESSING -> showLoadingWidget()
           ReportStatus.VALIDATION_ERROR -> highlightTextBox()
            else -> invokeMessageDialog(reportStatus)
        }
    }

    private fun highlightTextBox()
    {
        changeTextBoxColor(R.color.bauhaus_error)
        isTextBoxHighlighted = true
    }

    private fun showLoadingWidget(){
        createAnimations()?.let {
            // The form and action button fade out while the loading widget fades in, all in one
            // set.
            val animators = getToggleVisibilityAnimators(false,reportView, actionButton) +
                getToggleVisibilityAnimators(true, loadingView)
            it.playTogether(animators)
            it.start()
        }
    }


    /**
     * Texts are set only for SUBMIT_SUCCESS and SUBMIT_ERROR; any other status shows the panel
     * with whatever text it already had.
     */
    private fun invokeMessageDialog(reportStatus: ReportStatus)
    {
        messageView?.let {
            val messageHeader = it.findViewById<TextView>(R.id.message_header)
            val messageText = it.findViewById<TextView>(com.amazon.music.find.R.id.message_text)

            when(reportStatus)
            {
                ReportStatus.SUBMIT_SUCCESS -> {
                    messageHeader.text = it.resources.getString(R.string.dmusic_generic_thankyou)
                    messageText.text = it.resources.getString(R.string.lyrics_hmd_acknowledge_report_success)
                }
                ReportStatus.SUBMIT_ERROR ->{
                    messageHeader.text = it.resources.getString(R.string.dmusic_generic_error)
                    messageText.text = it.resources.getString(R.string.lyrics_hmd_something_went_wrong)
                }
                else ->{}
            }
            showMessageDialog()
        }
    }

    private fun showMessageDialog()
    {
        createAnimations()?.let {
            // The action button fades back in beside the message panel, which the loading
            // transition had hidden.
            val animators = getToggleVisibilityAnimators(false, loadingView) +
                getToggleVisibilityAnimators(true, messageView, actionButton)
            it.playTogether(animators)
            it.start()
        }
    }

    /**
     * Always returns a new set, never null; a previous set is cancelled only if it has started.
     */
    private fun createAnimations(): AnimatorSet? {
        if(animatorSet != null && animatorSet!!.isStarted){
            animatorSet!!.cancel()
        }
        animatorSet = AnimatorSet()
        return animatorSet
    }

    /**
     * The listener removes itself after the first end, so the callback runs once for this
     * animator.
     */
    private fun fadeAnimation(view: View, alphaBegin: Float, alphaEnd: Float, animationEndCallback: () -> Unit): Animator {
        val animator = ObjectAnimator.ofFloat(view, "alpha", alphaBegin, alphaEnd)

        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animationEndCallback.invoke()
                animator.removeListener(this)
            }
        })
        return animator
    }

    /**
     * Sets a stroke of the 2dp spacing width in the given colour resource on the mutated
     * background.
     */
    private fun changeTextBoxColor(color: Int){
        textBoxDrawable?.setStroke(
            resources.getDimensionPixelSize(R.dimen.spacing_2dp),
            ResourcesCompat.getColor(resources ,color, null)
        )
    }

    /**
     * Clears the generated buttons, ends the style subscription and closes the operations object
     * while viewLifecycleOwner is still valid, which is why super runs last.
     */
    override fun onDestroyView() {
        feedbackOptionsGroup?.removeAllViews()
        disposeStyleSheetSubscription?.invoke()
        disposeStyleSheetSubscription = null
        feedbackOperations?.close(viewLifecycleOwner)
        super.onDestroyView()
    }


    companion object {
        val TAG : String = LyricsFeedbackFragment::class.java.simpleName
    }
}
