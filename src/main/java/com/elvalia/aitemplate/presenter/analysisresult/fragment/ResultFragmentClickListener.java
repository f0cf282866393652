/*
 * Click handler that sends a result back from the given fragment. It reads the request key from
 * the fragment's arguments and posts a bundle holding a true flag under that key, so any listener
 * registered for that key receives it.
 */
package com.elvalia.aitemplate.presenter.analysisresult.fragment;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentKt;

import kotlin.Unit;

public final class ResultFragmentClickListener implements View.OnClickListener {
    public final AiTemplateLibAnalysisResultFragment fragment;

    public ResultFragmentClickListener(AiTemplateLibAnalysisResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        BaseBundle args = fragment.getArguments();
        String requestKey;
        // Falls back to the default request key when none was passed in the arguments.
        if (args == null || (requestKey = args.getString("KEY_REQUEST_KEY")) == null) {
            requestKey = "KEY_REQUEST_KEY";
        }
        // The flag is stored under the same literal used for the argument key and the default
        // request key, so listeners must read "KEY_REQUEST_KEY" from the bundle.
        Bundle bundle = new Bundle();
        bundle.putBoolean("KEY_REQUEST_KEY", true);
        Unit unit = Unit.INSTANCE;
        FragmentKt.setFragmentResult(fragment, requestKey, bundle);
    }
}
