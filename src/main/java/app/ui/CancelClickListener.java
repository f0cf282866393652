/*
 * Handles a click by disabling the binding's actionView, the same view the confirm handler
 * disables, and then running the dialog's onNegativeClick, if set.
 */
package app.ui;

import android.view.View;

import app.databinding2.ConfirmBinding;

public final class CancelClickListener implements View.OnClickListener
{
    public final ConfirmBinding binding;
    public final CustomAlertDialog state;

    public CancelClickListener(final ConfirmBinding binding, final CustomAlertDialog state)
    {
        this.binding = binding;
        this.state = state;
    }

    @Override
    public void onClick(final View v)
    {
        // With no negative action set, the click only leaves actionView disabled.
        binding.actionView.setEnabled(false);
        if (state.onNegativeClick != null)
        {
            state.onNegativeClick.invoke();
        }
    }
}
