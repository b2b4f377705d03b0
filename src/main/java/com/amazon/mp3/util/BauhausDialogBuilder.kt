package com.amazon.mp3.util

import android.app.AlertDialog
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.BauhausDialog
import com.amazon.music.views.library.views.Orientation

/**
 * Holds a Bauhaus builder and an AlertDialog builder and forwards each call to only one of them.
 * The choice is fixed at construction, because the capability flag and the Bauhaus builder never
 * change afterwards.
 */
class BauhausDialogBuilder {
    private val context : Context

    /**
     * Read once per instance, so style sheet initialisation that completes later does not affect
     * this builder.
     */
    private val styleSheet : StyleSheet? = StyleSheetProvider.getStyleSheet().value

    companion object {
        private val TAG = BauhausDialogBuilder::class.simpleName
        /**
         * Read once, when the companion is first used, so a later change to the capability is not
         * seen.
         */
        private val isBauhausIAMEnabled = AmazonApplication.getCapabilities().isBauhausInAppMessagingEnabled

        // If false, returns AlertDialog instead of Bauhaus Dialog
        fun isBauhausDialogEnabled(): Boolean {
            val value = StyleSheetProvider.getStyleSheet().value
            // This check looks at no builder or context. It can be true while an instance built
            // from an Application context still uses AlertDialog.
            return isBauhausIAMEnabled && value != null && value.isInitCompleted()
        }
    }

    private val bauhausDialogBuilder : BauhausDialog.Builder?
    private val alertDialogBuilder : AlertDialog.Builder

    constructor(context: Context) : this(context, null)
    /**
     * A null themeResId leaves each builder on its default theme.
     */
    constructor(context: Context, themeResId : Int?) : super() {
        this.context = context

        // An Application context never gets a Bauhaus builder. It is logged, and this instance
        // takes the AlertDialog path instead.
        bauhausDialogBuilder = if (styleSheet != null && styleSheet!!.isInitCompleted() && context !is Application) {
                themeResId?.let { BauhausDialog.Builder(context, styleSheet!!, it) }
                    ?: BauhausDialog.Builder(context, styleSheet!!)
        } else {
            if(context is Application){
                Log.error(
                    TAG,
                    "Dialog is not created successfully because context received is an Application context"
                )
            }
            null
        }

        // Always built, so every setter and create have a fallback when Bauhaus is not used.
        alertDialogBuilder =  (themeResId?.let { AlertDialog.Builder(context,it) }
            ?: AlertDialog.Builder(context))
    }

    fun setView(view: View?): BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setView(view)
        } else {
            alertDialogBuilder.setView(view)
        }
        return this
    }
    
    /**
     * Set the title using the given resource id.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setTitle(textResId: Int): BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            // Resource ids are resolved to text here before reaching the Bauhaus builder.
            // AlertDialog takes the id directly.
            bauhausDialogBuilder?.setTitle(context.getString(textResId))
        }
        else {
            alertDialogBuilder.setTitle(textResId)
        }
        return this
    }
    
    /**
     * Set title string.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setTitle(text: CharSequence?): BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setTitle(text)
        }
        else {
            alertDialogBuilder.setTitle(text)
        }
        return this
    }

    fun setTitleTextAlignment(alignType: Int): BauhausDialogBuilder{
        if(isBauhausDialogEnabled()){
            // This setting has no AlertDialog counterpart, so it is ignored on that path but still
            // returns this for chaining.
            bauhausDialogBuilder?.setTitleTextAlignment(alignType)
        }
        return this
    }

    /**
     * Set the message using the given resource id.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setMessage(textResId: Int): BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setMessage(context.getString(textResId))
        }
        else {
            alertDialogBuilder.setMessage(textResId)
        }
        return this
    }
    
    /**
     * Set message string.
     *
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setMessage(text: CharSequence?): BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setMessage(text)
        }
        else {
            alertDialogBuilder.setMessage(text)
        }
        return this
    }
    
    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     *
     * @param textResId, The resource id of the text to display in the positive button
     * @param onClickListener, The [DialogInterface.OnClickListener] to use.
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setPositiveButton(textResId: Int, onClickListener: DialogInterface.OnClickListener?):
            BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setPositiveButton(context.getString(textResId), onClickListener)
        }
        else {
            alertDialogBuilder.setPositiveButton(textResId, onClickListener)
        }
        return this
    }
    
    /**
     * Set a listener to be invoked when the positive button of the dialog is pressed.
     *
     * @param text, The text to display in the positive button
     * @param onClickListener, The [DialogInterface.OnClickListener] to use.
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setPositiveButton(text: CharSequence?, onClickListener: DialogInterface.OnClickListener?):
            BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setPositiveButton(text, onClickListener)
        }
        else {
            alertDialogBuilder.setPositiveButton(text, onClickListener)
        }
        return this
    }
    
    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @param textResId, The resource id of the text to display in the negative button
     * @param onClickListener, The [DialogInterface.OnClickListener] to use.
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setNegativeButton(textResId: Int, onClickListener: DialogInterface.OnClickListener?):
            BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setNegativeButton(context.getString(textResId),
                onClickListener)
        }
        else {
            alertDialogBuilder.setNegativeButton(textResId, onClickListener)
        }
        return this
    }
    
    /**
     * Set a listener to be invoked when the negative button of the dialog is pressed.
     *
     * @param text, The text to display in the negative button
     * @param onClickListener, The [DialogInterface.OnClickListener] to use.
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setNegativeButton(text: CharSequence?, onClickListener: DialogInterface.OnClickListener?):
            BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setNegativeButton(text, onClickListener)
        }
        else {
            alertDialogBuilder.setNegativeButton(text, onClickListener)
        }
        return this
    }
    
    /**
     * Set a listener to be invoked when the neutral button of the dialog is pressed.
     * With a Bauhaus dialog the button is set as the positive button.
     *
     * @param textResId, The resource id of the text to display in the neutral button
     * @param onClickListener, The [DialogInterface.OnClickListener] to use.
     * @return This Builder object to allow for chaining of calls to set methods
     */
    fun setNeutralButton(textResId: Int, onClickListener: DialogInterface.OnClickListener?):
            BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            // The Bauhaus builder gets no neutral button, so this call and setPositiveButton write
            // the same button. getText keeps styled spans, whereas the other setters use
            // getString.
            bauhausDialogBuilder?.setPositiveButton(
                    context.getText(textResId), onClickListener)
        }
        else {
            alertDialogBuilder.setNeutralButton(textResId, onClickListener)
        }
        return this
    }

    fun setButtonOrientation(buttonOrientation: Orientation): BauhausDialogBuilder {
        if(isBauhausDialogEnabled()){
            // Ignored on the AlertDialog path, like setTitleTextAlignment.
            bauhausDialogBuilder?.setButtonOrientation(buttonOrientation)
        }
        return this
    }
    
    /**
     * Sets whether the dialog is cancelable or not.
     */
    fun setCancelable(isCancelable: Boolean): BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setCancelable(isCancelable)
        }
        else {
            alertDialogBuilder.setCancelable(isCancelable)
        }
        return this
    }
    
    /**
     * Sets the callback that will be called if the dialog is canceled.
     *
     * <p>Even in a cancelable dialog, the dialog may be dismissed for reasons other than
     * being canceled or one of the supplied choices being selected.
     * If you are interested in listening for all cases where the dialog is dismissed
     * and not just when it is canceled, see
     * [setOnDismissListener][.setOnDismissListener].</p>
     *
     * @see .setCancelable
     * @see .setOnDismissListener
     */
    fun setOnCancelListener(onCancelListener: DialogInterface.OnCancelListener): BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setOnCancelListener(onCancelListener)
        }
        else {
            alertDialogBuilder.setOnCancelListener(onCancelListener)
        }
        return this
    }
    
    /**
     * Sets the callback that will be called when the dialog is dismissed for any reason.
     */
    fun setOnDismissListener(onDismissListener: DialogInterface.OnDismissListener): BauhausDialogBuilder {
        if (isBauhausDialogEnabled()) {
            bauhausDialogBuilder?.setOnDismissListener(onDismissListener)
        }
        else {
            alertDialogBuilder.setOnDismissListener(onDismissListener)
        }
        return this
    }
    
    /**
     * Creates a [Dialog] with the arguments supplied to this builder.  It does not
     * [Dialog.show] the dialog.  This allows the user to do any extra processing
     * before displaying the dialog.
     */
    fun create(): Dialog {
        if (isBauhausDialogEnabled()) {
            val builderDialog = bauhausDialogBuilder?.create()
            // Falls back to the AlertDialog builder if the Bauhaus builder yields no dialog.
            return (builderDialog ?: alertDialogBuilder.create())
        }
        else {
            return alertDialogBuilder.create()
        }
    }

    private fun isBauhausDialogEnabled(): Boolean {
        // Unlike the companion check, this also requires a Bauhaus builder. Since both parts are
        // fixed, every setter and create pick the same builder.
        return isBauhausIAMEnabled && bauhausDialogBuilder != null
    }
}
