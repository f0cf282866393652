/*
 * One function object that does one of two jobs, chosen by kind. Kind 0 renders a
 * HiddenPaywallViewState onto a PurchaseScreenBinding owned by a HiddenPaywallFragment. Any other
 * kind handles a ReminderPaywallResultAction by popping the activity back stack and, when the
 * QuadeVoFlow has image paths, opening the analysis fragment. owner and target are
 * untyped and are cast differently for each kind, so the caller must pair them with the right kind
 * or a ClassCastException is thrown. In kind 0, every call recomputes all visibilities, the button
 * tag and the button label from the state alone.
 */
package com.elvalia.paywalllib.paywalls.hidden

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductDetailItem
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction
import app.paywall3.PurchaseScreenBinding
import com.elvalia.cosplaylib.uimodule.extensions.hide
import com.elvalia.cosplaylib.uimodule.extensions.show
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.QuadeVoFlow
import res.R

internal class HiddenPaywallCallback(
    private val kind: Int,
    private val owner: Any,
    private val target: Any
) : (Any?) -> Any? {

    /**
     * Always returns Unit. The value exists only to satisfy the (Any?) -> Any? signature.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Binds the hidden paywall view state to the screen.
                val state = arg as HiddenPaywallViewState
                val purchaseState = state.purchaseResultState
                val fragment = owner as HiddenPaywallFragment

                // Only a completed Purchased result ends rendering and sends the result. Any other
                // completed result falls through, and the screen is drawn as usual.
                if (purchaseState is PurchaseState.PurchaseCompleted &&
                    purchaseState.purchaseResult is PurchaseResult.Purchased
                ) {
                    fragment.sendResult(HiddenPaywallFragmentResultAction.Purchased)
                    return Unit
                }
                val contentVisibility = state.isContentVisible
                val imageSource = fragment.request.paywallImageSource
                val binding = target as PurchaseScreenBinding
                // Both branches reveal imageContainer and differ only in the image view they set.
                // The view of the other source type is never touched, so it keeps whatever
                // visibility it already had.
                when (imageSource) {
                    is HiddenPaywallImageSource.BeforeAfter -> {
                        binding.loadedGroup.visibility = contentVisibility
                        binding.loadedMultiImageGroup.visibility = contentVisibility
                    }
                    is HiddenPaywallImageSource.SingleSource -> {
                        binding.loadedGroup.visibility = contentVisibility
                        binding.singleImage.visibility = contentVisibility
                    }
                }

                val isTrialEnabled = state.trialOptionSelected
                // Trial texts are switched only while the content is visible. When the content is
                // hidden, they keep their last state.
                if (state.isContentVisible == View.VISIBLE) {
                    if (isTrialEnabled) {
                        binding.trialEnabledText.show()
                        binding.trialDisabledText.hide()
                        binding.trialDisabledText2.hide()
                        binding.noPaymentText.show()
                        binding.noPaymentImage.show()
                    } else {
                        binding.trialEnabledText.hide()
                        binding.trialDisabledText.show()
                        binding.trialDisabledText2.show()
                        binding.noPaymentText.hide()
                        binding.noPaymentImage.hide()
                    }
                }

                val productState = state.productListState
                val hasError = state.isBillingUnavailable
                // The query error group shows only with no general error, a non-null product state
                // and a failed query. With hasError true, the group is hidden and errorView is
                // shown instead.
                binding.playStoreGroup.visibility =
                    if (hasError || productState == null || !productState.isPlayStoreProduct) View.GONE else View.VISIBLE
                binding.noConnectionGroup.visibility = if (hasError) View.VISIBLE else View.GONE

                // "2" starts a purchase on click, "1" reloads the products.
                val buttonTag =
                    if ((productState == null || !productState.isPlayStoreProduct) && !hasError) "2" else "1"
                val button = binding.continueText
                // Example: hasError false with a null product state gives tag "2". hasError true
                // gives "1" whatever the product state is.
                button.tag = buttonTag

                // The label is chosen in priority order: general error first, then no usable
                // product list, then a failed query, then trial versus continue.
                val buttonText = if (hasError) {
                    R.string.paywalllib_reminder_purchase_btn_error
                } else {
                    val productDetails: List<ProductDetailItem>? =
                        if (productState is ProductQueryState.Loaded) {
                            val queryResult = productState.queryResult
                            if (queryResult is ProductFetchResult.Success) {
                                // takeIf turns an empty item list into null. This means a
                                // successful fetch with no products also shows the error label, as
                                // do a non-Success result and any state other than Loaded.
                                queryResult.productDetailData.products.takeIf { it.isNotEmpty() }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    when {
                        productDetails == null -> R.string.paywalllib_reminder_purchase_btn_error
                        productState != null && productState.isPlayStoreProduct ->
                            R.string.paywalllib_reminder_purchase_btn_error
                        isTrialEnabled -> R.string.paywalllib_start_free_trial
                        else -> R.string.paywalllib_continue
                    }
                }
                button.setText(buttonText)

                // The loading overlay covers only a pending purchase. The progress bar also spins
                // while products are loading.
                binding.loadingContainer.visibility =
                    if (purchaseState is PurchaseState.PurchasePending) View.VISIBLE else View.GONE
                binding.purchaseLoadingContainer.visibility =
                    if (purchaseState is PurchaseState.PurchasePending || productState is ProductQueryState.Loading) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                return Unit
            }
            else -> {
                // Result of the reminder paywall shown from QuadeVoFlow.
                val result = arg as ReminderPaywallResultAction
                val activity = target as AppCompatActivity
                // Every branch pops the back stack. Only a result other than Closed, together with
                // a non-empty list of image paths, also opens the analysis fragment.
                if (result is ReminderPaywallResultAction.Closed) {
                    activity.supportFragmentManager.popBackStack()
                } else {
                    val flow = owner as QuadeVoFlow
                    val paths: ArrayList<String>? = flow.imagePaths
                    if (paths != null && paths.isNotEmpty()) {
                        activity.supportFragmentManager.popBackStack()
                        QuadeVoFlow.openAnalysisFragment(activity, flow.imagePaths!!)
                    } else {
                        activity.supportFragmentManager.popBackStack()
                    }
                }
                return Unit
            }
        }
    }
}
