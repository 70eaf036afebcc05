/*
 * Gathers the data for a share screen and turns a finished share into server requests. loadData
 * combines the calendar and organization lists, keeps only complete calendars, then fetches a link
 * preview using the first calendar's id and pairs both results. saveShareInfo splits the share
 * text into plain-text and link pieces using the same web URL pattern, then sends one request per
 * chosen channel. The last-used calendar id is only read and written through the share repository,
 * and nothing here keeps state between calls.
 */
package io.belnelin.modules.share

import android.util.Patterns
import io.belnelin.entities.Calendar
import io.belnelin.entities.CategoryTag
import io.belnelin.entities.Channel
import io.belnelin.entities.CustomChannelAvatar
import io.belnelin.entities.DEFAULT_CUSTOM_CHANNEL_ICON
import io.belnelin.entities.Organization
import io.belnelin.entities.ShareData
import io.belnelin.entities.WebPageShareInfo
import io.belnelin.entities.server.ServerCalendar
import io.belnelin.entities.server.ServerChannel
import io.belnelin.entities.server.ServerOrganization
import io.belnelin.entities.server.ShareCategory
import io.belnelin.entities.server.ShareContentDelta
import io.belnelin.entities.server.ShareContentDeltaLink
import io.belnelin.entities.server.ShareLinkPreview
import io.belnelin.entities.server.ShareToPinboardRequest
import io.belnelin.entities.server.ShareToPinboardResponse
import io.belnelin.entities.server.nullIfEmpty
import io.belnelin.helpers.extensions.nullIfEmpty
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.ShareRepository
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import java.util.regex.Pattern

private const val LOCATION_PINBOARD = "pinboard"
private const val LOCATION_CONTENTHUB = "contenthub"

private const val CHANNEL_PURPOSE_POSTING = "posting"
private const val CHANNEL_PURPOSE_PLANNING = "planning"

private const val CHANNEL_TYPE_FACEBOOK = "facebook"
private const val CHANNEL_TYPE_LINKEDIN = "linkedin"
private const val CHANNEL_TYPE_TWITTER = "twitter"
private const val CHANNEL_TYPE_CUSTOM = "custom"

class ShareInteractor(
    private val apiRepository: ApiRepository,
    private val shareRepository: ShareRepository
) {

    fun getLastCalendarId(): String? = shareRepository.getLastCalendarId()

    fun saveLastCalendar(calendarId: String) {
        shareRepository.setLastCalendarId(calendarId)
    }

    /**
     * Builds all requests first, then hands them to the API in one call for the given calendar.
     * Every request carries the same content pieces, preview and categories, and differs only in
     * channel and location.
     */
    fun saveShareInfo(
        calendarId: String,
        channels: List<Channel>,
        textToShare: String,
        categories: List<CategoryTag>,
        webPageShareInfo: WebPageShareInfo
    ): Observable<List<ShareToPinboardResponse>> {
        return apiRepository.shareToPinboard(
            calendarId = calendarId,
            shareRequest = createShareRequest(
                channels = channels,
                textToShare = textToShare,
                webPageShareInfo = webPageShareInfo,
                categories = categories
            )
        )
    }

    fun loadData(linkToShare: String): Observable<Pair<ShareData, WebPageShareInfo>> {
        // combineLatest emits once both lists have arrived and again whenever either re-emits, so
        // each emission starts a fresh preview fetch below. Calendars missing id, name, channels
        // or organisation id are dropped here, which is what lets createCalendar use !! on those
        // fields.
        return Observable.combineLatest(
            apiRepository.getCalendars(),
            apiRepository.getOrganizations(),
            BiFunction { calendars: List<ServerCalendar>, orgs: List<ServerOrganization> ->
                ShareData(
                    calendars = calendars
                        .filter { it.id != null && it.name != null && it.channels != null && it.organisationId != null }
                        .map { createCalendar(it) },
                    organizations = orgs.map { it.let { Organization(id = it.id ?: "", name = it.name ?: "") } }
                )
            }
        ).flatMap {
            // If no calendar survives the filter, the thrown exception ends the stream with an
            // error instead of a result, because flatMap reports exceptions from its mapper as
            // onError.
            val calendarId = it.calendars.firstOrNull()?.id ?: throw NoCalendarsException()
            parseWebPage(calendarId, linkToShare).map { info -> it to info }
        }
    }

    private fun parseWebPage(calendarId: String, shareContent: String): Observable<WebPageShareInfo> {
        // find() accepts the content if a URL appears anywhere in it, and then the whole content,
        // not just the matched part, is sent to be parsed.
        val url = if (Patterns.WEB_URL.matcher(shareContent).find()) {
            shareContent
        } else {
            null
        }
        // Without a URL no network call is made, and the result holds only the raw content as its
        // url.
        return if (url != null) {
            // Missing response fields become empty strings, and only the first image is used. When
            // no link comes back, the original content is used as the url.
            apiRepository.parseWebPage(calendarId, url).map {
                WebPageShareInfo(
                    title = it.response?.title ?: "",
                    description = it.response?.description ?: "",
                    imageUrl = it.response?.images?.firstOrNull() ?: "",
                    url = it.response?.link ?: shareContent
                )
            }
        } else Observable.just(WebPageShareInfo(url = shareContent))
    }

    private fun createShareRequest(
        channels: List<Channel>,
        textToShare: String,
        webPageShareInfo: WebPageShareInfo,
        categories: List<CategoryTag>
    ): List<ShareToPinboardRequest> {
        // Each range from the splitter becomes a piece holding its exact substring, so the pieces
        // in order rebuild the whole text.
        val shareContents = splitShareTextToLinks(textToShare).map {
            when (it) {
                is TextToShare.Text -> ShareContentDelta(textToShare.substring(it.range))
                is TextToShare.Link -> ShareContentDeltaLink.forLink(textToShare.substring(it.range))
            }
        }
        // The preview url is sent only when it contains a web URL; otherwise it is an empty
        // string, even if a title or description was parsed.
        val shareUrl = if (Patterns.WEB_URL.matcher(webPageShareInfo.url).find()) {
            webPageShareInfo.url
        } else ""
        // One request is built per channel, and all of them share the same content list. The
        // add-to-library channel is sent with an empty id.
        return channels.map { channel ->
            val shareRequestChannel = io.belnelin.entities.server.Channel(if (channel.isAddToLibraryChannel) "" else channel.id)
            // The add-to-library channel goes to the contenthub location. Every other id goes to the pinboard.
            val shareRequestLocation = if (channel.isAddToLibraryChannel) {
                LOCATION_CONTENTHUB
            } else {
                LOCATION_PINBOARD
            }
            ShareToPinboardRequest(
                channel = shareRequestChannel,
                contentDelta = shareContents,
                location = shareRequestLocation,
                linkPreview = ShareLinkPreview(
                    url = shareUrl,
                    title = webPageShareInfo.title,
                    desc = webPageShareInfo.description,
                    image = webPageShareInfo.imageUrl.nullIfEmpty
                ).nullIfEmpty(),
                categories = categories.map { ShareCategory(it.id) }
            )
        }
    }

    /**
     * Requires non-null id, organisationId, name and channels, which loadData's filter ensures; if
     * any of them is null, the !! throws.
     */
    private fun createCalendar(calendar: ServerCalendar): Calendar {
        return Calendar(
            id = calendar.id!!,
            organizationId = calendar.organisationId!!,
            title = calendar.name!!,
            channels = calendar.channels!!.filter { channel ->
                val purpose = channel.purpose?.toLowerCase() ?: ""
                // A channel is kept only if its editors do not include "article", it has both an
                // id and a name, and its lowercased purpose is planning or posting. A null purpose
                // becomes "" and is dropped, while a null editors list counts as not containing
                // article.
                channel.availableEditors?.contains("article") != true &&
                        (channel.id != null && channel.name != null) &&
                        (purpose == CHANNEL_PURPOSE_PLANNING || purpose == CHANNEL_PURPOSE_POSTING)
            }.filter {
                // Types are compared exactly, without lowercasing, so "Twitter" is dropped while
                // "twitter" is kept.
                it.type == CHANNEL_TYPE_FACEBOOK ||
                        it.type == CHANNEL_TYPE_TWITTER ||
                        it.type == CHANNEL_TYPE_LINKEDIN ||
                        it.type == CHANNEL_TYPE_CUSTOM
            }.map {
                // Remaining null fields become empty strings. The id and name defaults never
                // apply, because the filter above already required both.
                Channel(
                    id = it.id ?: "",
                    instagramUsername = it.instagramName() ?: "",
                    name = it.name ?: "",
                    type = it.type ?: "",
                    connection = it.connection?.toChannelConnection(),
                    customChannelAvatar = createCustomChannelAvatar(it)
                )
            },
            hashTags = emptyList(),
            categoryTags = calendar.categories?.map {
                // A calendar without categories gets an empty tag list.
                CategoryTag(
                    id = it.id ?: "",
                    name = it.name ?: ""
                )
            } ?: emptyList()
        )
    }

    private fun createCustomChannelAvatar(channel: ServerChannel): CustomChannelAvatar {
        // Only custom channels get their own avatar. The icon is "ic_" plus the lowercased icon,
        // or the default icon if none is set, so "Star" gives "ic_star". A missing color becomes
        // an empty string.
        return if (channel.type == CHANNEL_TYPE_CUSTOM) {
            CustomChannelAvatar(
                icon = "ic_${(channel.icon ?: DEFAULT_CUSTOM_CHANNEL_ICON).toLowerCase()}",
                color = channel.color ?: ""
            )
        } else {
            CustomChannelAvatar.createDefault()
        }
    }

    // Splits the text into consecutive link and plain text ranges.
    private fun splitShareTextToLinks(text: String): List<TextToShare> {
        // Each match's group 0 range, which is the whole match, is taken as a link. findAll
        // returns matches in order without overlap, so the ranges are sorted.
        val linksPattern: Pattern = Patterns.WEB_URL
        val matchers = linksPattern.toRegex().findAll(text)
        val links = matchers.toList().mapNotNull { it.groups.firstOrNull()?.range }
        var shareContents = mutableListOf<TextToShare>()

        // With exactly one link the pair loop below would run zero times, so that link is added
        // directly. With no links the loop is also empty and the list stays empty.
        if (links.size == 1) {
            shareContents.add(TextToShare.Link(links.first()))
        } else {
            (0 until links.size - 1).forEach { linkPosition ->
                val firstLink = TextToShare.Link(links[linkPosition])
                val nextLink = TextToShare.Link(links[linkPosition + 1])
                // A link already added as the previous pair's second member is not added again,
                // which keeps the list in text order.
                if (!shareContents.contains(firstLink)) shareContents.add(firstLink)

                // Text between two links is added only when they are not adjacent. For links at
                // 4..8 and 14..18 the pair yields Link(4..8), Text(9..13), Link(14..18).
                if (firstLink.range.last != nextLink.range.first - 1) {
                    val textRange = IntRange(
                        start = firstLink.range.last + 1,
                        endInclusive = nextLink.range.first - 1
                    )
                    if (!textRange.isEmpty()) shareContents.add(TextToShare.Text(textRange))
                }

                if (!shareContents.contains(nextLink)) shareContents.add(nextLink)
            }
        }

        // Without links the whole text is one plain piece. For empty text this is the empty range
        // 0..-1, whose substring is empty.
        if (shareContents.isEmpty()) {
            shareContents.add(TextToShare.Text(IntRange(0, text.length - 1)))
        } else {
            val firstContent = shareContents.first()
            // Text before the first link goes in at the front, so in a text starting with
            // Link(4..8), Text(0..3) is prepended.
            if (firstContent.range.first != 0) {
                shareContents.add(0, TextToShare.Text(IntRange(0, firstContent.range.first - 1)))
            }

            val lastContent = shareContents.last()
            // Text after the last link is appended. When the last link ends at length-1, as 14..18
            // does in a 19-character text, nothing is added.
            if (lastContent.range.last != text.length - 1) {
                shareContents.add(TextToShare.Text(IntRange(lastContent.range.last + 1, text.length - 1)))
            }
        }
        return shareContents
    }

}
