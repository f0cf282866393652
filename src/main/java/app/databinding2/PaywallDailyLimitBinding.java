/*
 * Binding of the daily-limit paywall (layout paywall_daily_limit): the upgrade button holder with
 * its price line and struck-out weekly price, the spinner and the "try later" link. The listeners
 * name some of these views differently (contentLayout, messageText, subtitleText, progressBar,
 * limitText); those fields hold the same views.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import res.R;

/**
 * Holds the five views found in inflate plus five second names. Each second name is the same
 * object as one of the found views, so a change made through either name shows on that one view.
 */
public final class PaywallDailyLimitBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar circleProgressBarInf;

    @NonNull
    public final TextView continueBtn2;

    @NonNull
    public final TextView continueBtnExp;

    @NonNull
    public final ConstraintLayout continueBtnHolder;

    @NonNull
    public final TextView tryLater;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView limitText;

    /**
     * Stores the views it is given and checks none of them. The second names are always copies of
     * these parameters and are never looked up.
     */
    public PaywallDailyLimitBinding(@NonNull ConstraintLayout rootView,
            @NonNull ProgressBar circleProgressBarInf, @NonNull TextView continueBtn2,
            @NonNull TextView continueBtnExp, @NonNull ConstraintLayout continueBtnHolder,
            @NonNull TextView tryLater) {
        this.rootView = rootView;
        this.circleProgressBarInf = circleProgressBarInf;
        this.continueBtn2 = continueBtn2;
        this.continueBtnExp = continueBtnExp;
        this.continueBtnHolder = continueBtnHolder;
        this.tryLater = tryLater;
        // contentLayout is continueBtnHolder, messageText is continueBtn2, subtitleText is
        // continueBtnExp, progressBar is circleProgressBarInf and limitText is tryLater.
        // Retargeting any of these changes which view the listeners that use that name reach.
        this.contentLayout = continueBtnHolder;
        this.messageText = continueBtn2;
        this.subtitleText = continueBtnExp;
        this.progressBar = circleProgressBarInf;
        this.limitText = tryLater;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the inflated layout root, which has no parent until something adds it.
        return rootView;
    }

    @NonNull
    public static PaywallDailyLimitBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the root detached, and its layout_
        // attributes become no LayoutParams. The cast to ConstraintLayout below assumes the
        // layout's root element is one.
        View root = inflater.inflate(R.layout.paywall_daily_limit, null, false);
        // id is reassigned before each lookup, so the throw below names the view that came back
        // null. For example, if continueBtnExp is absent, id holds R.id.continueBtnExp and the
        // lookups of continueBtnHolder and tryLater never run.
        int id = R.id.circleProgressBarInf;
        ProgressBar circleProgressBarInf = (ProgressBar) bindingkit.ViewFinder.findChildView(id, root);
        if (circleProgressBarInf != null) {
            id = R.id.continueBtn2;
            TextView continueBtn2 = (TextView) bindingkit.ViewFinder.findChildView(id, root);
            if (continueBtn2 != null) {
                id = R.id.continueBtnExp;
                TextView continueBtnExp = (TextView) bindingkit.ViewFinder.findChildView(id, root);
                if (continueBtnExp != null) {
                    id = R.id.continueBtnHolder;
                    ConstraintLayout continueBtnHolder = (ConstraintLayout) bindingkit.ViewFinder.findChildView(id, root);
                    if (continueBtnHolder != null) {
                        id = R.id.tryLater;
                        TextView tryLater = (TextView) bindingkit.ViewFinder.findChildView(id, root);
                        if (tryLater != null) {
                            return new PaywallDailyLimitBinding((ConstraintLayout) root, circleProgressBarInf,
                                    continueBtn2, continueBtnExp, continueBtnHolder, tryLater);
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null. The message uses the resource
        // name of the id tried last.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
