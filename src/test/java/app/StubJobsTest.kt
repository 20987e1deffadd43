/*
 * Checks that each DispatchRunnable and DispatchTask kind aimed at the Unity, audio and Flutter
 * classes reaches its target with its argument. Every target appends to log, so one equality check
 * covers both which targets ran and in what order. The run list and the expected list must be
 * edited together. A last part checks the typeface holder and a target of the wrong type.
 */
package app

import android.graphics.Typeface
import app.dispatch.DispatchTask
import app.tasks.DispatchRunnable
import com.google.android.gms.internal.ads.S0_2
import com.ryanheise.just_audio.AudioPlayer
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.UnityAds.UnityAdsShowCompletionState
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.unity3d.services.store.core.api.Store
import io.flutter.plugin.platform.PlatformViewsController
import io.flutter.plugins.webviewflutter.JavaScriptChannel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StubJobsTest {
    private val log = ArrayList<Any?>()

    @Test
    fun eachKindReachesItsTarget() {
        val signals = BiddingSignals()
        // Each override appends, so a job that reaches the manager leaves a mark in log.
        val bidding = object : BiddingBaseManager() {
            override fun onStart() { log.add("bid") }
            override fun onSignals(signals: BiddingSignals?) { log.add(signals) }
            override fun onFailure(error: String?) { log.add(error) }
        }
        val show = object : ShowOperationState() {
            override fun onStart() { log.add("show") }
            override fun onClick(placementId: String?) { log.add(placementId) }
            override fun onComplete(state: UnityAdsShowCompletionState?) { log.add(state) }
        }
        val init = object : InitializationListener {
            override fun onComplete() { log.add("init") }
            override fun onFailed(message: String?) { log.add(message) }
        }
        // Store is a singleton object, so this listener stays set after the test ends.
        Store.listener = { code, message -> log.add(code to message) }
        // The two job classes number kinds separately: DispatchRunnable 13 needs an
        // InternalLoadListener, while DispatchTask 13 needs an IUnityAdsLoadListener.
        val runs = listOf(
            DispatchRunnable(AudioPlayer.ObserverRenderer { log.add("render") }, 12),
            DispatchRunnable(com.unity3d.ads.core.domain.InternalLoadListener { log.add("load") }, 13),
            DispatchRunnable(bidding, 14), DispatchRunnable(show, 15),
            DispatchRunnable(BannerView { log.add("banner") }, 16),
            DispatchRunnable(ScarBannerContainer { log.add("scar") }, 17),
            DispatchRunnable(init, 18), DispatchRunnable(PlatformViewsController { log.add("views") }, 23),
            DispatchTask(11, 7, "store"),
            DispatchTask(13, com.unity3d.ads.IUnityAdsLoadListener { log.add(it) }, "p13"),
            DispatchTask(14, bidding, signals), DispatchTask(15, bidding, "e15"), DispatchTask(16, show, "p16"),
            DispatchTask(17, show, UnityAdsShowCompletionState.COMPLETED), DispatchTask(18, init, "m18"),
            DispatchTask(19, com.unity3d.ads.IUnityAdsInitializationListener { log.add(it) }, "m19"),
            DispatchTask(23, JavaScriptChannel { log.add(it) }, "js"),
        )
        // Runs in list order, so the expected list must follow the order of runs.
        runs.forEach(Runnable::run)
        // 7 to "store" comes from DispatchTask kind 11, whose Int target becomes the code handed
        // to the store listener.
        val expected = listOf("render", "load", "bid", "show", "banner", "scar", "init", "views", 7 to "store", "p13",
            signals, "e15", "p16", UnityAdsShowCompletionState.COMPLETED, "m18", "m19", "js")
        assertEquals(expected, log)
        val holder = S0_2()
        // Kind 0 must leave the typeface in the holder's field a.
        DispatchTask(0, holder, Typeface.DEFAULT).run()
        assertSame(Typeface.DEFAULT, holder.a)
        // Kind 2 on an S0_2 must not throw; no other effect is checked.
        DispatchRunnable(holder, 2).run()
        // Kind 2 casts its target, so a plain Any fails with ClassCastException.
        assertTrue(runCatching { DispatchRunnable(Any(), 2).run() }.exceptionOrNull() is ClassCastException)
    }
}
