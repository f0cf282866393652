/*
 * Hosts the upload flow's navigation graph and fills the shared AiAvatarPaywallViewModel from the
 * launching intent. onCreate must run before getNavController or navigate, because navController
 * is a lateinit that onCreate sets from the NavHostFragment in the container. Navigation requests
 * arrive through BaseActivity.NavigationCallback and go to navigateSafely. An error closes this
 * screen and opens HistoryActivity instead.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.core.base.ui.BaseActivity
import app.cosplay.config.AiAvatarPaywallViewModel
import databinding.ActivityUploadBinding
import res.Id
import res.Layout

class UploadActivity : BaseActivity(), BaseActivity.BaseActivityListener {
 
    /**
     * Set only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navController: NavController

    private val viewModel by viewModels<AiAvatarPaywallViewModel>()
 
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    override fun navigate(navDirections: NavDirections, extras: ActivityNavigator.Extras?) {
        navigateSafely(navDirections, extras)
    }

    override fun onResult(result: Parcelable?, resultKey: String?) {
        // No action needed
    }

    /**
     * Finishes first, then starts HistoryActivity. corId is passed under HistoryActivityOpenCorId
     * only when it is non-null, so a null corId opens history with no extra.
     */
    override fun showError(corId: String?) {
        finish()
        val intent = Intent(this, HistoryActivity::class.java).apply {
            corId?.let {
                this.putExtra("HistoryActivityOpenCorId", it)
            }
        }
        startActivity(intent)
    }

    override fun getNavController(): NavController {
        return navController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ActivityUploadBinding =
            DataBindingUtil.setContentView(this, Layout.activity_upload)
 
        val navHostFragment: Fragment? =
            supportFragmentManager.findFragmentById(Id.container)
        // Throws if the container holds no fragment or holds one that is not a NavHostFragment,
        // because the cast allows neither null nor another type.
        navController = (navHostFragment as NavHostFragment).navController
 
        // When the extra is absent, corId on the view model is left as it was.
        intent.getStringExtra("UploadActivityCorId")?.let {
            viewModel.pendingEntityId = intent.getStringExtra("UploadActivityCorId")
        }
 
        // Both branches copy UploadActivityUploadBaseArg into the view model only when their guard
        // value is non-null, so otherwise uploadBaseArg keeps its previous value.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            UploadActivityArgs.fromIntent(intent)?.let {
                viewModel.pendingArg =
                    intent.getParcelableExtra("UploadActivityUploadBaseArg")
            }
        } else {
            intent.getParcelableExtra<Parcelable>("UploadActivityUploadBaseArg")
                ?.let {
                    viewModel.pendingArg =
                        intent.getParcelableExtra("UploadActivityUploadBaseArg")
                }
        }
    } 
}
