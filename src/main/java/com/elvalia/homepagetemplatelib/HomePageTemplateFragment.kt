/*
 * Shows a home page assembled from widgets and relays the user's taps on it to a view model. The
 * page is configured by a parcelable request taken from the fragment arguments, and that request
 * is used to build the view model. The view model's container, top bar, widget list and floating
 * action states are collected while the fragment is resumed, and each state is drawn onto the
 * views. Clicks go the other way: they are forwarded to the view model, and the actions it returns
 * either start a storage permission request or publish a deep link as a fragment result. The view
 * model is created in onCreate, so it must exist before any permission callback or view code reads
 * it.
 */
package com.elvalia.homepagetemplatelib

import android.graphics.PorterDuff
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.elvalia.homepagetemplatelib.internal.HomePageTemplateFragmentViewModel
import com.elvalia.homepagetemplatelib.internal.HomePageTemplateViewModelInitializer
import com.elvalia.homepagetemplatelib.internal.ui.floatingaction.FloatingActionScrollListener
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarLeftClickListener
import com.elvalia.homepagetemplatelib.internal.ui.topbar.TopBarRightClickListener
import com.elvalia.homepagetemplatelib.internal.ui.widgets.WidgetAction
import com.elvalia.homepagetemplatelib.internal.utils.extensions.collectOnResume
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.homepagetemplatelib.internal.utils.extensions.loadImage
import databinding.FragmentHomePageTemplateBinding
import net.elvalia.analyticslib.eventbox.EventBox
import galleryutils.getPermissionState
import galleryutils.registerPermissionLauncher
import state.TextState
import com.elvalia.cosplaylib.uimodule.extensions.show

class HomePageTemplateFragment : Fragment() {
    /**
     * Assigned in onCreate. The permission callback, the lifecycle methods and every view listener
     * read it, so any use before onCreate throws UninitializedPropertyAccessException.
     */
    internal lateinit var homePageTemplateViewModel: HomePageTemplateFragmentViewModel

    /**
     * Built while the fragment object is constructed. When a permission result arrives, the
     * callback reads the storage state again and sends it to the view model as a gallery action
     * with the selection flag set to false.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerPermissionLauncher(this) {
        homePageTemplateViewModel.onWidgetAction(
            WidgetAction.GalleryAction.GalleryItemAction(
                getPermissionState(requireContext()),
                false
            )
        )
    }

    /**
     * Read from the arguments again on every access rather than cached. The double-bang throws
     * NullPointerException if the arguments are missing or hold no parcelable under this key, so
     * the fragment must always be created with that key set.
     */
    val request: HomePageTemplateFragmentRequest
        get() = arguments?.run {
            getParcelable<HomePageTemplateFragmentRequest>("KEY_HPT_FRAGMENT_REQUEST")
        }!!

    /**
     * Wraps a DeepLink result in a bundle and sets it under the request's fragmentRequestKey. Only
     * a result listener registered for that same key receives it, and isItemPro is delivered
     * together with the link.
     */
    fun sendDeepLinkResult(deeplink: String, isPro: Boolean) {
        val requestKey = request.fragmentRequestKey
        val resultBundle = Bundle().apply {
            putParcelable(
                "HPT_FRAGMENT_RESULT_BUNDLE_KEY",
                HomePageTemplateFragmentResult.DeepLink(
                    deeplink = deeplink,
                    isItemPro = isPro
                )
            )
        }
        setFragmentResult(requestKey, resultBundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // init view model
        val factory = viewModelFactory {
            initializer {
                HomePageTemplateViewModelInitializer(request).invoke(this) as HomePageTemplateFragmentViewModel
            }
        }
        // The factory passes the request into the view model's initializer. setup() runs every
        // time onCreate runs, including when a retained view model is handed back after the
        // fragment is recreated.
        homePageTemplateViewModel = ViewModelProvider(
            this,
            factory
        )[HomePageTemplateFragmentViewModel::class.java].apply {
            setup()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates without attaching to the container, because the fragment manager adds the
        // returned root itself. The binding is used only to get the root, and onViewCreated binds
        // the same view again.
        return FragmentHomePageTemplateBinding.bind(
            inflater.inflate(R.layout.fragment_home_page_template, container, false)
        ).root
    }

    override fun onResume() {
        super.onResume()

        // Reading the state on every resume means a grant or revoke made while the fragment was
        // paused reaches the view model. The selection flag is always false here.
        val state = getPermissionState(requireContext())

        homePageTemplateViewModel.onWidgetAction(
            WidgetAction.GalleryAction.GalleryItemAction(
                state,
                false
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val binding = FragmentHomePageTemplateBinding.bind(view)

        collectOnResume(homePageTemplateViewModel.containerState) { containerState ->
            val background = binding.background
            // A null background color leaves the current background as it is. A non-null value is
            // turned into an Int and used as a color resource id.
            containerState.backgroundColor?.let {
                background.setBackgroundColor(
                    ContextCompat.getColor(
                        background.context,
                        it.toInt()
                    )
                )
            }
        }

        val topBar = binding.topBar
        topBar.setOnBadgeClickListener { HomePageTopBarBadgeFunction(this, 0).invoke(topBar.state?.badge) }
        topBar.setOnIconClickListener(TopBarRightClickListener(HomePageTopBarIconFunction(this, 0), topBar))
        topBar.setOnSecondaryIconClickListener(TopBarLeftClickListener(HomePageTopBarSecondaryIconFunction(this, 0), topBar))

        // The state is stored on the top bar view and then applied in full to its children on
        // every emission, so any field a state leaves unset falls back to the branches below.
        collectOnResume(homePageTemplateViewModel.topBarState) { topBarState ->
            topBar.state = topBarState

            with(topBar.binding) {
                background.setBackgroundColor(
                    ContextCompat.getColor(
                        topBar.context,
                        topBarState.backgroundColor
                    )
                )

                title.run {
                    val topBarTitle = topBarState.title
                    // getDimension already returns pixels, so the unit is COMPLEX_UNIT_PX. Using
                    // the default SP unit would apply the font scale a second time.
                    this.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        root.context.resources.getDimension(topBarTitle.textSize)
                    )
                    setTextColor(ContextCompat.getColor(topBar.context, topBarTitle.textColor))
                    // The two branches read the same, but each passes its own variant's value and
                    // so picks the setText overload that matches that value's type.
                    when (val titleText = topBarTitle.text) {
                        is TextState.Text -> setText(titleText.value)
                        is TextState.Resource -> setText(titleText.value)
                    }
                }

                layoutButtonBadge.run {
                    val badge = topBarState.badge
                    if (badge != null) {
                        // Only a badge whose visible is exactly true is shown; false or null gives
                        // GONE. The badge text, icon and colors are still filled in even when it
                        // stays hidden.
                        visibility = if (badge.visible == true) View.VISIBLE else View.GONE

                        topBar.binding.badge.run {
                            setText(badge.text)
                            // The icon goes only on the start side. Zero means no drawable for the
                            // top, end and bottom positions.
                            setCompoundDrawablesWithIntrinsicBounds(badge.iconRes, 0, 0, 0)
                            setTextColor(ContextCompat.getColor(topBar.context, badge.textColor))
                            compoundDrawablePadding =
                                topBar.context.resources.getDimensionPixelSize(R.dimen.hpt_top_bar_badge_drawable_padding)
                            setBackgroundResource(badge.backgroundRes)
                        }
                    } else {
                        hide()
                    }
                }

                buttonIcon.run {
                    topBarState.icon?.let { icon ->
                        show()
                        // MULTIPLY multiplies each pixel by the tint color, so white parts take on
                        // the tint and black parts stay black. A state without an icon hides the
                        // button instead.
                        setColorFilter(
                            ContextCompat.getColor(
                                topBar.context,
                                icon.tintColor
                            ), PorterDuff.Mode.MULTIPLY
                        )

                        icon.image.loadImage(this)
                    } ?: run {
                        hide()
                    }
                }

                buttonSecondaryIcon.run {
                    // Works like the primary icon, except the image load is started before the
                    // color filter is set.
                    topBarState.secondaryIcon?.let { icon ->
                        show()

                        icon.image.loadImage(this)
                        setColorFilter(
                            ContextCompat.getColor(
                                topBar.context,
                                icon.tintColor
                            ), PorterDuff.Mode.MULTIPLY
                        )
                    } ?: run {
                        hide()
                    }
                }
            }
        }

        binding.widgets.run {
            // Each widget kind's taps go to its click handler, which logs the tap and sends the
            // item's deep link (or the picked photo) as this fragment's result.
            val fragment = this@HomePageTemplateFragment
            setListeners(
                carouselClickListener = { item, viewKey -> CarouselItemClickHandler(fragment).invoke(item, viewKey) },
                toolsClickListener = { ToolsItemClickHandler(fragment, 0).invoke(it) },
                boxedToolsClickListener = { BoxedToolsItemClickHandler(fragment, 0).invoke(it) },
                titleClickListener = { TitleClickHandler(fragment, 0).invoke(it!!) },
                featureClickListener = { FeatureItemClickHandler(fragment, 0).invoke(it!!) },
                horizontalClickListener = { HorizontalItemClickHandler(fragment, 0).invoke(it!!) },
                horizontalSquareClickListener = { HorizontalSquareItemClickHandler(fragment).invoke(it!!) },
                singleCardTransitiveClickListener = { SingleCardItemClickHandler(fragment, 0).invoke(it!!) },
                singleCardMotionClickListener = { HomePageDispatchFunction(fragment, 0).invoke(it) },
                singleWideCardClickListener = { HomePageWideCardFunction(fragment, 0).invoke(it) },
                proCardClickListener = { ProCardClickHandler(fragment, 0).invoke(it) },
                galleryClickListener = { GalleryItemClickHandler(fragment).invoke(it) },
                galleryVisibilityListener = { HomePageTemplatePermissionCallback(fragment).invoke(it) },
                galleryActionListener = { HomePageTemplateActionHandler(fragment, 0).invoke(it) }
            )

            this@HomePageTemplateFragment.collectOnResume(homePageTemplateViewModel.widgetItems) { widgets ->
                recyclerView.post { setWidgets(widgets) }
            }
        }

        val floatingActionView = binding.floatingAction
        floatingActionView.setOnClickListener { state ->
            HomePageActionHandler(this, 0).invoke(state)
        }
        with(binding.widgets.recyclerView) {
            // Lets the floating action view react to scrolling of the widget list.
            this.addOnScrollListener(FloatingActionScrollListener(floatingActionView))
        }

        collectOnResume(homePageTemplateViewModel.floatingActionState) { floatingActionState ->
            floatingActionView.run {
                // Visibility is set on every emission whatever the state holds, so the view is
                // drawn as visible from the first collected state onward.
                visibility = View.VISIBLE

                state = floatingActionState

                with(this.binding) {
                    backgroundView.background = ContextCompat.getDrawable(
                        root.context,
                        floatingActionState.backgroundRes
                    )

                    label.run {
                        when (val labelText = floatingActionState.textState) {
                            is TextState.Text -> setText(labelText.value)
                            is TextState.Resource -> setText(labelText.value)
                        }
                        setTextColor(ContextCompat.getColor(floatingActionView.context, floatingActionState.textColor))
                    }

                    icon.setImageResource(floatingActionState.icon)
                }
            }
        }

        // Sent each time the view is created, so recreating the view logs another view event. Both
        // maps are empty.
        EventBox.sendEvent(
            eventName = "hpt_fragment_viewed",
            eventData = emptyMap(),
            payload = emptyMap()
        )
    }
}
