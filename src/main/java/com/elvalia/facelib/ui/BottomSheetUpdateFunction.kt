/*
 * A callback that pushes state into the UI. With kind 0 it hands an EditToolbarState to the
 * binding's toolbar; otherwise it renders a TrickyPaywallViewState onto a TrickyBottomSheetDialog.
 * For the paywall, a completed purchase or a cancellation closes the dialog and skips every other
 * update. Otherwise it syncs cancelability with the view model's purchasing flag, then rewrites
 * the title text, its tag and the visibility of the two frames on each call.
 */
package com.elvalia.facelib.ui

import androidx.core.view.isVisible
import vh.FaceLibBinding
import callbacks.OneArgCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elvalia.payboxlib.PurchaseResult
import com.elvalia.payboxlib.client.product.ProductFetchResult
import com.elvalia.paywalllib.paywalls.trickybottomsheet.ProductListState
import com.elvalia.paywalllib.paywalls.trickybottomsheet.PurchaseResultState
import com.elvalia.paywalllib.paywalls.trickybottomsheet.TrickyBottomSheetDialog
import com.elvalia.paywalllib.paywalls.trickybottomsheet.TrickyBottomSheetResult
import com.elvalia.paywalllib.paywalls.trickybottomsheet.TrickyPaywallViewState
import com.elvalia.paywalllib.paywalls.trickybottomsheet.getProducts
import app.editor.EditToolbarState
import paywall.R
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

class BottomSheetUpdateFunction(

    /**
     * instance
     *
     * 0 -> instance of FaceLibBinding, its toolbar receives the state
     * otherwise -> TrickyBottomSheetDialog, updated from the view state
     */
    val instance: Any,
    val kind: Int,
) : OneArgCallback<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val state = p1 as EditToolbarState
                ((instance) as FaceLibBinding).toolbar.setState(state)
                return Unit
              }
            else -> {
                val viewState =  p1 as TrickyPaywallViewState
                val dialog = ((instance) as TrickyBottomSheetDialog)
                val purchaseResultState = viewState.purchaseResultState
                val productListState = viewState.productListState

                // A successful purchase reports Purchased before dismissing.
                // dismissAllowingStateLoss lets this run even after the host has saved its state.
                // The early return keeps the code from touching views of a closing dialog.
                if (purchaseResultState is PurchaseResultState.Completed &&
                    purchaseResultState.purchaseResult is PurchaseResult.Purchased
                ) {
                    dialog.sendResult(TrickyBottomSheetResult.Purchased)
                    dialog.dismissAllowingStateLoss()
                    return Unit
                }

                // A cancelled purchase closes the sheet without sending any result.
                if (purchaseResultState is PurchaseResultState.Completed &&
                    purchaseResultState.purchaseResult is PurchaseResult.Cancelled) {
                    dialog.dismissAllowingStateLoss()
                    return Unit
                }

                // The sheet can be cancelled only while no purchase is running. The flag is
                // applied to the fragment, the Dialog, outside touches and the delegate.
                val isDialogCancelable = !dialog.viewModel.isPurchasing()

                dialog.isDialogCancelable = isDialogCancelable

                // dialog is null until the fragment has created its Dialog, so these calls are
                // skipped then.
                dialog.dialog?.setCancelable(isDialogCancelable)

                (dialog.dialog as? BottomSheetDialog)?.setCanceledOnTouchOutside(isDialogCancelable)

                dialog.shareDelegate?.apply {
                    this.isHideable = isDialogCancelable
                    if (!isDialogCancelable) {
                        this.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }

                dialog.bottomSheetProfileDialog?.let { paywallDialog ->

                    paywallDialog.titleText?.run {
                        // noOffer is true only when loading has finished and the product query
                        // returned an error; Idle or loading states do not count.
                        val noOffer =
                            productListState is ProductListState.Loaded && productListState.queryResult is ProductFetchResult.Error

                        // The tag depends only on billing availability and noOffer. A null product
                        // list therefore still gets "2", even though the text below shows the
                        // error string.
                        tag = if (noOffer || viewState.isBillingUnavailable) {
                            "1"
                        } else {
                            "2"
                        }

                        val context = dialog.requireContext()

                        // Branch order matters: billing unavailability wins first, then a missing
                        // product list, then a failed query. Only after all three is a price
                        // shown.
                        text = when {
                            viewState.isBillingUnavailable -> {
                                context.getString(R.string.paywalllib_reminder_purchase_btn_error)
                            }

                            productListState?.getProducts() == null -> {
                                context.getString(R.string.paywalllib_reminder_purchase_btn_error)
                            }

                            noOffer -> {
                                context.getString(R.string.paywalllib_reminder_purchase_btn_error)
                            }
                            else -> {
                                // Only the first product is used; an empty list yields empty text
                                // through the elvis.
                                productListState.getProducts()?.firstOrNull()?.run {
                                    // Currency.getInstance throws IllegalArgumentException if
                                    // priceCurrency is not a supported ISO 4217 code.
                                    val currency = Currency.getInstance(priceCurrency)
                                    val symbols = DecimalFormatSymbols(Locale.getDefault()).apply {
                                        currencySymbol = currency.symbol
                                    }
                                    val decimalFormatCurrency =
                                        DecimalFormat("¤\u00A0#,##0.00", symbols).apply {
                                            maximumFractionDigits = 2
                                            this.currency = currency
                                        }
                                    val formattedBillingPrice =
                                        decimalFormatCurrency.format(0.toLong())
                                    context.getString(
                                        R.string.paywalllib_tricky_bottom_sheet_continue,
                                        formattedBillingPrice
                                    )
                                } ?: ""
                            }
                        }
                    }

                    // The left frame shows only while a purchase is in progress; the right frame
                    // also shows while the product list is still Idle.
                    paywallDialog.leftFrame?.apply {
                        isVisible =
                            purchaseResultState is PurchaseResultState.InProgress
                    }

                    paywallDialog.rightFrame?.apply {
                        isVisible =
                            purchaseResultState is PurchaseResultState.InProgress || productListState is ProductListState.Idle
                    }

                }

                return Unit
            }
        }
    }
}
