/*
 * Handles a click by disabling the binding's actionView and then running the dialog's
 * onPositiveClick, if one is set.
 */
package app.ui;

import android.view.View;

import app.databinding2.ConfirmBinding;

public final class ConfirmClickListener implements View.OnClickListener
{
    public final ConfirmBinding binding;
    public final CustomAlertDialog state;

    public ConfirmClickListener(final ConfirmBinding binding, final CustomAlertDialog state)
    {
        this.binding = binding;
        this.state = state;
    }

    @Override
    public void onClick(final View v)
    {
        // Disabled before the action runs, so further clicks on actionView are not delivered while
        // it proceeds.
        binding.actionView.setEnabled(false);
        if (state.onPositiveClick != null)
        {
            state.onPositiveClick.invoke();
        }
    }
}
