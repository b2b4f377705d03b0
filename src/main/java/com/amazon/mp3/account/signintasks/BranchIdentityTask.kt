/*
 * Sets the Branch identity to the signed-in customer's directed ID, which is fetched from the ad
 * service using the customer id. execute skips all of this when Branch already has an identified
 * user. setBranchIdentity issues the request on a background thread, and its listener parses
 * "directedId", sets the identity and logs a USER_SIGNED_IN event. clearBranchIdentity logs out of
 * Branch, so the next execute fetches and sets the identity again. A null context, an empty
 * customer id, a JSON failure or an empty directed ID leaves the identity unchanged.
 */
package com.amazon.mp3.account.signintasks

import android.content.Context

import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.service.CCMPAdserviceDirectedIDService
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.util.ThreadUtils
import com.amazon.music.signin.SignInTask
import com.android.volley.Response

import io.branch.referral.Branch
import io.branch.referral.util.BranchEvent

import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject

/**
 *  The Branch identity is the Directed ID of the signed-in customer.
 */
public class BranchIdentityTask(private val mContext: Context) : SignInTask {

    override fun execute() {
        Log.debug(TAG, "Executing sign in task $TAG")
        // This guard avoids repeating the network request once an identity is already set.
        if (!Branch.getInstance().isUserIdentified) {
            setBranchIdentity(mContext)
        }
    }

    override fun getName(): String {
        return TAG
    }

    companion object {
        private val TAG = BranchIdentityTask::class.java.simpleName

        @JvmStatic
        public fun setBranchIdentity(context: Context?) {
            // A null context returns without logging anything.
            if (context != null) {
                // Check if customerId is empty
                val customerId = AccountDetailUtil.get(context).getCustomerId()
                // StringUtils.isEmpty treats both null and "" as empty.
                if(!StringUtils.isEmpty(customerId)) {
                    val listener: Response.Listener<JSONObject?> = Response.Listener<JSONObject?> { response ->
                        Log.debug(TAG, "DirectedID API returned response %s", response)
                        var directedId: String? = null

                        try {
                            // getString throws JSONException when the key is missing. That
                            // exception is caught below, leaving directedId null.
                            directedId = response!!.getString("directedId")
                        } catch (e: JSONException) {
                            Log.error(TAG, "JSONException received when retrieving directedId", e.message)
                        }

                        // This check also rejects null, which is why the !! on the next line
                        // cannot fail.
                        if (StringUtils.isNotEmpty(directedId)) {
                            Branch.getInstance().setIdentity(directedId!!)
                            Log.info(TAG, "Setting DID: %s as Branch identity", directedId)
                            // The event is logged only after setIdentity, so it comes after the
                            // identity change.
                            BranchEvent("USER_SIGNED_IN").logEvent(context)
                        }
                    }

                    ThreadUtils.runInBackground  {
                        Log.debug(TAG, "Calling DID API to retrieve DirectedId")
                        CCMPAdserviceDirectedIDService.getDirectedId(context, customerId, "00000000-0000-0000-0000-000000000000", listener)
                    }
                } else {
                    Log.error(TAG, "CustomerId is null, unable to set Branch identity")
                }
            }
        }

        @JvmStatic
        public fun isBranchUserIdentified() : Boolean {
            return Branch.getInstance().isUserIdentified
        }

        @JvmStatic
        public fun clearBranchIdentity() {
            Log.info(TAG, "Removing previous Branch identity")
            // After logout, isUserIdentified reports false, so execute will call setBranchIdentity
            // again.
            Branch.getInstance().logout()
        }
    }
}
