/*
 * Builds a paged grid of followed artists. A caller first calls getChildrenModels with the page
 * index to get the rows: a header on page 0, one row per titled artist, and a feature barker image
 * on the last page. It then passes those rows to convert, which wraps them together with the
 * data's next-page token. The single-argument getChildrenModels returns null, so it yields no rows
 * on its own. ATCIngressImageUrl picks the barker image from the first configured locale and
 * whether the device is a tablet, falling back to the en-US image.
 */
package com.amazon.mp3.catalog.fragment.converter

import android.content.Context
import android.os.Build
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.model.FollowedArtistModel
import com.amazon.mp3.prime.browse.BrowseFactory
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.DefaultPageHeaderModel
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import org.apache.commons.lang3.StringUtils
import java.util.Locale

class LibraryFollowedArtistPageConverter(private val context: Context) : BaseContainerModelConverter<FollowedArtistModel> {

    /**
     * Puts the already built rows into a PageGridViewModel and carries the next-page token over
     * from data. A null children list gives an empty page, and pageIndex is set to 0 here whatever
     * page the rows were built for.
     */
    override fun convert(data: FollowedArtistModel, children: MutableList<out BaseViewModel>?): BaseViewContainerModel<out BaseViewModel> {
        return PageGridViewModel(
            models = children.orEmpty(),
            tileType = 2,
            pageIndex = 0,
            nextPageToken = data.nextPageToken
        )
    }

    /**
     * Returns null, so this path produces no rows; rows come from the overload that takes a page
     * index.
     */
    override fun getChildrenModels(data: FollowedArtistModel): MutableList<BaseViewModel>? {
        return null
    }

    /**
     * Rows keep a fixed order: the header (page 0 only), then the artists in the order given, then
     * the barker when this is the last page.
     */
    fun getChildrenModels(data: FollowedArtistModel, pageIndex: Int): MutableList<BaseViewModel> {
        val childrenModels = mutableListOf<BaseViewModel>()

        if (pageIndex == 0) {

            // The header has an empty label and no action icons, and both of its titles come from
            // string resources so they follow the app's resource locale.
            childrenModels.add(
                DefaultPageHeaderModel(
                viewReferenceId = null,
                labelText = "",
                    headlineTitle = context.getString(
                        R.string.dmusic_music_ingress_pill_text
                    ),
                    actionIcons = emptyList(),
                    secondaryTitle = context.getString(
                        R.string.dmusic_prime_search_result_artists
                    )
            ))
        }

        // An artist with a null title is skipped by the early return from the lambda, so it adds
        // no row. A null followedArtists list adds no rows at all. The list that mapNotNull builds
        // is discarded, because the rows are added as a side effect.
        data.followedArtists?.mapNotNull { item ->
            childrenModels.add(convertToVisualRowItem(item, item.title ?: return@mapNotNull null))
        }

        // StringUtils.isEmpty treats both null and "" as empty, and an empty token means there is
        // no further page, so the barker is added only at the end of the last page. On devices
        // below Android P it is never added.
        if (StringUtils.isEmpty(data.nextPageToken)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                childrenModels.add(getFeatureBarker())
        }

        return childrenModels
    }

    private fun getFeatureBarker(): FeatureBarkerModel {
        // Starts with the en-US image for this device class, which stays in use when the
        // configuration lists no locales.
        val isTabletDevice = BrowseFactory.isTabletDevice()
        val defaultATCIngressImage =
            ATCIngressImageUrl.getDefaultATCIngressImage(isTabletDevice)
        var imageUrl = defaultATCIngressImage

        // Only the first locale in the list is looked up. For example, a list of fr-CA then en-US
        // on a phone gives the fr-CA mobile image, while an unmapped first locale gives the en-US
        // default even when a later locale is mapped.
        val localeList = context.resources.configuration.locales
        if (localeList.size() > 0) {
            val locale = localeList.get(0)
            imageUrl = ATCIngressImageUrl.getATCImageUrl(locale, isTabletDevice)
        }

        // The image URL is also used as the content description.
        return FeatureBarkerModel(
            backgroundImageUrl16x9 = imageUrl,
            altDescription = imageUrl
        )
    }

    /**
     * The row and its artwork share the same artist metadata. The artist URI, as a string, becomes
     * the row's target, and the artwork gets an empty view id.
     */
    private fun convertToVisualRowItem(artistMetadata: ArtistMetadata, title: String): VisualRowItemModel {

        return VisualRowItemModel(
            primaryText = title,
            showExplicitBadge = false,
            rowImage = ArtworkFrameModel(
                viewId = "",
                imageUrl = artistMetadata.imageUrl,
                contentType = 4,
                metadata = artistMetadata
            ),
            target = artistMetadata.uri.toString(),
            contentType = 4,
            metadata = artistMetadata,
        )
    }

    /**
     * Holds two maps keyed by Locale with the same thirteen locales, one set of images for phones
     * and one for tablets. Lookups use Locale equality, so language and country must match
     * exactly, and a locale carrying a script or variant misses its key.
     */
    object ATCIngressImageUrl {
        /**
         * Mapped with the local with URL of the image to display for the locale
         */
        private val mobileLocaleImageMap: HashMap<Locale, String> =
            HashMap<Locale, String>().apply {
                    put(
                        Locale("en", "US"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_en-US.png"
                    )
                    put(
                        Locale("es", "US"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_es_US.png"
                    )
                    put(
                        Locale("ja", "JP"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_JP.png"
                    )
                    put(
                        Locale("de", "DE"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_DE.png"
                    )
                    put(
                        Locale("fr", "FR"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_FR.png"
                    )
                    put(
                        Locale("fr", "CA"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_fr_CA.png"
                    )
                    put(
                        Locale("it", "IT"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_IT.png"
                    )
                    put(
                        Locale("pt", "BR"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_BR.png"
                    )
                    put(
                        Locale("en", "AU"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_AU.png"
                    )
                    put(
                        Locale("en", "CA"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_en_CA.png"
                    )
                    put(
                        Locale("en", "GB"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_GB.png"
                    )
                    put(
                        Locale("es", "MX"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_MX.png"
                    )
                    put(
                        Locale("es", "ES"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Mobile/ATCIngressWidget_ES.png"
                    )
            }

        /**
         * Mapped with the local with URL of the image to display for the locale for Tablet devices
         */
        private val tabletLocaleImageMap: HashMap<Locale, String> =
            HashMap<Locale, String>().apply {
                    put(
                        Locale("en", "US"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_en-US_Ipad.png"
                    )
                    put(
                        Locale("es", "US"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_es-US_Ipad.png"
                    )
                    put(
                        Locale("ja", "JP"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_JP_Ipad.png"
                    )
                    put(
                        Locale("de", "DE"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_DE_Ipad.png"
                    )
                    put(
                        Locale("fr", "FR"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_FR_Ipad.png"
                    )
                    put(
                        Locale("fr", "CA"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_fr_CA_Ipad.png"
                    )
                    put(
                        Locale("it", "IT"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_IT_Ipad.png"
                    )
                    put(
                        Locale("pt", "BR"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_BR_Ipad.png"
                    )
                    put(
                        Locale("en", "AU"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_AU_Ipad.png"
                    )
                    put(
                        Locale("en", "CA"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_en-CA_Ipad.png"
                    )
                    put(
                        Locale("en", "GB"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_GB_Ipad.png"
                    )
                    put(
                        Locale("es", "MX"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_MX_Ipad.png"
                    )
                    put(
                        Locale("es", "ES"),
                        "https://m.media-amazon.com/images/G/01/Music/Curate/ATC_Ingress_Widget/Tablet/ATCIngressWidget_ES_Ipad.png"
                    )
            }

        /**
         * Get the image URL for the locale
         * Returns the default image if none found for the locale
         */
        fun getATCImageUrl(locale: Locale, isTabletDevice: Boolean): String? {
            // Looks the locale up in the map for the device class and falls back to that class's
            // en-US image. For example, fr-BE on a tablet returns the en-US tablet image, and a
            // locale with only the language "en" and no country also misses.
            return if (!isTabletDevice) {
                if (mobileLocaleImageMap[locale] != null) {
                    mobileLocaleImageMap[locale]
                } else getDefaultATCIngressImage(
                    isTabletDevice
                )
            } else {
                if (tabletLocaleImageMap[locale] != null) {
                    tabletLocaleImageMap[locale]
                } else getDefaultATCIngressImage(
                    isTabletDevice
                )
            }
        }

        /**
         * Returns the default image of English US.
         */
        fun getDefaultATCIngressImage(isTabletDevice: Boolean): String? {
            // Returns null only if the map for that device class has no en-US entry.
            return if (!isTabletDevice) {
                mobileLocaleImageMap[Locale("en", "US")]
            } else {
                tabletLocaleImageMap[Locale("en", "US")]
            }
        }
    }
}
