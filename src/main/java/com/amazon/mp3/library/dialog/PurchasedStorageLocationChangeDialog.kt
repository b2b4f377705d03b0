/*
 * Shows a one-time notice that purchase storage locations have changed, and records whether it has
 * been shown as a boolean flag in the default shared preferences. shouldShowDialog reports whether
 * that flag is still unset. createDialog sets the flag as soon as the dialog is built, and
 * resetDialogShownState clears it so the notice can appear again. The positive button only closes
 * the activity. The negative button opens the help page for the user's territory of residence in
 * whatever viewer handles it, then closes.
 */
package com.amazon.mp3.library.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.activity.DialogActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.environment.MusicTerritory
import com.amazon.mp3.util.BauhausDialogBuilder

/**
 * Dialog alerting the user that their purchase storage locations have changed.
 * Once shown, it is remembered in the default shared preferences.
 */
class PurchasedStorageLocationChangeDialog : DialogActivity() {
    /**
     * Keys are each territory's value, and the negative button handler looks them up with the
     * residence territory.
     */
    private val urlMap = hashMapOf(
        MusicTerritory.US.value to "https://www.amazon.com/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B6",
        MusicTerritory.UK.value to "https://www.amazon.co.uk/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B6",
        MusicTerritory.GERMANY.value to "https://www.amazon.de/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B6",
        MusicTerritory.JAPAN.value to "https://www.amazon.co.jp/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B6",
        MusicTerritory.ITALY.value to "https://www.amazon.it/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B6",
        MusicTerritory.CANADA.value to "https://www.amazon.ca/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B6",
        MusicTerritory.FRANCE.value to "https://www.amazon.fr/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B6",
        MusicTerritory.SPAIN.value to "https://www.amazon.es/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B6",
        MusicTerritory.BRAZIL.value to "https://www.amazon.com.br/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B15",
        MusicTerritory.MEXICO.value to "https://www.amazon.com.mx/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B16",
        MusicTerritory.AUSTRALIA.value to "https://www.amazon.com.au/gp/help/customer/display.html?nodeId=GUW62GZFBPEDU7B17"
    )

    companion object {
        // A key that was never written reads as false, so the dialog is shown until the flag is
        // first set to true.
        fun shouldShowDialog(context: Context): Boolean {
            val hasShown =
                PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean("HAS_SHOWN_PURCHASED_DIALOG", false)
            return !hasShown
        }

        // Writes false rather than removing the key, and both read as not shown.
        fun resetDialogShownState(context: Context) {
            setHasShownPurchasedDialog(context, false)
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later read in this process sees the new value.
        private fun setHasShownPurchasedDialog(context: Context, hasShown: Boolean) {
            val preferences =
                PreferenceManager.getDefaultSharedPreferences(context)
            preferences.edit()
                .putBoolean("HAS_SHOWN_PURCHASED_DIALOG", hasShown)
                .apply()
        }
    }

    override fun createDialog(): Dialog {
        return BauhausDialogBuilder(this)
            .setTitle(R.string.dmusic_purchased_storage_location_title)
            .setMessage(R.string.dmusic_purchased_storage_location_body)
            .setPositiveButton(R.string.dmusic_purchased_storage_location_positive_button) { _, _ ->
                finish()
            }
            .setNegativeButton(R.string.dmusic_purchased_storage_location_negative_button) { _, _ ->
                val territory = AccountDetailUtil.getMusicTerritoryOfResidence()
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(urlMap[territory]))
                startActivity(intent)
                finish()
            }
            .create().apply {
                // Marks the notice as shown while the dialog is being built, before any button is
                // pressed, so closing it any other way still counts as shown.
                setHasShownPurchasedDialog(this@PurchasedStorageLocationChangeDialog, true)
            }
    }
}
