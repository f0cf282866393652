package com.elvalia.cosplaylib.paywall

import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.ActivityNavigator
import androidx.navigation.NavController
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.cosplay.config.CosplayLibConfig
import app.cosplay.config.CosplayLibConfigProvider
import com.elvalia.cosplaylib.common.data.CosplayProducts
import com.elvalia.cosplaylib.common.data.CosplayProductsCondition
import com.elvalia.cosplaylib.core.base.ui.BaseActivity
import com.elvalia.payboxlib.PayBoxInstance
import com.elvalia.payboxlib.client.connection.ConnectionState
import com.elvalia.payboxlib.startPayBox
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * What the avatar activities give a paywall: the library config HairApp sets (its product ids, with
 * two flux credit packs), PayBox over the real billing library with no Play Store, and a host that
 * shows one of the library's graphs (R.xml.step_nav or history_nav) and takes the results the
 * paywalls hand on, as AiAvatarActivity and HistoryActivity do.
 */
class PaywallHostActivity : AppCompatActivity(), BaseActivity.BaseActivityListener {
    val results = mutableListOf<Pair<Parcelable?, String?>>()
    lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.google.android.material.R.style.Theme_MaterialComponents_NoActionBar)
        super.onCreate(savedInstanceState)
        val container = FragmentContainerView(this).apply { id = CONTAINER }
        setContentView(container)
        val host = NavHostFragment()
        supportFragmentManager.beginTransaction().replace(CONTAINER, host).setPrimaryNavigationFragment(host).commitNow()
        navController = host.navController
        val graph = navController.navInflater.inflate(intent.getIntExtra(GRAPH, 0))
        // The screen the flow stands on before it opens a paywall.
        graph.addDestination(
            FragmentNavigator.Destination(navController.navigatorProvider.getNavigator(FragmentNavigator::class.java))
                .apply { id = FLOW; setClassName(Fragment::class.java.name) }
        )
        graph.setStartDestination(FLOW)
        navController.graph = graph
    }

    override fun navigate(action: NavDirections, extras: ActivityNavigator.Extras?) = navController.navigate(action)
    override fun onResult(result: Parcelable?, key: String?) { results += result to key }
    override fun goToRoot() = finish()
    override fun onBack() = finish()

    companion object {
        const val GRAPH = "graph"
        const val CONTAINER = 0x7f0f0001
        const val FLOW = 0x7f0f0002
    }
}

object TestProducts : CosplayProductsCondition {
    override suspend fun provideCosplayProducts() = CosplayProducts(
        "weekly999", "weekly999std", "yearly3999", null, null,
        CosplayProducts.ConsumableProducts("flux_low", "20"), CosplayProducts.ConsumableProducts("flux_high", "50")
    )
}

/**
 * What a device without the Play Store gives the billing library: its service does not bind, so
 * every connection, a reconnect too, ends in billing unavailable.
 */
fun startPayBoxWithoutPlayStore() {
    shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.android.vending.billing.InAppBillingService.BIND")
    CosplayLibConfigProvider.config = CosplayLibConfig(TestProducts, null)
    startPayBox()
    // The store's answer comes on PayBox's IO threads: wait until its first connection has settled.
    awaitUntil { PayBoxInstance.billingState.value.let { it !is ConnectionState.Idle && it !is ConnectionState.Connecting } }
}

/** Starts PayBox and the config, shows the graph and opens the paywall destination with its arguments. */
fun openPaywall(graph: Int, destination: Int, args: Bundle): PaywallHostActivity {
    startPayBoxWithoutPlayStore()
    val activity = Robolectric.buildActivity(PaywallHostActivity::class.java,
        android.content.Intent().putExtra(PaywallHostActivity.GRAPH, graph)).setup().get()
    activity.navController.navigate(destination, args)
    awaitUntil { activity.navController.currentDestination?.hierarchy?.any { it.id == destination } == true }
    return activity
}

/**
 * Runs what is due on the main looper, without moving its clock, until the condition holds, for at
 * most 3,000 rounds (or the given number): PayBox asks the billing library on Dispatchers.IO, so a round that leaves the
 * looper with nothing to do gives those threads 10 ms to post their answer back to it. The clock
 * stays put so that no connection timeout of the billing library comes due while a test waits.
 */
fun awaitUntil(rounds: Int = 3_000, condition: () -> Boolean) {
    val looper = shadowOf(Looper.getMainLooper())
    repeat(rounds) {
        if (condition()) return
        looper.idle()
        if (!condition()) Thread.sleep(10)
    }
}

/**
 * The runnables the main looper holds for later (a handler's or a view's postDelayed): what a test
 * waits for when other threads end in a delayed step of the app, before it moves the clock on.
 */
fun pendingOnMainLooper(): List<Runnable> {
    val queue = Looper.getMainLooper().queue
    return synchronized(queue) {
        generateSequence(ReflectionHelpers.getField<Message?>(queue, "mMessages")) { ReflectionHelpers.getField(it, "next") }
            .mapNotNull { it.callback }.toList()
    }
}

/** Moves the main looper's clock on, for what a screen delays on purpose (a button kept disabled). */
fun advanceBy(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** The paywall fragment the host shows now. */
inline fun <reified T : Fragment> PaywallHostActivity.paywall(): T {
    val fragments = { supportFragmentManager.findFragmentById(PaywallHostActivity.CONTAINER)!!.childFragmentManager.fragments }
    awaitUntil { fragments().filterIsInstance<T>().any { it.view != null } }
    return fragments().filterIsInstance<T>().single()
}
