/*
 * Supplies the posts feed with paged Instagram posts for the current calendar and channel, the
 * user's calendars with their Instagram channels, and streams of selection and post-status
 * changes. Paging goes through one pager whose load lambda reads the current calendar and channel
 * ids from CurrentCalendarRepository on each page request, so anything that changes those ids
 * affects later loads. loadCalendars fetches the user, then the calendars, builds Calendar
 * entities and hands them to the same repository before emitting them. Side effects in
 * updateSelectedCalendarId and hidePost are deferred until subscription.
 */
package io.belnelin.modules.postsfeed

import io.belnelin.entities.Calendar
import io.belnelin.entities.CategoryTag
import io.belnelin.entities.Channel
import io.belnelin.entities.ChannelConnection
import io.belnelin.entities.ConnectionType
import io.belnelin.entities.CustomChannelAvatar
import io.belnelin.entities.HashTag
import io.belnelin.entities.InstagramPost
import io.belnelin.repositories.ApiRepository
import io.belnelin.repositories.CurrentCalendarRepository
import io.belnelin.repositories.UserRepository
import io.belnelin.services.PageLoadResult
import io.belnelin.services.Pager
import io.belnelin.services.PagerImpl
import io.belnelin.services.PostBroadcastService
import io.belnelin.services.PostMapper
import io.reactivex.Observable

class PostsFeedInteractorImpl(private val apiRepository: ApiRepository,
                              private val currentCalendarRepository: CurrentCalendarRepository,
                              private val userRepository: UserRepository,
                              private val postBroadcastService: PostBroadcastService,
                              private val postMapper: PostMapper) : PostsFeedInteractor {
    /**
     * The lambda gets offset and limit from the pager and must return an Observable of one page;
     * loadPosts and loadMorePosts share this single instance and its paging state.
     */
    private val pager: Pager<InstagramPost> = PagerImpl<InstagramPost>(0, 5) { offset, limit ->
        val calendarId = currentCalendarRepository.getCurrentCalendarId()
        val channelId = currentCalendarRepository.getCurrentChannelId()
        // With no selected calendar or channel the page is an empty list rather than an error.
        if (calendarId != null && channelId != null) {
            apiRepository.getInstagramPostsFeed(offset, limit, calendarId, channelId)
                    .map { entries ->
                        // Posts that can't be mapped or whose media is still processing are skipped
                        entries.mapNotNull {
                            try {
                                val post = postMapper.localFromServer(it)
                                // all() on an empty list is true, so a post with no media at all
                                // is kept.
                                if (post.postMedia.all { item -> item.isProcessingCompleted }) post else null
                            } catch (e: IllegalStateException) {
                                null
                            }
                        }.toList()
                    }
        } else {
            Observable.just(emptyList())
        }
    }

    override fun loadPosts(): Observable<PageLoadResult<InstagramPost>> {
        // Both entry points delegate to the same pager, so a reload and a load-more act on shared
        // state.
        return pager.clearReload()
    }

    override fun loadMorePosts(): Observable<PageLoadResult<InstagramPost>> {
        return pager.loadMore()
    }

    override fun loadCalendars(): Observable<List<Calendar>> {
        // Calendars are requested inside the user flatMap, so each user emission triggers a
        // calendars request.
        return apiRepository.getUser()
                .flatMap { user ->
                    apiRepository.getCalendars()
                            .flatMap { calendarsServer ->
                                user.avatar?.let {
                                    // The avatar URL is saved only when the user has one; a null
                                    // avatar leaves the stored value untouched.
                                    userRepository.saveAvatarUrl(it)
                                }

                                val calendars = ArrayList<Calendar>()
                                for (calendarServer in calendarsServer) {
                                    // A calendar missing its id, name, organisationId or channels
                                    // is dropped entirely. One whose channels are all
                                    // non-Instagram is still kept, with an empty channel list.
                                    val calendarId = calendarServer.id ?: continue
                                    val calendarName = calendarServer.name ?: continue
                                    val organisationId = calendarServer.organisationId ?: continue
                                    val channelsServer = calendarServer.channels ?: continue
                                    val channels = ArrayList<Channel>()
                                    for (channelServer in channelsServer) {
                                        // Because of this filter, every channel built below has
                                        // type "instagram", and that is the string passed to
                                        // ConnectionType.getFromString.
                                        if (channelServer.type != "instagram") {
                                            continue
                                        }
                                        val channelId = channelServer.id ?: continue
                                        // A missing username or name becomes an empty string
                                        // instead of dropping the channel; only a missing id skips
                                        // it.
                                        val instagramUsername = channelServer.instagramName() ?: ""
                                        val name = channelServer.name ?: ""
                                        // The connection is built with two empty strings and every
                                        // channel gets the default avatar.
                                        val channel = Channel(
                                                channelId,
                                                instagramUsername,
                                                name,
                                                channelServer.type,
                                                ChannelConnection(
                                                        "", "",
                                                        ConnectionType.getFromString(channelServer.type)
                                                ),
                                                CustomChannelAvatar.createDefault()
                                        )
                                        channels.add(channel)
                                    }
                                    // Tags are never filled here; every calendar from this method
                                    // has empty hash and category tag lists.
                                    val categoryTags = emptyList<CategoryTag>()
                                    val hashTags = emptyList<HashTag>()
                                    val calendar = Calendar(
                                            calendarId,
                                            organisationId,
                                            calendarName,
                                            channels,
                                            hashTags,
                                            categoryTags
                                    )
                                    calendars.add(calendar)
                                }
                                // The repository is updated before the list is emitted, so
                                // subscribers see calendars it already holds.
                                currentCalendarRepository.updateWithCalendars(calendars)
                                return@flatMap Observable.just(calendars)
                            }
                }
    }

    override fun updateSelectedCalendarId(calendar: Calendar): Observable<Unit> {
        // defer makes the save run on each subscription, not when this method is called.
        return Observable.defer<Unit> {
            currentCalendarRepository.saveFromCalendar(calendar)
            Observable.just(Unit)
        }
    }

    override fun calendarSelectionUpdates(): Observable<String> {
        return currentCalendarRepository.calendarSelectionUpdates()
    }

    override fun postStatusUpdates(): Observable<String> {
        return postBroadcastService.postUpdates()
    }

    override fun hidePost(postId: String): Observable<Unit> {
        return Observable.defer<Unit> {
            // The hide request Observable is created only on subscription.
            apiRepository.hidePost(postId)
        }
    }
}
