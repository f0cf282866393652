/*
 * Binding of the upload screen (layout fragment_upload): the title, the progress ring with its
 * indeterminate twin, the remaining-time and status texts, the closing hint, the leave and notify
 * buttons and the correlation id label. The screen's helpers name some of these views differently
 * (circularProgress, progressIndicator and progressBar are the ring; progressText, progressLabel and
 * uploadTextTimeRemaining the minutes; remainingTimeText and uploadTextStatus the "time left" text;
 * success the status line; uploadTextPercentage the closing hint; cancel the leave button; idText
 * and subtitleText the id label); those fields hold the same views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import res.R;

/**
 * The views are found in inflate and passed in; the constructor only stores them, then fills the
 * alias fields from the same arguments.
 */
public final class FragmentUploadBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView toolbarTitleTV;

    @NonNull
    public final CircularProgressIndicator circleProgressBar;

    @NonNull
    public final CircularProgressIndicator circleProgressBarInf;

    @NonNull
    public final TextView processText;

    @NonNull
    public final TextView processText2;

    @NonNull
    public final TextView processExp;

    @NonNull
    public final TextView canClose;

    @NonNull
    public final TextView leftText;

    @NonNull
    public final TextView hidePage;

    @NonNull
    public final View notifiedHolder;

    @NonNull
    public final TextView notified;

    @NonNull
    public final TextView corrIdText;

    @NonNull
    public final CircularProgressIndicator circularProgress;

    @NonNull
    public final CircularProgressIndicator progressIndicator;

    @NonNull
    public final CircularProgressIndicator progressBar;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView progressLabel;

    @NonNull
    public final TextView uploadTextTimeRemaining;

    @NonNull
    public final TextView remainingTimeText;

    @NonNull
    public final TextView uploadTextStatus;

    @NonNull
    public final TextView success;

    @NonNull
    public final TextView uploadTextPercentage;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView subtitleText;

    /**
     * The constructor is public and checks nothing: it trusts the caller to pass fragment_upload's
     * views in this order, with the root first.
     */
    public FragmentUploadBinding(@NonNull ConstraintLayout rootView, @NonNull TextView toolbarTitleTV,
            @NonNull CircularProgressIndicator circleProgressBar,
            @NonNull CircularProgressIndicator circleProgressBarInf, @NonNull TextView processText,
            @NonNull TextView processText2, @NonNull TextView processExp, @NonNull TextView canClose,
            @NonNull TextView leftText, @NonNull TextView hidePage, @NonNull View notifiedHolder,
            @NonNull TextView notified, @NonNull TextView corrIdText) {
        this.rootView = rootView;
        this.toolbarTitleTV = toolbarTitleTV;
        this.circleProgressBar = circleProgressBar;
        this.circleProgressBarInf = circleProgressBarInf;
        this.processText = processText;
        this.processText2 = processText2;
        this.processExp = processExp;
        this.canClose = canClose;
        this.leftText = leftText;
        this.hidePage = hidePage;
        this.notifiedHolder = notifiedHolder;
        this.notified = notified;
        this.corrIdText = corrIdText;
        // The three progress aliases all hold circleProgressBar, so setting progress through any
        // of them moves the same ring; circleProgressBarInf has no alias.
        this.circularProgress = circleProgressBar;
        this.progressIndicator = circleProgressBar;
        this.progressBar = circleProgressBar;
        // processText backs three names and processText2 two, so text set through
        // uploadTextTimeRemaining is the text of progressLabel too.
        this.progressText = processText;
        this.progressLabel = processText;
        this.uploadTextTimeRemaining = processText;
        this.remainingTimeText = processText2;
        this.uploadTextStatus = processText2;
        this.success = processExp;
        this.uploadTextPercentage = canClose;
        this.cancel = leftText;
        // idText and subtitleText both hold corrIdText; hidePage, notifiedHolder and notified keep
        // their single names.
        this.idText = corrIdText;
        this.subtitleText = corrIdText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentUploadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes have no LayoutParams to go
        // into until a caller adds it to a container.
        View root = inflater.inflate(R.layout.fragment_upload, null, false);
        // The ids follow the constructor's parameter order after the root, so views[i] becomes
        // argument i plus one. Reordering this array without changing the casts below would pass
        // views into the wrong fields.
        int[] ids = {R.id.toolbarTitleTV, R.id.circleProgressBar, R.id.circleProgressBarInf,
                R.id.processText, R.id.processText2, R.id.processExp, R.id.canClose, R.id.leftText,
                R.id.hidePage, R.id.notifiedHolder, R.id.notified, R.id.corrIdText};
        View[] views = new View[ids.length];
        // Every id must be found; the first missing one throws with its resource name, and no
        // binding is made.
        for (int i = 0; i < ids.length; i++) {
            views[i] = bindingkit.ViewFinder.findChildView(ids[i], root);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        // These casts check the types: the root must be a ConstraintLayout, and indexes 1 and 2
        // progress indicators. Every other index except 9, notifiedHolder, must be a TextView; a
        // mismatch throws ClassCastException.
        return new FragmentUploadBinding((ConstraintLayout) root, (TextView) views[0],
                (CircularProgressIndicator) views[1], (CircularProgressIndicator) views[2],
                (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6],
                (TextView) views[7], (TextView) views[8], views[9], (TextView) views[10],
                (TextView) views[11]);
    }
}
