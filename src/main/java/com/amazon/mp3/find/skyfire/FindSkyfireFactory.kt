package com.amazon.mp3.find.skyfire

import CoreInterface.v1_0.Method
import DrateNo.v1_0.ImmutableTriggerExternalActionMethod
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.amazon.mp3.find.view.FindLandingFragment
import com.amazon.mp3.find.view.SearchTabFragmentHost
import com.amazon.music.explore.Mappers
import com.amazon.music.explore.skyfire.SkyFireUtils
import com.amazon.music.find.fragment.FindSkyfireFragment
import com.amazon.music.find.fragment.SearchGalleryFragment
import com.fasterxml.jackson.core.JsonProcessingException
import org.slf4j.LoggerFactory

/**
 * Contains the various entry points to Find Skyfire
 */
object FindSkyfireFactory {

    private val logger = LoggerFactory.getLogger(FindSkyfireFactory::class.java.simpleName)

    /**
     * Factory method for creating a fragment instance that invokes skill /showFind
     */
    fun createFindLandingPage(pExtras: Bundle?): Fragment {
        // The fragment class depends on the host flag; both get the same skill arguments.
        val fragment: Fragment = if (SearchTabFragmentHost.useFindSkyfireFragment) {
            FindSkyfireFragment()
        } else {
            FindLandingFragment()
        }
        // Copies the caller's extras so the screen id and persistence value written below don't
        // change the caller's bundle.
        val extras = if (pExtras != null) {
            Bundle(pExtras)
        } else {
            Bundle()
        }
        extras.putString(
            "com.amazon.music.skyfire.ui.ScreenId",
            "FIND_LANDING_PAGE"
        )
        extras.putInt("com.amazon.music.skyfire.ui.ViewModelPersistenceBehavior", 1)

        // createSkyfireSkill copies extras again, so the fragment's arguments are a separate
        // bundle from extras.
        fragment.arguments = createSkyfireSkill(
            "/showFind",
            null,
            extras
        )
        return fragment
    }

    /**
     * Factory method for creating a fragment instance that invokes skill /showFindContent
     */
    fun createFindLandingSeeMorePage(pQueryParams: Map<String, String>?): Fragment {
        // Unlike the landing page, this sets no persistence behavior and always uses
        // FindSkyfireFragment, whatever the host flag says.
        val extras = Bundle()
        extras.putString(
            "com.amazon.music.skyfire.ui.ScreenId",
            "FIND_LANDING_PAGE"
        )

        val fragment = FindSkyfireFragment()
        fragment.arguments = createSkyfireSkill(
            "/showFindContent",
            pQueryParams,
            extras
        )
        return fragment
    }

    /**
     * Factory method for creating a fragment instance that invokes a skill for search
     */
    fun createSearchPage(skillPath: String, pQueryParams: Map<String, String>?, pExtras: Bundle?): Fragment {
        val fragment = SearchGalleryFragment()
        fragment.arguments = createSkyfireSkill(
            skillPath,
            pQueryParams,
            pExtras
        )
        return fragment
    }

    /**
     * Factory method for re-use Default Skyfire Args for Skyfire Fragments.
     *
     * @param skillPath The skill path to be invoked.
     * @param pQueryParams Optional query params to be passed to the skill.
     * @param pExtras Optional android extras
     */
    fun createSkyfireSkill(skillPath: String, pQueryParams: Map<String, String>?, pExtras: Bundle?): Bundle {
        // Copy so the keys added here never write into the caller's bundle.
        val skyfireFragmentArgs = if (pExtras != null) {
            Bundle(pExtras)
        } else {
            Bundle()
        }

        // One initial method: an HTTP skill invocation that carries a HANDLE_ERROR external action
        // queued on the HTTP queue.
        val skillMethods = listOf(
            SkyFireUtils.getInvokeHttpSkillMethod(
                skillPath,
                pQueryParams,
                mutableListOf<Method>(
                    ImmutableTriggerExternalActionMethod.builder()
                        .name("HANDLE_ERROR")
                        .queue(SkyFireUtils.stHttpQueue())
                        .build()
                )
            )
        )

        // Skill path used for programming skyfire.
        skyfireFragmentArgs.putString("SKILL_PATH", skillPath)

        // The writer is built for List<Method>, so each element is serialized using Method as its
        // declared type.
        try {
            skyfireFragmentArgs.putString(
                "com.amazon.music.skyfire.ui.InitialMethods",
                Mappers.mapper().writerFor(
                    Mappers.mapper().typeFactory.constructCollectionType(
                        List::class.java,
                        Method::class.java
                    )
                ).writeValueAsString(
                    skillMethods
                )
            )
        } catch (e: JsonProcessingException) {
            // On failure only a debug log is written. The bundle is still returned with SKILL_PATH
            // but without InitialMethods.
            logger.debug(
                "SPL::createSkyfireSkill. " +
                    "Unhandled exception during methods serialization: " + e.message
            )
        }

        return skyfireFragmentArgs
    }
}
