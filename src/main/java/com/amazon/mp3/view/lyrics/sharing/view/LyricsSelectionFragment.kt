/*
 * Builds the lyric line picker's view in code: a list of lines filling the space above a
 * selected-line counter and a share button. Line data and the count arrive as LiveData from a view
 * model built lazily on the injected data model, so the injection in onAttach has to happen before
 * anything touches that view model. Row taps go back to the view model by position, and the share
 * button is enabled only while the count is above zero.
 */
package com.amazon.mp3.view.lyrics.sharing.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.dagger.DaggerSubcomponents
import com.amazon.mp3.lyrics.item.LyricsLine
import com.amazon.mp3.view.lyrics.sharing.data.LyricsSharingDataModel
import com.amazon.mp3.view.lyrics.sharing.viewModel.LyricsSelectionViewModel
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

/**
 * Lets the listener pick the lyric lines to share. Tapping a line selects or unselects it within
 * the selection limits; sharing opens the card selection at [startIndex]. The defaults give the
 * no-argument constructor the system uses to recreate it.
 */
class LyricsSelectionFragment(
    private val openLyricsCardSelectionFragmentSubject: PublishSubject<Int>? = null,
    private val startIndex: Int = 0
) : Fragment() {

    @Inject
    lateinit var lyricsSharingDataModel: LyricsSharingDataModel

    /**
     * Created on first access and kept in this fragment's ViewModelStore, so a view model already
     * stored there is returned and the factory below does not run again.
     */
    private val lyricsSelectionViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                LyricsSelectionViewModel(lyricsSharingDataModel) as T
        }).get(LyricsSelectionViewModel::class.java)
    }

    /**
     * Built with the fragment, before injection; the lambda reaches the view model only when a row
     * is tapped, by which time onAttach has run.
     */
    private val lineAdapter = LineAdapter { position -> lyricsSelectionViewModel.onLyricsLineClicked(position) }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        DaggerSubcomponents.getNowPlayingComponent().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val counter = TextView(context).apply { setTextColor(Color.WHITE) }
        val shareButton = Button(context).apply {
            setText(R.string.lyrics_full_screen_share_button_text)
            // Emits startIndex, not the selected lines; with the null subject of the no-argument
            // constructor a tap does nothing.
            setOnClickListener { openLyricsCardSelectionFragmentSubject?.onNext(startIndex) }
        }
        val lines = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = lineAdapter
        }
        // Observers bound to viewLifecycleOwner are dropped when the view is destroyed, so
        // recreating the view does not stack them; null lyrics show an empty list.
        lyricsSelectionViewModel.lyrics.observe(viewLifecycleOwner) { lyrics ->
            lineAdapter.setLines(lyrics?.lines ?: emptyList())
        }
        lyricsSelectionViewModel.selectedLinesCounter.observe(viewLifecycleOwner) { count ->
            val selected = count ?: 0
            counter.text = selected.toString()
            // For example a count of 3 shows "3" and enables the button; a null count is shown as
            // 0 and disables it.
            shareButton.isEnabled = selected > 0
        }
        lyricsSelectionViewModel.setTheLatestLyrics()
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Zero height with weight 1 gives the list all the height the counter and button
            // leave.
            addView(lines, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(counter)
            addView(shareButton)
        }
    }

    /** One row per lyric line; a selected line is shown fully opaque. */
    private class LineAdapter(private val onLineClicked: (Int) -> Unit) :
        RecyclerView.Adapter<LineAdapter.LineHolder>() {

        private var lines: List<LyricsLine> = emptyList()

        fun setLines(newLines: List<LyricsLine>) {
            lines = newLines
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            LineHolder(TextView(parent.context).apply { setTextColor(Color.WHITE) })

        override fun onBindViewHolder(holder: LineHolder, position: Int) {
            val line = lines[position]
            holder.text.text = line.line
            holder.text.alpha = if (line.isLineSelected) 1f else UNSELECTED_ALPHA
            // Reads the holder's position at click time rather than capturing position, so a row
            // that has moved since binding reports where it is now.
            holder.text.setOnClickListener { onLineClicked(holder.adapterPosition) }
        }

        override fun getItemCount() = lines.size

        class LineHolder(val text: TextView) : RecyclerView.ViewHolder(text)
    }

    private companion object {
        const val UNSELECTED_ALPHA = 0.5f
    }
}
