/*
 * Holds the views of the audio stats signal-flow screen, each looked up once from the root view at
 * construction. The views form a header and a three-node chain of track, device and output. Each
 * node has primary and secondary text, and alert text sits between adjacent nodes.
 */
package com.amazon.mp3.audioquality.nerdstats

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.mp3.automotiveOS.R

class FragmentAudioStatsV2Binding(rootView: View) {
    /**
     * Only headerImage and signalFlowLayoutBorder are nullable, so the layout may lack them. Each
     * non-null property needs its id in the layout, or construction fails when a null lands in a
     * non-null type.
     */
    val headerImage: ImageView? = rootView.findViewById(R.id.nerd_stats_signal_flow_image)
    val headerQuality: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_quality_text)
    val headerQualityMessage: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_info_text)

    val trackNodeQuality: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_node1_primary)
    val trackNodeSubtext: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_node1_secondary)
    val trackToDeviceAlert: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_signal_message1)

    val deviceNodeName: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_node2_primary)
    val deviceNodeSubtext: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_node2_secondary)
    val deviceToOutputAlert: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_signal_message2)

    val outputNodeImage: ImageView = rootView.findViewById(R.id.nerd_stats_signal_flow_node3_image)
    val outputNodeName: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_node3_primary)
    val outputNodeSubtext: TextView = rootView.findViewById(R.id.nerd_stats_signal_flow_node3_secondary)

    val signalFlowLayoutBorder: ConstraintLayout? = rootView.findViewById(R.id.nerd_stats_signal_flow_layout)
}
