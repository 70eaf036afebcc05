/*
 * Exercises the share flow: ShareInteractor over a fake ApiRepository, ShareState's calendar and
 * channel selection, ShareViewModel's length check and the channel picker screen. The fake
 * delegates to FailingApi, so any API call a test does not expect throws. It overrides only the
 * calls the share flow makes and records each request list sent to the pinboard in sent. Tests
 * read sent.last() to see what the interactor built from the text and channels.
 */
package io.belnelin.modules.share

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import io.belnelin.Host
import io.belnelin.R
import io.belnelin.entities.CategoryTag
import io.belnelin.entities.Channel
import io.belnelin.entities.WebPageShareInfo
import io.belnelin.entities.server.ParseWebPageResponse
import io.belnelin.entities.server.ServerCalendar
import io.belnelin.entities.server.ServerChannel
import io.belnelin.entities.server.ServerOrganization
import io.belnelin.entities.server.ShareContentDelta
import io.belnelin.entities.server.ShareContentDeltaLink
import io.belnelin.entities.server.ShareToPinboardRequest
import io.belnelin.entities.server.ShareToPinboardResponse
import io.belnelin.modules.share.select_channels.SelectChannelActivity
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.ShareRepositoryImpl
import io.belnelin.services.MessageController
import io.belnelin.services.NavigatorImpl
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareRulesTest {
    /**
     * One calendar whose channels cover the kept and dropped cases: the four offered types with
     * planning or posting purposes (tw in capitals), plus an instagram channel, a research
     * channel, a custom channel with an article editor and a twitter channel with a null id.
     */
    private var calendars = listOf(ServerCalendar("org", "c1", "Social", null, null, listOf(
        channel("fb", "facebook", "planning"), channel("tw", "twitter", "POSTING"), channel("li", "linkedin", "posting"),
        channel("cu", "custom", "planning"), channel("ig", "instagram", "posting"), channel("fr", "facebook", "research"),
        channel("bl", "custom", "planning", listOf("article")), ServerChannel(null, "twitter", "x", null, "posting", null, null, null))))
    private val sent = mutableListOf<List<ShareToPinboardRequest>>()
    private val api = object : ApiRepository by FailingApi {
        override fun getCalendars() = Observable.just(calendars)
        override fun getOrganizations() = Observable.just(listOf(ServerOrganization("org", "Studio")))
        override fun parseWebPage(calendarId: String, urlToParse: String) = Observable.just(ParseWebPageResponse(null))
        override fun shareToPinboard(calendarId: String, shareRequest: List<ShareToPinboardRequest>): Observable<List<ShareToPinboardResponse>> {
            sent += shareRequest
            // Answers with one draft response per request in the list.
            return Observable.just(shareRequest.map { ShareToPinboardResponse("draft") })
        }
    }
    private val interactor = ShareInteractor(api, ShareRepositoryImpl(ApplicationProvider.getApplicationContext()))

    private fun channel(id: String, type: String, purpose: String, editors: List<String> = listOf("post")) =
        ServerChannel(id, type, id, null, purpose, null, "#123456", editors)

    private fun deltas(text: String): List<String> {
        interactor.saveShareInfo("c1", listOf(Channel.addToLibraryChannel()), text, emptyList(), WebPageShareInfo(url = text)).blockingFirst()
        return sent.last().single().contentDelta.map {
            when (it) {
                is ShareContentDelta -> "text:" + it.insert
                is ShareContentDeltaLink -> "link:" + it.insert.linkManager.url
                else -> throw AssertionError(it)
            }
        }
    }

    @Test
    fun sharedTextIsSplitIntoTextAndLinkDeltas() {
        // A link at the start or end produces no empty text piece, and two adjacent links are
        // split by a single-space text piece.
        assertEquals(listOf("text:no links here"), deltas("no links here"))
        assertEquals(listOf("link:https://a.example/x"), deltas("https://a.example/x"))
        assertEquals(listOf("text:see ", "link:https://a.example", "text: and ", "link:https://b.example", "text: now"),
            deltas("see https://a.example and https://b.example now"))
        assertEquals(listOf("link:https://a.example", "text: ", "link:https://b.example"), deltas("https://a.example https://b.example"))
        val request = sent.last().single()
        // Sharing to the add-to-library channel sends an empty channel id and the contenthub
        // location.
        assertEquals("", request.channel.id)
        assertEquals("contenthub", request.location)
        // The fake parser returns a null result, and the request then carries no link preview.
        deltas("no links")
        assertNull(sent.last().single().linkPreview)
    }

    @Test
    fun onlyPlanningAndPostingChannelsOfTheFourTypesWithoutArticleEditorsAreOffered() {
        // Of the eight server channels, only fb, tw, li and cu remain, in server order; the custom
        // one gets the default custom icon.
        val calendar = interactor.loadData("plain text").blockingFirst().first.calendars.single()
        assertEquals(listOf("fb", "tw", "li", "cu"), calendar.channels.map { it.id })
        assertEquals("ic_custom_channel_default", calendar.channels.last().customChannelAvatar.icon)
        // A calendar with no channels leaves nothing to offer, and loadData fails with
        // NoCalendarsException.
        calendars = listOf(ServerCalendar("org", "c1", null, null, null, emptyList()))
        interactor.loadData("plain text").test().assertError(NoCalendarsException::class.java)
    }

    @Test
    fun theShareStatePicksTheLastCalendarAndResetsOnAnotherCalendar() {
        val data = interactor.loadData("plain text").blockingFirst().first
        val second = data.calendars.single().copy(id = "c2", categoryTags = listOf(CategoryTag("t", "News")))
        // Adds a second calendar, which carries a tag, next to the loaded one so switching can be
        // tested.
        val state = ShareState().apply { this.calendars = data.calendars + second }
        // An id that is present selects that calendar; the unknown id "gone" selects c1.
        state.setDefaultCalendar("c2")
        assertEquals("c2", state.selectedCalendar?.id)
        state.setDefaultCalendar("gone")
        assertEquals("c1", state.selectedCalendar?.id)

        state.changeChannels(listOf(state.selectedCalendarChannels.first()))
        state.selectedTags = listOf(CategoryTag("t", "News"))
        // Reselecting the same calendar keeps the chosen channel. Switching to another calendar
        // resets the channels to add-to-library only and clears the tags.
        state.changeCalendar(state.selectedCalendar!!)
        assertEquals("fb", state.selectedChannels.single().id)
        state.changeCalendar(second)
        assertTrue(state.selectedChannels.single().isAddToLibraryChannel)
        assertTrue(state.selectedTags.isEmpty())
        // An empty channel choice also falls back to add-to-library.
        state.changeChannels(emptyList())
        assertTrue(state.selectedChannels.single().isAddToLibraryChannel)
    }

    @Test
    fun textOverTwitterLengthIsRefusedOnlyForATwitterChannel() {
        val toasts = mutableListOf<Int>()
        // NavigatorImpl gets no context here, and toasts collects every message id shown.
        val viewModel = ShareViewModel(interactor, NavigatorImpl(null), object : MessageController {
            override fun showToast(messageId: Int) {
                toasts += messageId
            }
        })
        viewModel.setShareContent("plain text")
        viewModel.loadData()
        // The test waits until loading has ended before reading the loaded channels.
        Host.waitUntil { viewModel.stateData.value?.isLoading == false }
        val channels = viewModel.stateData.value!!.selectedCalendarChannels
        viewModel.onChannelsSelected(channels.filter { it.type == "twitter" })
        // With 281 characters and a twitter channel, the send is refused with a toast and nothing
        // reaches the API; the same text sent to linkedin goes through.
        viewModel.onSendClick("x".repeat(281))
        assertEquals(listOf(R.string.share_content_too_long), toasts)
        assertTrue(sent.isEmpty())
        viewModel.onChannelsSelected(channels.filter { it.type == "linkedin" })
        viewModel.onSendClick("x".repeat(281))
        Host.waitUntil { viewModel.shareResultData.value == true }
        assertEquals("li", sent.single().single().channel.id)
    }

    @Test
    fun addToLibraryAndTheOtherChannelsClearEachOther() {
        // Built directly rather than loaded, with a default custom avatar.
        val facebook = Channel("fb", "", "facebook", "facebook", null, io.belnelin.entities.CustomChannelAvatar.createDefault())
        val library = Channel.addToLibraryChannel()
        // Opens the picker with both channels offered and facebook checked.
        val picker = Host.start(SelectChannelActivity.startIntent(Host.app, listOf(facebook, library), listOf(facebook)))
        val rows = picker.findViewById<RecyclerView>(R.id.rv_channels)
        Host.idle()
        // Row 1 is add-to-library, so checking it clears facebook; checking row 0 afterwards
        // clears add-to-library, so only fb comes back. The idle calls let the list redraw between
        // clicks.
        rows.getChildAt(1).performClick()
        Host.idle()
        rows.getChildAt(0).performClick()
        // Back finishes with RESULT_OK and the checked channels under DATA_CH.
        picker.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        @Suppress("UNCHECKED_CAST")
        val checked = shadowOf(picker).resultIntent.getSerializableExtra(SelectChannelActivity.DATA_CH) as List<Channel>
        assertEquals(listOf("fb"), checked.map { it.id })
    }
}

/**
 * Fails every call a test does not override.
 */
private object FailingApi : ApiRepository {
    override fun auth(login: String, password: String) = TODO()
    override fun getInstagramPostsFeed(page: Int, limit: Int, calendarId: String, channelId: String) = TODO()
    override fun getInstagramPost(postId: String) = TODO()
    override fun posted(postId: String) = TODO()
    override fun hidePost(postId: String) = TODO()
    override fun registerPushNotifications(token: String, deviceHandle: String) = TODO()
    override fun unregisterPushNotifications(deviceHandle: String) = TODO()
    override fun getUser() = TODO()
    override fun getOrganizations() = TODO()
    override fun getCalendars() = TODO()
    override fun shareToPinboard(calendarId: String, shareRequest: List<ShareToPinboardRequest>) = TODO()
    override fun parseWebPage(calendarId: String, urlToParse: String) = TODO()
}
