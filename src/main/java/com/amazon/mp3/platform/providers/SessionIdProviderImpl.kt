package com.amazon.mp3.platform.providers

import android.content.Context

import androidx.annotation.VisibleForTesting

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.Log
import com.amazon.music.authentication.AuthDataType
import com.amazon.music.authentication.AuthenticationException
import com.amazon.music.featuregating.weblabs.WeblabSessionIdGenerator

/**
 * Returns the session ID from the app's AuthInfo after user login or a new
 * generated session ID if the user isn't logged in.
 */
class SessionIdProviderImpl {
    companion object {
        private val TAG = SessionIdProviderImpl::class.java.simpleName

        fun getSessionId(isAuthenticated: Boolean, context: Context): String? {
            // Authenticated users get the login session ID, which may be null. Others get a stored
            // or generated ID, which is never null.
            return if (isAuthenticated) getLoginSessionId() else getGeneratedSessionId(context)
        }

        /**
         * Generates a unique sessionId for unauthenticated users. Note: Once we retrieve this ID we also persist this value between app sessions.
         * To reset, we must clear SharedPreferences data.
         */
        @VisibleForTesting
        fun getGeneratedSessionId(context: Context): String {
            val sharedPrefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE)
            // The ID is stored under a fixed key in a private preferences file named after this
            // class, so it survives app restarts.
            var sessionId = sharedPrefs.getString("unauthenticatedSessionIdKey", null)
            if (sessionId == null) {
                sessionId = WeblabSessionIdGenerator.generateSessionId()
                // apply() writes in the background, but the new ID is returned from memory
                // straight away.
                sharedPrefs.edit().putString("unauthenticatedSessionIdKey", sessionId).apply()
            }
            Log.error(
                TAG,
                "Generated Un-auth SessionId for Weblab usage: $sessionId"
            )
            return sessionId
        }

        fun getLoginSessionId(): String? {
            val authInfo = AmazonApplication.getAuthInfoMAPR5()
            if (authInfo == null) {
                Log.error(
                    TAG,
                    "Unable to fetch session ID due to missing AuthInfo"
                )
                return null
            }
            // Any lookup failure yields null instead of throwing. Authentication errors are caught
            // first so they log their own message.
            return try {
                authInfo.find(AuthDataType.SESSION_ID)
            } catch (e: AuthenticationException) {
                Log.error(
                    TAG,
                    "Unable to fetch session ID from AuthInfo " + e.message
                )
                null
            } catch (e: Exception) {
                Log.error(
                    TAG,
                    "MAP token fetch failed with error ${e.message}, cause: ${e.cause?.message}"
                )
                null
            }
        }

    }

}
