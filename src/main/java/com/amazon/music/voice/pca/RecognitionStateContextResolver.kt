/*
 * Supplies the RecognitionState context from the current profile. Unless a ProfileProvider is
 * passed in, one is looked up once at construction from the shared provider registry. resolve()
 * returns null when the provider or the current profile is missing, and otherwise builds a context
 * carrying the profile's identityDirectedId.
 */
package com.amazon.music.voice.pca

import android.util.Log

import com.amazon.alexa.voice.core.processor.superbowl.ContextResolver
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ProfileProvider

/** This resolver pulls the current profile's identity directed id to include into the
Identity Recognition context. */
class RecognitionStateContextResolver @JvmOverloads constructor(
  private val profileProvider: ProfileProvider? =
    Providers.providerInstances.get(getOriginalClassName(ProfileProvider::class)!!) as? ProfileProvider,
) : ContextResolver<RecognitionStateContext> {
  /**
   * A null return means no context is supplied; the as? cast in the constructor also yields a null
   * provider when the registry has no matching ProfileProvider.
   */
  override fun resolve(): RecognitionStateContext? {
    if (profileProvider == null) {
      Log.d(TAG, "Profile Provider is null hence returning null context")
      return null
    }

    val currentProfile = profileProvider.currentProfile()
    if (currentProfile == null) {
      Log.d(TAG, "current profile is null hence returning null context")
      return null
    }

    // The id is the only field set here; build() supplies the default acl.
    return RecognitionStateContext.Builder()
        .withPrimaryPersonId(currentProfile.identityDirectedId)
        .build()
  }

  companion object {
    private val TAG = RecognitionStateContextResolver::class.java.simpleName
  }
}
