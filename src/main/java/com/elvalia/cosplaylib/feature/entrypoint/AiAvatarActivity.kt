/*
 * Entry activity that turns intent extras into the start of a navigation graph. createIntent and
 * createIntentForPath pack collection, path, usage state and flow id. onCreate reads them back
 * with defaults, maps the flow id to a FlowType and calls one of the navigate helpers. Each helper
 * takes the NavHostFragment's controller and sets the step_nav graph with an argument bundle, and
 * the controller stored there is what getNavController hands to BaseActivity. onResult and
 * showError both finish this activity and move on to UploadActivity or HistoryActivity.
 */
package com.elvalia.cosplaylib.feature.entrypoint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.elvalia.cosplaylib.common.data.FlowType
import com.elvalia.cosplaylib.core.base.ui.BaseActivity
import app.databinding2.AbstractContainerBinding
import res.Id
import res.Layout
import res.Navigation
import app.cosplay.config.AiAvatarPaywallViewModel

class AiAvatarActivity : BaseActivity(), BaseActivity.BaseActivityListener {

    private lateinit var navController: NavController

    object IntentBuilder {
        /**
         * Only non-null extras are written, except path, which is always put even when null.
         * onCreate treats a missing or null extra the same way and falls back to its defaults.
         */
        fun createIntent(
            context: FragmentActivity,
            collection: String?,
            path: String?,
            usageState: String? = null,
            flowID: String? = null,
        ): Intent {
            val intent = Intent(context, AiAvatarActivity::class.java)
            collection?.let {
                intent.putExtra("collection", it)
            }
            // path is always put, usageState & flowID are optional
            intent.putExtra("path", path)

            // Add usageState to intent if provided
            usageState?.let {
                intent.putExtra("usage_state", it)
            }

            // Add flowID to intent if provided
            flowID?.let {
                intent.putExtra("flowID", it)
            }

            return intent
        }

        /**
         * Always sets usage_state to STANDARD and a flowID derived from path, so onCreate never
         * uses its own flow default for intents built here.
         */
        fun createIntentForPath(
            context: Context,
            collection: String?,
            path: String?,
        ): Intent {
            val intent = Intent(context, AiAvatarActivity::class.java)
            collection?.let {
                intent.putExtra("collection", it)
            }
            path?.let {
                intent.putExtra("path", path)
            }
            intent.putExtra("usage_state", "STANDARD")

            // For example, path aiAvatar gives GENDER_SAMPLE, while flux, wellaRia, galbeRioRoop, any
            // other value or null give GENDER_SKIN_SAMPLE.
            val flow = when {
                null == "2" -> FlowType.SAMPLE_MULTI.flowName
                path == "aiAvatar" -> {
                    FlowType.GENDER_SAMPLE.flowName
                }

                path == "flux" || path == "wellaRia" || path == "galbeRioRoop" -> {
                    FlowType.GENDER_SKIN_SAMPLE.flowName
                }

                else -> FlowType.GENDER_SKIN_SAMPLE.flowName
            }

            intent.putExtra("flowID", flow)

            return intent
        }

    }

    private val viewModel: AiAvatarPaywallViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: AbstractContainerBinding =
            DataBindingUtil.setContentView(this, Layout.activity_ai_avatar)
        // Defaults apply when an extra is absent. For example, an intent with no extras starts the
        // GENDER_SKIN_SAMPLE flow for collection ai_avatar and path aiAvatar.
        val collection = intent.getStringExtra("collection") ?: "ai_avatar"
        val path = intent.getStringExtra("path") ?: "aiAvatar"
        val usageState = intent.getStringExtra("usage_state") ?: "STANDARD"
        val flowID = intent.getStringExtra("flowID")
            ?: FlowType.GENDER_SKIN_SAMPLE.flowName
        var flow: FlowType? = FlowType.mapFromRef(flowID)


        // navController is assigned only in these branches. For any other FlowType it stays unset,
        // and reading it throws UninitializedPropertyAccessException.
        when (flow) {
            /**gender & skin type*/
            FlowType.GENDER_SKIN_SAMPLE -> navigateToGender(
                collection = collection,
                path = path,
                usageState = usageState,
                flowID = flowID
            )

            /**only gender*/
            FlowType.GENDER_SAMPLE -> navigateToGender(
                collection = collection,
                path = path,
                usageState = usageState,
                flowID = flowID
            )

            /**multi samples handle*/
            FlowType.SAMPLE_MULTI -> navigateToSamples(
                collection = collection,
                path = path,
                usageState = usageState,
                flowID = flowID
            )

            /**single samples*/
            FlowType.SAMPLE -> navigateToSamples(
                collection = collection,
                path = path,
                usageState = usageState,
                flowID = flowID
            )

            // Same setup as navigateToSamples, but the graph starts at step_nav_skin and passes
            // genderType as null with no skinType key.
            FlowType.SKIN_SAMPLE -> {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(Id.container) as NavHostFragment
                navController = navHostFragment.navController

                val inflater = navController.navInflater
                val graph = inflater.inflate(Navigation.step_nav)
                graph.setStartDestination(Id.step_nav_skin)

                val argsBundle = Bundle().apply {
                    putString("path", path)
                    putString("collection", collection)
                    putString("usage_state", usageState)
                    putString("flow_id", flowID)
                    putString("genderType", null)
                }

                // setGraph replaces whatever graph the host had and delivers argsBundle as the
                // start destination's arguments.
                navController.setGraph(graph, argsBundle)
            }

            else -> {}
        }
    }

    /**
     * Valid only after onCreate has run one of the navigation branches.
     */
    override fun getNavController(): NavController = navController

    override fun onResult(
        sampleModel: Parcelable?,
        createdCorId: String?,
    ) {
        // Finishing before starting UploadActivity removes this activity from the back stack, so
        // pressing back on the upload screen does not return here.
        finish()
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

    /**
     * Same finish-then-start pattern. The cor id, when given, travels under
     * HistoryActivityOpenCorId, the key HistoryActivity reads in onCreate.
     */
    override fun showError(cordId: String?) {
        finish()
        val intent = Intent(this, HistoryActivity::class.java).apply {
            cordId?.let { putExtra("HistoryActivityOpenCorId", it) }
        }
        startActivity(intent)
    }

    /**
     * Navigate to samples with support for both single and multi-sample modes
     */
    private fun navigateToSamples(
        collection: String,
        path: String,
        usageState: String?,
        flowID: String?,
    ) {
        val navHostFragment =
            supportFragmentManager.findFragmentById(Id.container) as NavHostFragment
        navController = navHostFragment.navController

        val inflater = navController.navInflater
        val graph = inflater.inflate(Navigation.step_nav)
        // Both SAMPLE and SAMPLE_MULTI start at step_nav_second_part; only the flow_id argument
        // differs between them.
        graph.setStartDestination(Id.step_nav_second_part)

        val argsBundle = Bundle().apply {
            // Keys here use flow_id, whereas the intent carries flowID.
            putString("path", path)
            putString("collection", collection)
            putString("usage_state", usageState)
            putString("flow_id", flowID)
            // genderType and skinType are put as explicit nulls, so both keys are present with
            // null values.
            putString("genderType", null)
            putString("skinType", null)
        }

        navController.setGraph(
            graph,
            argsBundle
        )

    }

    /**
     * Unlike the other setups, this one sets no start destination, so the graph begins at the
     * start destination declared in step_nav. It passes no genderType or skinType keys and serves
     * both gender flows.
     */
    fun navigateToGender(
        collection: String,
        path: String,
        usageState: String?,
        flowID: String?,
    ) {
        val navHostFragment =
            supportFragmentManager.findFragmentById(Id.container) as NavHostFragment
        navController = navHostFragment.navController

        navController.setGraph(
            navController.navInflater.inflate(Navigation.step_nav),
            Bundle().apply {
                putString("path", path)
                putString("collection", collection)
                putString("usage_state", usageState)
                putString("flow_id", flowID)
            })
    }

    companion object {
        private const val DEFAULT_INDEX = 0
    }
}
