/*
 * Routes the app's screen changes. Fragment moves go through the content fragment manager of the
 * context, but only when that context is a NavigationRoot. Activity launches use the context
 * itself. Every fragment operation first hides the keyboard of the topmost fragment, then commits
 * a transaction into R.id.fragment_container and adds it to the back stack. If the context is null
 * or is not a NavigationRoot, the fragment operations silently do nothing.
 */
package io.belnelin.services

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

import androidx.fragment.app.FragmentManager

import io.belnelin.R
import io.belnelin.entities.Calendar
import io.belnelin.entities.CategoryTag
import io.belnelin.entities.Channel
import io.belnelin.entities.InstagramPost
import io.belnelin.helpers.extensions.hideKeyboard
import io.belnelin.helpers.extensions.withClearBackStack
import io.belnelin.modules.auth.view.AuthActivity
import io.belnelin.modules.base.BaseFragment
import io.belnelin.modules.main.NavigationRoot
import io.belnelin.modules.post.view.PostFragment
import io.belnelin.modules.postsfeed.view.PostsFeedFragment
import io.belnelin.modules.profile.view.ProfileFragment
import io.belnelin.modules.share.ShareActivity
import io.belnelin.modules.share.select_calendar.SelectCalendarActivity
import io.belnelin.modules.share.select_channels.SelectChannelActivity
import io.belnelin.modules.share.select_tags.SelectTagsActivity

class NavigatorImpl(private val context: Context?) : Navigator {

    /**
     * Both fields are resolved once, at construction. When the context is not a NavigationRoot,
     * root and fragmentManager are both null and every fragment transition becomes a no-op.
     */
    private val root = context as? NavigationRoot
    private val fragmentManager = root?.getContentFragmentManager()

    private fun hideKeyboard() {
        // The last entry in fragments is taken as the visible one. With no fragments added,
        // nothing is hidden.
        fragmentManager?.fragments?.lastOrNull()?.let { fragment ->
            fragment.hideKeyboard()
        }
    }

    /**
     * Clears the whole back stack, then replaces the container contents. The new root is still
     * added to the back stack, so it counts as one entry, and back() relies on that when it
     * finishes the activity at a count of 1.
     */
    private fun setRoot(fragment: BaseFragment) {
        hideKeyboard()

        // The pop and the later commit are both queued on the fragment manager and run in that
        // order, so the replace lands on an emptied stack.
        popAll()

        fragmentManager?.let { fm ->
            fm.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * Adds on top of the current fragment rather than replacing it, with horizontal slide
     * animations. The last two animations play when this entry is popped.
     */
    private fun push(fragment: BaseFragment) {
        hideKeyboard()

        fragmentManager?.let { fm ->
            fm.beginTransaction()
                    .setCustomAnimations(
                            R.anim.enter_from_right,
                            R.anim.exit_to_left,
                            R.anim.enter_from_left,
                            R.anim.exit_to_right
                    )
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit()
        }
    }

    /**
     * Same as push but with vertical animations, so the screen slides up from the bottom and back
     * down on pop.
     */
    private fun present(fragment: BaseFragment) {
        hideKeyboard()

        fragmentManager?.let { fm ->
            fm.beginTransaction()
                    .setCustomAnimations(
                            R.anim.enter_from_bottom,
                            R.anim.exit_to_top,
                            R.anim.enter_from_top,
                            R.anim.exit_to_bottom
                    )
                    .add(R.id.fragment_container, fragment)
                    .addToBackStack(null)
                    .commit()
        }
    }

    private fun pop() {
        hideKeyboard()

        fragmentManager?.popBackStack()
    }

    private fun popAll() {
        hideKeyboard()

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the stack.
        fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Asks the topmost BaseFragment via onBackPressed and acts when that returns true or force is
     * set. With a stack of feed plus post (count 2), one entry is popped. With only the root left
     * (count 1), the root activity finishes instead.
     */
    override fun back(force: Boolean) {
        hideKeyboard()

        // Without a fragment manager, nothing is popped or finished.
        fragmentManager ?: return

        val fragment = fragmentManager?.fragments?.lastOrNull() as? BaseFragment

        fragment?.let { f ->
            val handled = f.onBackPressed()
            if (handled || force) {
                fragmentManager?.let { fm ->
                    if (fm.backStackEntryCount > 1) {
                        pop()
                    } else {
                        root?.finish()
                    }
                }
            }
        } ?: run {
            // Finishes the root when there is no top fragment or the top fragment is not a
            // BaseFragment.
            root?.finish()
        }
    }

    override fun openAuth() {
        context ?: return

        context.startActivity(AuthActivity.startIntent(context, null).withClearBackStack())
    }

    override fun showPostsFeed() {
        setRoot(PostsFeedFragment.instance())
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun showPost(post: InstagramPost) {
        push(PostFragment.instance(post))
    }

    override fun showPost(postId: String, instagramUsername: String?) {
        push(PostFragment.instance(postId, instagramUsername))
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun showProfile() {
        present(ProfileFragment.instance())
    }

    /**
     * Returns true only when the package manager yields a launch intent and startActivity does not
     * throw ActivityNotFoundException. A null context or a missing app gives false.
     */
    override fun openInstagram(): Boolean {
        context ?: return false

        var appOpened = false
        val launchIntent: Intent? = context.packageManager.getLaunchIntentForPackage(InstagramServiceImpl.INSTAGRAM_PACKAGE)
        if (launchIntent != null) {
            try {
                context.startActivity(launchIntent)
                appOpened = true
            } catch(ignore: ActivityNotFoundException) {}
        }

        return appOpened
    }

    override fun openIntent(intent: Intent) {
        // Unlike openInstagram, exceptions from startActivity are not caught here.
        context?.startActivity(intent)
    }

    override fun openShare(data: String) {
        context ?: return

        context.startActivity(ShareActivity.startIntent(context, data))
    }

    /**
     * Starts the picker only when the context is an Activity, so the result reaches that
     * Activity's onActivityResult under requestCode. Any other context starts nothing. The
     * calendar and tag pickers follow the same rule.
     */
    override fun openSelectChannel(channels: List<Channel>, selectedChannels: List<Channel>, requestCode: Int) {
        context ?: return

        (context as? Activity)?.let {
            it.startActivityForResult(SelectChannelActivity.startIntent(context, channels, selectedChannels), requestCode)
        }
    }

    override fun openSelectCalendars(calendars: List<Calendar>, requestCode: Int) {
        context ?: return

        (context as? Activity)?.let {
            it.startActivityForResult(SelectCalendarActivity.startIntent(context, calendars), requestCode)
        }
    }

    override fun openSelectTags(allTags: List<CategoryTag>, selectedTags: List<CategoryTag>, requestCode: Int) {
        context ?: return

        (context as? Activity)?.let {
            it.startActivityForResult(SelectTagsActivity.startIntent(context, allTags, selectedTags), requestCode)
        }
    }
}
