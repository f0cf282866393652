/*
 * The history rows' views under the names their delegates use: the image pack row's
 * (HistoryItemBinding) and the video row's loading overlay (AiAvatarHistoryItemBinding).
 */
package app.history

import app.databinding2.AiAvatarHistoryItemBinding
import app.databinding2.HistoryItemBinding

internal val HistoryItemBinding.firstImage get() = leftImageView
internal val HistoryItemBinding.secondImage get() = leftImageView2
internal val HistoryItemBinding.thirdImage get() = rightImageView
internal val HistoryItemBinding.forthImage get() = rightLockImageView
internal val HistoryItemBinding.scrim get() = rightImageOverlay
internal val HistoryItemBinding.circleProgressBarInf get() = circularProgressIndicator
internal val HistoryItemBinding.remainingTime get() = remainingTimeTextView
internal val HistoryItemBinding.headerTryNow get() = leftTextView
internal val HistoryItemBinding.expTryNow get() = inBetweenText
internal val HistoryItemBinding.deleteButton get() = container

internal val AiAvatarHistoryItemBinding.clLoading get() = contentLayout
