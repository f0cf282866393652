/*
 * Hosts the history screens in a NavHostFragment whose graph is not set here, and hands its
 * controller to BaseActivity. It also forwards an optional cor id from the intent into the
 * activity-scoped view model.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.core.base.ui.BaseActivity
import app.databinding2.AbstractOverlayBinding
import res.Id
import res.Layout
import app.cosplay.config.AiAvatarPaywallViewModel

class HistoryActivity : BaseActivity(), BaseActivity.BaseActivityListener {

    private lateinit var navController: NavController

    companion object {
        private const val DEFAULT_INDEX = 0
    }

    /**
     * Resolved lazily with viewModels(), so it lives as long as this activity and survives
     * configuration changes.
     */
    private val viewModel: AiAvatarPaywallViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: AbstractOverlayBinding =
            DataBindingUtil.setContentView(this, Layout.activity_history)
        val host = supportFragmentManager
            .findFragmentById(Id.container) as NavHostFragment
        // Assigned in onCreate, so getNavController is valid only after onCreate has run.
        navController = host.navController

        // AiAvatarActivity.showError sends this extra; without it, openCorId is left unchanged.
        intent.getStringExtra("HistoryActivityOpenCorId")?.let { openCorId ->
            viewModel.openCorId = openCorId
        }
    }

    override fun getNavController(): NavController = navController

    override fun onResult(
        sampleModel: Parcelable?,
        createdCorId: String?,
    ) {

        // Unlike AiAvatarActivity, this activity is not finished here, so pressing back on
        // UploadActivity returns to history.
        val intent = Intent(this, UploadActivity::class.java).apply {
            sampleModel?.let { putExtra("UploadActivityUploadBaseArg", it) }
            createdCorId?.let { putExtra("UploadActivityCorId", it) }
        }
        startActivity(intent)
    }

    override fun navigate(
        navDirections: NavDirections,
        extras: ActivityNavigator.Extras?,
    ) {
        navigateSafely(navDirections, extras)
    }
}
