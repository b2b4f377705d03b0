/*
 * Shows a live-stream player template as a web view playing the template's URL, an optional
 * toolbar title and a column of call-to-action widgets, swapping all of it for an error view on a
 * generic-error method. onCreate must run first because it assigns the lateinit views that bind
 * and the error toggles use. Each template create or rebind goes through the same bind step, which
 * clears and rebuilds the widgets. On every resume the explicit-content filter is checked before
 * the initial methods run.
 */
package com.amazon.music.explore.activity

import CoreInterface.v1_0.Method

import Touch.LiveStreamPlayerTemplateInterface.v1_0.DisplayGenericErrorMethod
import Touch.LiveStreamPlayerTemplateInterface.v1_0.LiveStreamPlayerTemplate
import Touch.WidgetsInterface.v1_0.CallToActionElement

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar

import com.amazon.music.explore.R
import com.amazon.music.explore.providers.ExplicitFilterProvider
import com.amazon.music.explore.views.amp.AmpPlaybackWebView
import com.amazon.music.explore.widgets.views.CallToActionView
import com.amazon.music.resources.R as ResourcesR

class AmpPlaybackActivity : BaseExploreActivity<LiveStreamPlayerTemplate>() {
    /**
     * Nullable because onDestroy destroys and clears it; every use goes through ?. so later calls
     * do nothing.
     */
    private var webView: AmpPlaybackWebView? = null
    /**
     * Reading any of these lateinit views before onCreate assigns them throws.
     */
    lateinit var widgetsLinearLayout: LinearLayout
    lateinit var toolbar: Toolbar
    lateinit var errorView: View

    /**
     * First creation and later rebinding both refresh the views after the base class handles the
     * template.
     */
    override fun createAndBindTemplate(ownerId: String, template: LiveStreamPlayerTemplate) {
        super.createAndBindTemplate(ownerId, template)
        bind(template)
    }

    override fun bindTemplate(ownerId: String, template: LiveStreamPlayerTemplate) {
        super.bindTemplate(ownerId, template)
        bind(template)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.amp_playback_web_view)
        webView = findViewById(R.id.web_view)
        widgetsLinearLayout = findViewById(R.id.widgets_linear_layout)
        toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Title stays hidden until bind finds a non-blank title.
        supportActionBar?.setDisplayShowTitleEnabled(false)

        toolbar.run {
            setNavigationIcon(R.drawable.ic_close)
            @Suppress("DEPRECATION")
            navigationContentDescription = "Close"
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        webView?.run { setDebug(buildInfoProvider.isDebug) }

        errorView = findViewById(R.id.error_view)
        // Starts with content visible and the error view gone.
        hideErrorView()
    }

    override fun onDestroy() {
        // Destroyed before being nulled so the web view is released and later ?. calls skip it.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun onResume() {
        // With the filter on, the dialog decides: enabling the filter finishes the activity,
        // disabling it runs the initial methods; otherwise they run at once.
        if (explicitFilterProvider.isExplicitContentFiltered) {
            openExplicitFilterDialog()
        } else {
            runInitialMethods()
        }
        super.onResume()
    }

    private fun openExplicitFilterDialog() {
        val titleMessage = resources.getString(ResourcesR.string.dmusic_explicit_filter_unblock_content_title_amp)
        val message = resources.getString(ResourcesR.string.dmusic_explicit_filter_unblock_message_amp)

        explicitFilterProvider.openBlockingExplicitFilterDialog(
            this,
            object : ExplicitFilterProvider.ExplicitFilterDialogCallback {
                override fun onEnabled() {
                    this@AmpPlaybackActivity.finish()
                }

                override fun onDisabled() {
                    runInitialMethods()
                }
            },
            titleMessage,
            message
        )
    }

    /**
     * A null template returns early and leaves the current views as they are.
     */
    private fun bind(template: LiveStreamPlayerTemplate?) {
        if (template == null) {
            return
        }

        val url = template.videoAndChat().url()
        webView?.run { bindWithUrl(url) }

        val title = template.titleBar().title()
        if (title.isNotBlank()) {
            toolbar.title = title
            supportActionBar?.setDisplayShowTitleEnabled(true)
        } else {
            supportActionBar?.setDisplayShowTitleEnabled(false)
        }

        // Cleared first so a rebind replaces the widgets instead of appending duplicates.
        widgetsLinearLayout.removeAllViews()
        // Only CallToActionElement widgets get a view; any other widget type is skipped.
        template
            .widgets()
            .filterIsInstance<CallToActionElement>()
            .forEach { callToActionElement ->
                val callToActionViewGroup =
                    CallToActionView(applicationContext, methodsDispatcher, ownerId)
                callToActionViewGroup.bind(callToActionElement)
                widgetsLinearLayout.addView(callToActionViewGroup)
            }

        // A successful bind clears any error view left from an earlier failure.
        hideErrorView()
    }

    override fun handleTemplateMethod(ownerId: String, method: Method) {
        // A generic-error method is handled here by showing the error view; all other methods go
        // to the base class.
        if (method is DisplayGenericErrorMethod) {
            displayErrorView()
        } else {
            super.handleTemplateMethod(ownerId, method)
        }
    }

    private fun hideErrorView() {
        errorView.visibility = View.GONE
        webView?.visibility = View.VISIBLE
        widgetsLinearLayout.visibility = View.VISIBLE
    }

    private fun displayErrorView() {
        errorView.visibility = View.VISIBLE
        webView?.visibility = View.GONE
        widgetsLinearLayout.visibility = View.GONE
    }

    /**
     * Returns false, so initial methods run only through the explicit-filter check in onResume.
     */
    override fun shouldRunInitialMethodsOnResume(): Boolean {
        return false
    }
}
