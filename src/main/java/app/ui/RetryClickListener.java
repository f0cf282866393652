/*
 * Handles a retry click by disabling the binding's actionView and then running the daily-limit
 * dialog's onPositiveClick, if one is set.
 */
package app.ui;

import android.view.View;

import app.databinding2.RetryBinding;

public final class RetryClickListener implements View.OnClickListener
{
    public final RetryBinding binding;
    public final DailyLimitExceededDialog state;

    public RetryClickListener(final RetryBinding binding, final DailyLimitExceededDialog state)
    {
        this.binding = binding;
        this.state = state;
    }

    @Override
    public void onClick(final View v)
    {
        // Disabled first, so further clicks on actionView are not delivered while the retry
        // proceeds.
        binding.actionView.setEnabled(false);
        if (state.onPositiveClick != null)
        {
            state.onPositiveClick.invoke();
        }
    }
}
