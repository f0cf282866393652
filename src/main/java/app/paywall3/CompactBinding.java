/*
 * Holds final, typed references to the views of one compact layout and its root, so callers reach
 * each child through a field instead of looking it up again.
 */
package app.paywall3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CompactBinding implements ViewBinding {

	@NonNull
	public final ConstraintLayout root;

	@NonNull
	public final ConstraintLayout container;

	@NonNull
	public final View divider;

	@NonNull
	public final ImageView icon;

	@NonNull
	public final FrameLayout leftFrame;

	@NonNull
	public final FrameLayout rightFrame;

	@NonNull
	public final AppCompatTextView subtitleText;

	@NonNull
	public final AppCompatTextView titleText;

	public CompactBinding(
		@NonNull ConstraintLayout rootView,
		@NonNull ConstraintLayout container,
		@NonNull AppCompatTextView titleText,
		@NonNull AppCompatTextView subtitleText,
		@NonNull ImageView icon,
		@NonNull FrameLayout leftFrame,
		@NonNull FrameLayout rightFrame,
		@NonNull View divider
	) {
		this.root = rootView;
		this.container = container;
		this.titleText = titleText;
		this.subtitleText = subtitleText;
		this.icon = icon;
		this.leftFrame = leftFrame;
		this.rightFrame = rightFrame;
		this.divider = divider;
	}

	@Override
	@NonNull
	public View getRoot() {
		return root;
	}

}
