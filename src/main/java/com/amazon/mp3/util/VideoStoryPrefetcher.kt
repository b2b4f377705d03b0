/*
 * Fetches pages of video story ASINs from a fixed recommendation URI on an IO thread and hands
 * them to the story fragment as a serialized show-video-story HTTP skill method. Construction
 * fires one page fetch only to learn the first continuation token. Each prefetchStories call then
 * fetches the page for the current token, replaces the token from that response, collects ASINs
 * from the first block's entities, and on the main thread builds the methods and runs them on the
 * fragment. The token is the only state shared between calls, so prefetching stops once a response
 * carries no token.
 */
package com.amazon.mp3.util

import CoreInterface.v1_0.Method
import Touch.LiveStreamPlayerTemplateInterface.v1_0.ImmutableDisplayGenericErrorMethod
import Touch.VideoQueueTemplateInterface.v1_0.VideoQueueTemplate
import android.text.TextUtils
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.mp3.video.stories.BaseVideoStoryFragment
import com.amazon.music.explore.Mappers
import com.amazon.music.explore.skyfire.SkyFireUtils
import com.amazon.musicensembleservice.brush.PageResponse
import com.amazon.musicensembleservice.brush.VideoStory
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * This class handles prefetching video stories in the background and
 * queueing them on the video story fragment.
 **/

class VideoStoryPrefetcher(private val fragment: BaseVideoStoryFragment<VideoQueueTemplate>) {
    private val SHOW_VIDEO_STORY_KEY = "/showVideoStory"
    private val STORIES_URI = "uri://home/recommendation/be1f5653-3ac3-481d-ad48-91c7ae508533"
    private val IDS_KEY = "ids"
    private val SEPARATOR = ","
    private val DEVICE_TYPE_KEY = "deviceType"
    /**
     * Continuation token for the next page. It is null until the initial fetch completes and after
     * any page without a token, and prefetchStories returns early while it is null.
     */
    private var nextToken: String? = null

    init {
        fetchFirstNextToken()
    }

    /** If a next token is known, fetches the asins of the next video stories
     * and adds them to the video story fragment's queue. */

    fun prefetchStories() {
        nextToken ?: return

        fetchNewAsins()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ asinsList ->
                getMoreVideoStories(asinsList)
            }, { e ->
                e.printStackTrace()
            })
    }

    private fun fetchFirstNextToken() {
        Observable.create<PageResponse> { subscriber ->
            subscriber.onNext(BrowseFactory.createUiPage(fragment.requireContext()).get(BrowseFactory.createPageRequest(fragment.requireContext(), STORIES_URI, nextToken, false), false, null))
            subscriber.onCompleted()
        }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
            setNewNextToken(response)
        }, { e ->
            e.printStackTrace()
        })
    }

    private fun fetchNewAsins(): Observable<List<String>> {

        return Observable.create<List<String>> { subscriber ->
            val uiPage = BrowseFactory.createUiPage(fragment.requireContext())
            val newAsins = arrayListOf<String>()

            val response = uiPage.get(BrowseFactory.createPageRequest(fragment.requireContext(), STORIES_URI, nextToken, false), false, null)

            // The token is replaced before the entities are read, so the next call requests the
            // following page even if this page has no entities.
            setNewNextToken(response)

            // Only the first block is read; a missing response, block or entity list leaves
            // newAsins empty, and that empty list is still emitted.
            val entities = response?.content?.blocks?.getOrNull(0)?.content?.entities

            entities?.forEach { videoStory ->
                val asin = (videoStory as VideoStory).asin
                newAsins.add(asin)
            }

            subscriber.onNext(newAsins)
            subscriber.onCompleted()
        }
    }

    private fun getMoreVideoStories(asinsList: List<String>) {
        // This runs on the main thread because of observeOn in prefetchStories, so the fragment
        // receives the methods there.
        val initialMethods = getSerializedMethods(asinsList)
        //Add all of the new videos to the videos list
        fragment.setInitialMethodsAndRun(initialMethods)
    }

    private fun setNewNextToken(response: PageResponse?) {
        nextToken = response?.content?.blocks?.getOrNull(0)?.content?.nextToken
    }

    fun getSerializedMethods(storiesMetadata: List<String>): List<Method?> {
        // format gets no arguments, so the key is used as the action path.
        val action: String = String.format(SHOW_VIDEO_STORY_KEY)
        val deviceType: String = if (BrowseFactory.isTabletDevice()) "tablet" else "phone"

        val request: MutableMap<String, String> = HashMap()
        // ASINs are comma-joined, e.g. ["A1", "B2"] becomes "A1,B2".
        request[IDS_KEY] = getStoryAsins(storiesMetadata)
        request[DEVICE_TYPE_KEY] = deviceType

        val queueBindings: MutableList<Method> = ArrayList()
        // Binds the generic error display to the HTTP queue that the skill method uses.
        queueBindings.add(ImmutableDisplayGenericErrorMethod.builder().queue(SkyFireUtils.stHttpQueue()).build())
        val methods: MutableList<Method> = ArrayList()
        methods.add(SkyFireUtils.getInvokeHttpSkillMethod(action, request, queueBindings))
        // The methods are serialized and then read back below as a List of Method through the
        // Jackson type factory, producing the form the fragment expects.
        val serializedMethodsToUse = SkyFireUtils.getSerializedMethods(methods)

        lateinit var initialMethods: List<*>
        try {
            initialMethods = Mappers
                .mapper()
                .readValue<Any>(
                    serializedMethodsToUse,
                    Mappers
                        .mapper()
                        .typeFactory
                        .constructCollectionType(List::class.java, Method::class.java)
                ) as List<*>
        } catch (e: Exception) {
            e.printStackTrace()
        }

        @Suppress("UNCHECKED_CAST")
        return initialMethods as List<Method?>
    }

    private fun getStoryAsins(metadataList: List<String>): String {
        val metadataString = ArrayList<String>()
        for (i in metadataList) {
            metadataString.add(i)
        }
        return TextUtils.join(SEPARATOR, metadataString)
    }
}
