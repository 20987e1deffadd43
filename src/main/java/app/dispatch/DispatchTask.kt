/*
 * Runs one of many deferred actions as a Runnable, picking the action by the integer kind fixed at
 * construction and casting the stored target and argument to the types that kind expects. Each
 * branch is a short body: it forwards to a listener or static helper, updates player or scheduler
 * state, registers a receiver, or starts a thread that later runs this class again with kind 28.
 * An instance keeps no state beyond its three values; any state it changes lives in the target,
 * and a branch that needs locking locks on that target. A kind paired with the wrong target or
 * argument types fails with a ClassCastException when run, not when built.
 */
package app.dispatch

import source.EventCallback
import source.MediaPeriod
import source.PeriodId

import scheduling.StateHolder
import scheduling.WorkScheduler

import extractor.SeekInfo

import android.app.job.JobParameters
import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.PowerManager
import android.telephony.TelephonyManager

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.ads.S0_2
import com.google.android.gms.internal.ads.fQ
import com.google.android.gms.internal.ads.hs
import com.google.android.gms.internal.cast.v_2
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.IUnityAdsLoadListener
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.core.properties.SdkProperties
import com.unity3d.services.store.core.api.Store

import activity.BackDispatcher
import activity.BackHandlingActivity

import media.Format
import media.VideoSize

import io.flutter.plugins.webviewflutter.C
import io.flutter.plugins.webviewflutter.JavaScriptChannel

import util.Consumer
import util.HandlerWrapper
import util.LockReleaseTask
import util.NetworkTypeObserver
import util.ReadyCallback
import util.StateUpdateTask

import java.util.ArrayList
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean

import player.DispatchTag
import player.PlayerComponentListener
import player.PlayerEvent
import player.VideoSizeEvent

import analytics.AnalyticsCollector
import analytics.AnalyticsEventTask
import audio.AudioServices
import concurrent.SerialExecutor
import events.EventDispatcher
import handles.Handle
import locks.LockToggle
import plugin.ResultDelivery
import video.VideoOutput
import work.WorkItem
import work.WorkStep
import work.WorkTarget

/**
 * Holds the branch selector and the two values that branch consumes; any kind above 28 goes to the
 * final else branch, which treats the target as a LockToggle.
 */
class DispatchTask(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Kinds 0 to 3 make one call on the target with the argument; kind 3 always passes
            // false for the job's reschedule flag.
            0 -> (target as S0_2).b(argument as Typeface?)
            1 -> (target as Consumer<Any?>)
                .accept(argument)
            2 -> (target as MediaPeriod).applySeekInfo(argument as SeekInfo?)
            3 -> (target as JobInfoSchedulerService).jobFinished(argument as JobParameters?, false)
            // The step's action runs before the step becomes current, so onStepChanged sees the
            // new step only after its action has finished; if the action throws, currentStep is
            // left unchanged.
            4 -> {
                val item = target as WorkItem
                val step = argument as WorkStep
                step.action.run()
                item.currentStep = step
                item.onStepChanged.run()
            }
            5 -> {
                val scheduler = target as WorkScheduler
                val item = argument as WorkItem?
                synchronized(scheduler) {
                    // The running set is copied before the item is added, so the loop below
                    // revisits only items that were already running; with A and B running and C
                    // arriving, C is processed first, then A and B.
                    val snapshot = HashSet(scheduler.runningItems)
                    // The move from pending to running and all processing below happen under the
                    // scheduler's monitor, so two kind 5 tasks on the same scheduler never
                    // interleave.
                    scheduler.pendingItems.remove(item)
                    scheduler.runningItems.add(item)
                    val step = item!!.currentStep
                    val handle: Handle? = step?.handle
                    // The keyed entry is dropped unless the step's target is still active.
                    if (step == null || handle == null || !(handle.target as WorkTarget).isActive()) {
                        if (item.currentStep?.key() != null) {
                            scheduler.keyedItems.remove(item.currentStep?.key())
                        }
                    }
                    scheduler.process(item)
                    for (other in snapshot) {
                        scheduler.process(other)
                    }
                }
            }
            6 -> {
                val dispatcher = target as EventDispatcher
                val size = argument as VideoSize?
                (dispatcher.listener as VideoOutput).sizeListener.onVideoSizeChanged(size)
            }

            7 -> {
                val dispatcher = target as EventDispatcher
                val event = argument as PlayerEvent?
                v_2.I((dispatcher.listener as PlayerComponentListener).player.eventSink, event)
            }

            8 -> {
                val dispatcher = target as EventDispatcher
                val size = argument as VideoSize?
                val player = (dispatcher.listener as PlayerComponentListener).player
                player.videoSize = size
                // The size is stored on the player before listeners get event code 25, so a
                // listener reading player.videoSize sees the same value as the event.
                player.listeners.dispatch(25, VideoSizeEvent(size))
            }
            9 -> {
                val dispatcher = target as EventDispatcher
                val format = argument as Format?
                val player = (dispatcher.listener as PlayerComponentListener).player
                // The format is recorded first, then an analytics event with code 1017 is stamped
                // with the collector's current event time.
                player.videoFormat = format
                val analytics: AnalyticsCollector = player.analyticsCollector
                analytics.sendEvent(analytics.currentEventTime(), 1017, AnalyticsEventTask(7))
            }
            10 -> {
                val dispatcher = target as EventDispatcher
                val counters = argument as fQ
                // Empty block kept for its memory barrier on the counters.
                synchronized(counters) {}
                val player = (dispatcher.listener as PlayerComponentListener).player
                val analytics: AnalyticsCollector = player.analyticsCollector
                // Unlike kind 9, the event time comes from the period the queue is currently
                // reading, not from the current time.
                val eventTime = analytics.eventTimeFor(analytics.periodQueue.readingPeriod as PeriodId?)
                analytics.sendEvent(eventTime, 1020, EventCallback(eventTime, counters, 21))
                // The stored video format is cleared only after the analytics event has been sent.
                player.videoFormat = null
            }

            // Kinds 11 to 19 and 23 hand both values unchanged to a static helper or result
            // callback; their casts are nullable, so null values reach the callee.
            11 -> Store.a(target as Int?, argument as String?)
            12 -> (target as ResultDelivery).result.success(argument as ArrayList<*>?)
            13 -> UnityAdsImplementation.c(
                target as IUnityAdsLoadListener?,
                argument as String?
            )

            14 -> BiddingBaseManager.a(
                target as BiddingBaseManager?,
                argument as BiddingSignals?
            )

            15 -> BiddingBaseManager.b(
                target as BiddingBaseManager?,
                argument as String?
            )

            16 -> ShowOperationState.b(
                target as ShowOperationState?,
                argument as String?
            )

            17 -> ShowOperationState.d(
                target as ShowOperationState?,
                argument as UnityAds.UnityAdsShowCompletionState?
            )

            18 -> {
                SdkProperties.c(
                    target as InitializationListener?,
                    argument as String?
                )
            }
            19 -> {
                SdkProperties.b(
                    target as IUnityAdsInitializationListener?,
                    argument as String?
                )
            }
            20 -> BackHandlingActivity.addObserverForBackInvoker(
                target as BackHandlingActivity,
                argument as BackDispatcher
            )
            21 -> {
                val executor = target as SerialExecutor
                val task = argument as Runnable
                // finally makes scheduleNext run even when the task throws, so the serial executor
                // keeps draining its queue; the exception still propagates out of run.
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            22 -> {
                val context = target as Context
                val callback = argument as ReadyCallback
                // The audio manager goes into a shared static slot before the callback fires, so
                // onReady code can read it; a null service result is stored as is.
                AudioServices.audioManager = context.getSystemService("audio") as AudioManager?
                callback.onReady()
            }

            23 -> JavaScriptChannel.a(
                target as JavaScriptChannel?,
                argument as String?
            )

            24 -> {
                val holder = target as StateHolder
                // The transformation reads the holder's current state, and its result replaces
                // that state at once on this thread.
                val newState = (argument as C).apply(holder.state)
                holder.state = newState
                val update = StateUpdateTask(holder, newState, 1)
                val wrapper = holder.callbackHandler as HandlerWrapper
                // The update is posted only while the handler's looper thread is alive; after that
                // thread ends the state still changes but no update task is queued.
                if (wrapper.handler.looper.thread.isAlive) {
                    wrapper.post(update)
                }
            }

            25 -> {
                val observer = target as NetworkTypeObserver
                val context = argument as Context
                val filter = IntentFilter()
                filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                // A new receiver wrapping the observer with selector 8 is registered for
                // connectivity change broadcasts; each run of this branch registers another
                // receiver.
                context.registerReceiver(androidx.mediarouter.app.h_2(observer, 8), filter)
            }

            26 -> {
                val receiver = target as androidx.mediarouter.app.h_2
                val context = argument as Context
                val observer = receiver.b as NetworkTypeObserver
                val connectivity = context.getSystemService("connectivity") as ConnectivityManager?
                // Map the active network to a network type constant.
                val networkType = run {
                    // The result is 0 when the connectivity service is missing or reading the
                    // active network throws SecurityException, and 1 when no network is connected.
                    if (connectivity == null) return@run 0
                    val info: NetworkInfo? = try {
                        connectivity.activeNetworkInfo
                    } catch (e: SecurityException) {
                        return@run 0
                    }
                    if (info == null || !info.isConnected) return@run 1
                    // Connection types 0, 4 and 5 fall through to the subtype table; other types
                    // return at once, so type 1 gives 2 and an unlisted type gives 8.
                    when (info.type) {
                        0, 4, 5 -> {}
                        1 -> return@run 2
                        6 -> return@run 5
                        9 -> return@run 7
                        else -> return@run 8
                    }
                    // Subtypes are grouped into result values: type 0 with subtype 13 gives 5,
                    // subtype 20 gives 9 only on API level Q or later and 0 below it, and any
                    // unlisted subtype gives 6.
                    when (info.subtype) {
                        1, 2 -> 3
                        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 14, 15, 17 -> 4
                        13 -> 5
                        18 -> 2
                        20 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) 9 else 0
                        else -> 6
                    }
                }
                // On API level S or later a result of 5 is not reported here; a telephony callback
                // built from the observer is registered instead, and the observer gets 5 from this
                // branch only if that registration throws.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && networkType == 5) {
                    try {
                        val telephony = context.getSystemService("phone") as TelephonyManager
                        val callback = hs(observer, 1)
                        // Registration takes the observer's executor, so any callback delivery
                        // runs there rather than on this thread.
                        telephony.registerTelephonyCallback(observer.executor, callback)
                        telephony.unregisterTelephonyCallback(callback)
                    } catch (e: RuntimeException) {
                        // Any RuntimeException from the telephony calls falls back to reporting
                        // the plain value 5.
                        observer.updateNetworkType(5)
                    }
                } else {
                    observer.updateNetworkType(networkType)
                }
            }

            27 -> {
                val toggle = target as LockToggle
                val active = argument as AtomicBoolean
                val lockManager = toggle.lockManager as v_2
                // The release thread starts only if the flag is set now; kind 28 checks the flag
                // again under the lock manager's monitor, so if the flag is cleared in between,
                // nothing is released.
                if (active.get()) {
                    Thread(DispatchTask(28, lockManager, active), "ExoPlayer:WakeLockManager").start()
                }
            }
            28 -> {
                val lockManager = target as v_2
                val active = argument as AtomicBoolean
                // Locking the lock manager serializes this release with other code that locks the
                // same object; a null lock field is skipped.
                synchronized(lockManager) {
                    if (active.get()) {
                        (lockManager.p_2 as PowerManager.WakeLock?)?.release()
                    }
                }
            }
            else -> {
                // Every kind not matched above ends here; it mirrors kind 27 but hands the release
                // to LockReleaseTask with selector 0 on a separately named thread.
                val toggle = target as LockToggle
                val active = argument as AtomicBoolean
                val lockManager = toggle.lockManager as v_2
                if (active.get()) {
                    Thread(LockReleaseTask(0, lockManager, active), "ExoPlayer:WifiLockManager").start()
                }
            }
        }
    }

    /**
     * Builds a kind 9 task; the tag parameter is ignored and only the dispatcher and format are
     * kept.
     */
    constructor(dispatcher: EventDispatcher, format: Format?, tag: DispatchTag?) : this(9, dispatcher, format)
}
