/*
 * Hosts the "Made for You" section, embedding MySoundtrackFragment and
 * PersonalizedPlaylistsFragment as child fragments and acting as their load callback. Each time
 * the view is created, the header and container start hidden and all load flags are reset. Each
 * subsection report sets its own loaded flag and ORs its hasData into showMadeForYou. Only when
 * both subsections have reported does showOrHideContent apply the visibility. On resume, the
 * AppCompat action bar shows the section title.
 */
package com.amazon.music.curate.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.amazon.music.curate.R

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Fragment exposing the "Made for You" section.
 *
 * The section's header and content are shown only when one of its subsections,
 * i.e. `MySoundtrackFragment` or `PersonalizedPlaylistsFragment`, has data.
 */
class MadeForYouFragment : BaseFragment(), MadeForYouCallback {

    /**
     * Null until onViewCreated runs; the safe calls below skip it before then.
     */
    private var header: TextView? = null

    private var contentContainer: View? = null

    /**
     * Set when the subsection reports; showOrHideContent waits for both loaded flags.
     */
    private var mySoundtrackLoaded = false

    private var personalizedPlaylistsLoaded = false

    private var showMadeForYou: Boolean = false

    /**
     * The visibility that showOrHideContent last applied to the header and container.
     */
    private var viewVisible = View.GONE

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(MadeForYouFragment::class.java.simpleName)

        /**
         * The arguments bundle is empty; the fragment needs no parameters.
         */
        @JvmStatic
        fun newInstance(): MadeForYouFragment {
            val fragment = MadeForYouFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the root's XML layout params are applied only when the
        // fragment manager attaches the view.
        return View.inflate(activity, R.layout.made_for_you, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val headerView = view.findViewById<View>(R.id.made_for_you_header) as TextView
        header = headerView
        // context!! throws if the fragment is detached; this runs only while a view is being
        // created, when it is attached.
        headerView.text = context!!.resources.getString(R.string.made_for_you_header)
        header?.let {
            it.typeface = Typeface.createFromAsset(
                context!!.resources.assets,
                context!!.resources.getString(R.string.font_amazon_ember_bold))
        }

        contentContainer = view.findViewById(R.id.made_for_you_container)
        // These resets make a recreated view start hidden and wait for fresh reports from both
        // subsections.
        contentContainer?.visibility = View.GONE
        mySoundtrackLoaded = false
        personalizedPlaylistsLoaded = false
        showMadeForYou = false

        val sub = MySoundtrackFragment()
        // The callback is registered before the transaction is committed, so this fragment
        // receives the new child's first report.
        sub.registerCallback(this)
        updateFragment(R.id.my_soundtrack, sub)

        val playlists = PersonalizedPlaylistsFragment()
        playlists.registerCallback(this)
        updateFragment(R.id.personalized_playlists, playlists)
    }

    /**
     * replace swaps in a new child for the container. commit is asynchronous, so the children
     * start after this method returns.
     */
    private fun updateFragment(containerView: Int, fragment: Fragment) {
        childFragmentManager
            .beginTransaction()
            .replace(containerView, fragment)
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Action bar changes apply only when the host is an AppCompatActivity; otherwise they are
        // skipped.
        getActionBar()?.let {
            it.setHomeButtonEnabled(false)
            it.setDisplayHomeAsUpEnabled(false)
            it.setDisplayShowTitleEnabled(true)
            it.title = context!!.resources.getString(R.string.made_for_you_header)
        }
    }

    private fun getActionBar(): ActionBar? {
        val activity: AppCompatActivity? =
            if (this.activity is AppCompatActivity) this.activity as AppCompatActivity else null
        return activity?.supportActionBar
    }

    override fun onPersonalizedPlaylistsLoaded(hasData: Boolean) {
        personalizedPlaylistsLoaded = true
        // OR-ing means one subsection with data keeps the section shown even if the other reports
        // none. The flag returns to false only when the view is created again.
        showMadeForYou = showMadeForYou.or(hasData)
        LOG.debug("has PersonalizedPlaylists data: $hasData")
        showOrHideContent()
    }

    override fun onMySoundtrackLoaded(hasData: Boolean) {
        mySoundtrackLoaded = true
        // Worked example: My Soundtrack reports false first, so nothing is shown yet. The
        // playlists then report true, both flags are set, and the section becomes VISIBLE.
        showMadeForYou = showMadeForYou.or(hasData)
        LOG.debug("has My Soundtrack data: $hasData")
        showOrHideContent()
    }

    /**
     * Once both subsections have loaded, shows the "Made for You" header and content if at least
     * one of them has data, and hides them otherwise.
     */
    fun showOrHideContent() {
        // Later reports run this again with both flags still true; since showMadeForYou only ever
        // grows, the section is never hidden again before the view is recreated.
        if (personalizedPlaylistsLoaded && mySoundtrackLoaded) {
            viewVisible = if (showMadeForYou) View.VISIBLE else View.GONE
            header?.visibility = viewVisible
            contentContainer?.visibility = viewVisible
        }
    }

}
