/*
 * Gallery screen base: a pager of media pages backed by a GalleryViewModel that the subclass
 * creates and then fills from the selection through onBindViewModel. The adapter sends videos and
 * playable links to MediaViewerFragment and all other items to ImageDetailFragment. Each value
 * from the view model's chromeEvents starts a fade of the toolbar and of every attached page's
 * content frame. chromeFlag is written only when that fade ends, so it records finished fades
 * rather than requests. pageTitle feeds the action bar title, and analytics run on create, resume,
 * fragment resume and title changes.
 */
package app.imagedetail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.viewpager.widget.ViewPager
import app.analytics.FbEvents
import app.attrs.ViewIds
import app.core.TagManager
import app.ext.isMp4
import app.ext.isSecureUrl
import app.gallery.UserPhotosGallery
import app.gallery.UserVideosGallery
import app.list2.BaseListActivity
import app.list2.ListPagerAdapter
import com.talrania.R
import com.talrania.content.post.model.ImageWithPost
import com.talrania.content.post.model.LinkMedia
import com.talrania.content.post.model.VideoMedia
import com.talrania.content.post.model.ViewableMedia

abstract class GalleryActivity<LVM: GalleryViewModel> : BaseListActivity<ImageWithPost, LVM>() {
    val unsetId = -1

    /**
     * Maps a page fragment to its cached content frame, or to null when it has none yet; nulls are
     * dropped before any animator is built.
     */
    private object ContentFrameSelector : (ImageDetailFragment) -> FrameLayout? {
        override fun invoke(p1: ImageDetailFragment): FrameLayout? = p1.getCachedView(ViewIds.contentFrame) as FrameLayout?
    }

    /**
     * Holds the fade set from its start until it ends, so a new toggle can cancel it first and two
     * fades do not run over the same views at once.
     */
    private var transitionAnimator: Animator? = null
    /**
     * Stays false until fragments first resume, so title updates before then send no swipe event;
     * it is never set back to false.
     */
    private var resumed = false

    protected abstract fun createViewModel(discriminator: String): LVM

    /**
     * Loads what the intent names into a view model that was not started yet.
     */
    protected abstract fun onBindViewModel(viewModel: LVM, position: Int, totalCount: Int)

    override fun initSelection(viewModel: LVM, selectedIndex: Int, selectedItemId: Int) =
        onBindViewModel(viewModel, selectedIndex, selectedItemId)

    /**
     * Every view model is created with the "gallery" discriminator.
     */
    override fun createViewModel() = createViewModel("gallery")

    override fun createAdapter(pager: ViewPager) = object : ListPagerAdapter<ImageWithPost, LVM>(pager, supportFragmentManager, viewModel) {
        // Videos and playable links open in the media viewer, everything else as an image
        override fun createClassicFragment(item: ImageWithPost): Fragment =
            if (item is LinkMedia && (item.media?.target.isSecureUrl() || item.media?.target.isMp4() == true) || item is VideoMedia)
                // && binds tighter than ||, so a VideoMedia always qualifies while a LinkMedia
                // needs a target passing isSecureUrl or isMp4; either way the page is given the
                // activity view model's class.
                MediaViewerFragment.create(item as ViewableMedia<*>, this@GalleryActivity.viewModel::class.java)
            else ImageDetailFragment.newInstance(item, this@GalleryActivity.viewModel::class.java)
    }

    override fun getErrorMessageResId2() = R.string.gallery_loading_error

    override fun getLayoutResId() = R.layout.activity_gallery

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers follow this activity's lifecycle, so chrome toggles and titles are not
        // delivered while it is stopped.
        viewModel.chromeEvents.observe(this, ::onChromeChanged)
        viewModel.pageTitle.observe(this, ::onTitleChanged)
        trackScreen()
        // With no toolbar in the layout, no action bar is set here.
        findViewById<Toolbar>(R.id.toolbar)?.run {
            setSupportActionBar(this)
            supportActionBar?.apply {
                setDisplayShowHomeEnabled(true)
                setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    override fun onResume() {
        trackScreen()
        super.onResume()
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // Set before tracking; from now on every title change also counts as a slideshow swipe.
        resumed = true
        trackScreenView()
        trackSlideshowSwipe()
    }

    /**
     * A null value is treated as hide.
     */
    private fun onChromeChanged(visible: Boolean?) = animateChrome(visible == true)

    private fun onTitleChanged(title: String?) {
        if (title == null)
            // A null title hides the title instead of showing an empty one.
            supportActionBar?.setDisplayShowTitleEnabled(false)
        else
            supportActionBar?.apply {
                setDisplayShowTitleEnabled(true)
                setTitle(title)
            }
        if (resumed) {
            trackSlideshowSwipe()
        }
    }

    private fun animateChrome(visible: Boolean) {
        // Cancelling an unfinished fade still runs its end listeners, so its chromeFlag write and
        // GONE step happen before this fade starts.
        transitionAnimator?.cancel()
        // Only attached ImageDetailFragment pages, MediaViewerFragment included as a subclass, are
        // faded; the sequence is lazy and read once by toList below.
        val contentFrames = supportFragmentManager.fragments.asSequence()
            .filterIsInstance<ImageDetailFragment>()
            .map(ContentFrameSelector)

        val toolbar = findCachedView(ViewIds.toolbarView) as Toolbar?
        val transition = AnimatorSet()

        // Fade the toolbar and every page's content frame together
        transition.playTogether(
            sequenceOf(sequenceOf(toolbar), contentFrames)
                .flatten()
                .filterNotNull()
                .map {
                    // Showing runs alpha from 0 to 1 and hiding from 1 to 0, whatever the view's
                    // current alpha is.
                    ObjectAnimator.ofFloat(it, "alpha", if (visible) 0f else 1f, if (visible) 1f else 0f)
                        .apply {
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationCancel(p0: Animator) {
                                }

                                override fun onAnimationRepeat(p0: Animator) {
                                }

                                override fun onAnimationEnd(p0: Animator) {
                                    // Views become GONE only after they have faded out.
                                    if (!visible) {
                                        it.visibility = View.GONE
                                    }
                                }

                                override fun onAnimationStart(p0: Animator) {
                                    // Views are made VISIBLE as the fade-in begins so the
                                    // animation can be seen.
                                    if (visible) {
                                        it.visibility = View.VISIBLE
                                    }
                                }

                            })
                        }
                }
                .toList())
        transition.interpolator = FastOutLinearInInterpolator()
        // Duration is the platform's medium animation time.
        transition.duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        transition.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }

            // The flag is stored only here, so toggleChrome keeps negating the last finished state
            // until this runs.
            override fun onAnimationEnd(p0: Animator) {
                transitionAnimator = null
                viewModel.chromeFlag.set(visible)
            }

            override fun onAnimationStart(p0: Animator) {
                // Kept from its start so the next animateChrome can cancel it.
                transitionAnimator = transition
            }

        })
        transition.start()
    }

    private fun trackScreen() {
        // Subclasses can turn this off through isTrackingEnabled.
        if (isTrackingEnabled) {
            FbEvents.trackScreen(this, true)
        }
    }

    private fun trackSlideshowSwipe() {
        // User profile photo and video galleries send no swipe event.
        if (viewModel is UserPhotosGallery || viewModel is UserVideosGallery) {
            return
        } else {
            TagManager.newDataLayer()
                    .event("slideshow_swipe")
                    .send()
        }
    }

    private fun trackScreenView() {
        // User profile galleries log a separate screen event from the slideshow.
        if (viewModel is UserPhotosGallery || viewModel is UserVideosGallery) {
            TagManager.newDataLayer()
                .logEvent(this, "userProfile_subview")
        } else {
            TagManager.newDataLayer()
                .logEvent(this, "slideshow")
        }
    }

    open val isTrackingEnabled get() = true
}
