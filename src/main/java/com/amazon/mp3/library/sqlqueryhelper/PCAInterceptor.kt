/*
 * Returns a SQL condition fragment that limits rows to one actor_id, for callers to append to an
 * existing selection. The context-free overload takes the application context and delegates to the
 * other overload.
 */
package com.amazon.mp3.library.sqlqueryhelper

import android.content.Context
import android.database.DatabaseUtils
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.featuregate.PCAEvaluator

object PCAInterceptor {

    @JvmStatic
    @JvmOverloads
    fun selectorIfEnabled(context: Context, actorId: String?): String {
        // The fragment is added only when the feature gate is on and actorId is non-null;
        // otherwise the empty string leaves the caller's query unchanged. sqlEscapeString quotes
        // the id, so o'b becomes 'o''b'.
        return if (PCAEvaluator.getInstance(context).isEnabled() && actorId != null) {
            " AND actor_id = ${DatabaseUtils.sqlEscapeString(actorId)}"
        } else {
            ""
        }
    }

    @JvmStatic
    @JvmOverloads
    fun selectorIfEnabled(actorId: String?): String {
        val context = AmazonApplication.getContext()
        return selectorIfEnabled(context, actorId)
    }
}
