/*
 * Runs one of many small deferred actions through a single Runnable. The constructor stores a
 * target and an integer kind, and run() switches on kind, casts target to the type that branch
 * expects, and acts on it. Callers must pair each kind with a matching target, because a
 * mismatched pair fails at the cast with ClassCastException. The branches cover activity
 * recreation, lifecycle dispatch, frame callbacks, emoji font loading, network and bandwidth
 * state, audio sessions, player message delivery and analytics events. Two private helpers hold
 * the longer bodies for kinds 24 and 27, and any kind not matched by a branch falls to the event
 * dispatcher.
 */
package app.tasks

import analytics.AnalyticsCollector
import analytics.ListenerEvent
import android.app.Activity
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.os.Trace
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import bandwidth.AudioStateHolder
import callbacks.FontRequestCallback
import capabilities.CapabilitiesMapper
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.internal.ads.S0_2
import com.ryanheise.just_audio.AudioPlayer
import com.software41.freetvradios.MainActivity
import com.unity3d.ads.InitializationListener
import com.unity3d.ads.core.domain.InternalLoadListener
import com.unity3d.services.ads.UnityAdsImplementation
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.view.ScarBannerContainer
import com.unity3d.services.core.properties.SdkProperties
import components.ScopeHelper
import components.ScopedRunner
import consumers.ConsumerTask
import emoji.FontLoaderTask
import emojidata.EmojiMetadata
import events.EventDispatcher
import files.FileUtils
import frames.FrameCounter
import frames.FrameHandler
import frames.VsyncCallback
import helpers.BufferUtils
import helpers.ReceiverWrapper
import io.flutter.plugin.platform.PlatformViewsController
import network.NetworkMonitor
import pending.PendingTaskQueue
import player.AudioRendererHolder
import player.ExoMessage
import player.PlaybackException
import player.PlayerImpl
import queue.PendingTask
import receivers.ReceiverHolder
import routing.MediaRouteSelector
import services.ServiceBinder
import strings.StringUtils
import subscriptions.Subscriber
import typeface.TypefaceCompat
import util.Logger
import util.HandlerWrapper
import util.SessionUpdateTask
import util.WeakHolder
import java.util.Locale

class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Stores the player as target and always selects kind 26, the branch that sends an event
     * through the player's analytics collector.
     */
    constructor(player: PlayerImpl, kind: Int) : this(player as Any?, 26)

    /**
     * Stores the message, not the player, as target and selects kind 27, so run() hands it to
     * deliverMessage().
     */
    constructor(player: PlayerImpl, message: ExoMessage) : this(message, 27)

    // Picks up a network type change and resets the bandwidth estimate for the new network
    private fun onNetworkTypeChanged() {
        // target must be a WeakHolder here. If the weakly held listener has been collected, the
        // change is dropped without touching the meter.
        val holder = target as WeakHolder
        val listener = holder.reference.get() as AudioStateHolder? ?: return
        val networkType = holder.observer.networkType()
        val meter = listener.meter
        // Every read and write of the meter's fields below happens under the meter's own lock, so
        // other code that locks the same meter never sees a half-reset state.
        synchronized(meter) {
            val previousType = meter.networkType
            // Once a type has been recorded, later changes are ignored unless the meter is set to
            // reset on network change.
            if (previousType != 0 && !meter.resetOnNetworkChange) return
            // A repeat of the recorded type stops here only when the country code is already
            // known. With no country code it falls through so the code can be resolved.
            if (previousType == networkType && meter.countryCode != null) return
            meter.networkType = networkType
            // Types 0, 1 and 8 are recorded but skip the country lookup and the estimate reset.
            if (networkType == 1 || networkType == 0 || networkType == 8) return
            if (meter.countryCode == null) {
                val context = meter.context
                // "phone" is the system service name for TelephonyManager. A null context or
                // manager leaves networkCountryIso null.
                val telephonyManager = context?.getSystemService("phone") as TelephonyManager?
                val networkCountryIso = telephonyManager?.networkCountryIso
                // The network's country is preferred. TextUtils.isEmpty treats null as empty, so a
                // missing value falls back to the default locale's country.
                meter.countryCode = if (!TextUtils.isEmpty(networkCountryIso)) {
                    FontRequestCallback.toCountryCode(networkCountryIso)
                } else {
                    FontRequestCallback.toCountryCode(Locale.getDefault().country)
                }
            }
            meter.bitrateEstimate = meter.initialBitrateEstimate(networkType)
            val elapsedRealtime = SystemClock.elapsedRealtime()
            // The interrupted sample is reported before being cleared. Its elapsed time counts
            // only while transfers are active: a sample started at 10000 ms and read at 10250 ms
            // with one active transfer reports 250, and with none it reports 0.
            meter.notifySample(
                if (meter.activeTransfers > 0) (elapsedRealtime - meter.sampleStartMs).toInt() else 0,
                meter.sampleBytes,
                meter.bitrateEstimate,
            )
            // A new sample window starts now, and the running totals and percentile samples are
            // cleared so throughput from the old network does not weigh on the new estimate.
            meter.sampleStartMs = elapsedRealtime
            meter.sampleBytes = 0L
            meter.totalBytes = 0L
            meter.totalElapsedMs = 0L
            val percentile = meter.percentile
            percentile.samples.clear()
            percentile.sortOrder = -1
            percentile.nextIndex = 0
            percentile.totalWeight = 0
        }
    }

    private fun deliverMessage() {
        // target is the message stored by the ExoMessage constructor.
        val message = target as ExoMessage
        try {
            synchronized(message) {}
            try {
                message.target.handleMessage(message.type, message.payload)
            } finally {
                // Runs in finally, so the message is marked processed even when handleMessage
                // throws.
                message.markProcessed(true)
            }
        } catch (e: PlaybackException) {
            // A PlaybackException from the handler is logged and rethrown wrapped in
            // RuntimeException, so it surfaces as an unchecked failure on the thread running this
            // task.
            Logger.error("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
            throw RuntimeException(e)
        }
    }

    override fun run() {
        when (kind) {
            0 -> {
                // Recreates the activity; on API 26 and 27 it is relaunched by reflection,
                // falling back to Activity.recreate() when that path is unavailable or fails
                val activity = target as Activity
                if (activity.isFinishing) return
                val handler = ReflectionCache.mainHandler
                val method = ReflectionCache.relaunchMethod
                // API 28 and above always use the platform recreate().
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    activity.recreate()
                    return
                }
                // The reflective path needs one of the cached stop methods, and on API 26 and 27
                // it also needs the relaunch method. Without them control drops to the recreate()
                // at the end.
                if ((Build.VERSION.SDK_INT != Build.VERSION_CODES.O &&
                        Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1 || method != null) &&
                    (ReflectionCache.performStopMethod != null ||
                        ReflectionCache.performStopMethodLegacy != null)
                ) {
                    try {
                        // The activity token and activity thread are read through cached fields.
                        // If either is null, control leaves this block and reaches the final
                        // recreate().
                        val token =
                            ReflectionCache.tokenField[activity]
                        if (token != null) {
                            val activityThread =
                                ReflectionCache.mainThreadField[activity]
                            if (activityThread != null) {
                                val app = activity.application
                                val callbacks =
                                    ActivityCallbacks(activity)
                                // The callbacks are registered before the relaunch, and the same
                                // app and callbacks objects are handed again to the DelayedAction
                                // posted in finally.
                                app.registerActivityLifecycleCallbacks(callbacks)
                                // Posted to the main handler, so it runs after this branch returns
                                // rather than immediately.
                                handler.post(
                                    DelayedAction(0, callbacks, token)
                                )
                                val isOreo =
                                    Build.VERSION.SDK_INT == Build.VERSION_CODES.O ||
                                        Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1
                                try {
                                    if (isOreo) {
                                        // On API 26 and 27 the relaunch method is invoked
                                        // reflectively on the activity thread with the token, and
                                        // the remaining null, 0 and false arguments are passed as
                                        // written.
                                        method!!.invoke(
                                            activityThread, token, null, null, 0, false,
                                            null, null, false, false,
                                        )
                                    } else {
                                        activity.recreate()
                                    }
                                } finally {
                                    // Posted in finally, so it is queued even if the relaunch
                                    // throws.
                                    handler.post(DelayedAction(app, callbacks, 1, false))
                                }
                                // Returning here skips the final recreate(), because the relaunch
                                // or recreate above already ran.
                                return
                            }
                        }
                    } catch (_: Throwable) {
                    }
                }
                // Any Throwable from the reflective path is swallowed by the empty catch, so this
                // call is the fallback for every path that did not return early.
                activity.recreate()
            }

            1 -> {
                (target as Subscriber).update()
            }

            2 -> {
                target as S0_2
            }

            3 -> {
                val binder = target as ServiceBinder
                val provider = binder.provider
                // Does not act on the binder directly. It queues a ConsumerTask of kind 4 on the
                // binder's provider.
                provider.enqueue(ConsumerTask(binder, 4))
            }

            4 -> {
                // MainActivity: shows the media route chooser for Cast devices
                val mainActivity = target as MainActivity
                // A null category throws IllegalArgumentException before any dialog is built.
                val category = CastMediaControlIntent.categoryForCast(
                    CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID
                ) ?: throw IllegalArgumentException("category must not be null")
                val categories = ArrayList<String>()
                if (!categories.contains(category)) {
                    categories.add(category)
                }
                // The selector carries the categories twice: in a Bundle under "controlCategories"
                // and as a list.
                val selector = Bundle().let { bundle ->
                    bundle.putStringArrayList("controlCategories", categories)
                    MediaRouteSelector(bundle, categories)
                }
                // A new chooser dialog is built for the activity each time this kind runs.
                val dialog = androidx.mediarouter.app.MediaRouteChooserDialog(mainActivity)
                val callback = dialog.callback
                val router = dialog.router
                // Only a changed selector triggers an update. The router callback is re-registered
                // only while the dialog is attached.
                if (!dialog.selector.equals(selector)) {
                    dialog.selector = selector
                    if (dialog.attachedToWindow) {
                        router.removeCallback(callback)
                        router.addCallback(selector, callback, 1)
                    }
                    dialog.refreshRoutes()
                }
                // The dialog is shown whether or not its selector changed.
                dialog.show()
            }

            5 -> {
                // PendingTaskQueue.flush
                val queue = target as PendingTaskQueue
                val tasks = queue.tasks
                // Tasks run from the head in order, and a recorded failure stops the loop with the
                // rest left queued. A task is removed only after its action returns, so a throwing
                // action stays at the head for the next flush.
                while (tasks.isNotEmpty() && queue.failure == null) {
                    (tasks[0] as PendingTask).action.run()
                    tasks.removeAt(0)
                }
            }

            6 -> {
                (target as FrameHandler).renderer.onFrame()
            }

            7 -> {
                (target as FrameCounter).pendingFrames--
            }

            8 -> {
                val callback = target as VsyncCallback
                callback.choreographer.postVsyncCallback(callback)
            }

            9 -> {
                // Loads the emoji font and builds its metadata
                val loadRunnable = target as FontLoaderTask
                // With no callback attached the load is skipped. The check uses the same lock that
                // guards delivery of the result.
                synchronized(loadRunnable.lock) { if (loadRunnable.callback == null) return }
                try {
                    val info = loadRunnable.fetchFont()
                    val statusCode = info.resultCode
                    if (statusCode == 2) {
                        synchronized(loadRunnable.lock) {}
                    }
                    // Any non-zero result aborts. For example, code 1 throws "fetchFonts result is
                    // not OK. (1)", which the catch below reports through onFailed.
                    if (statusCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($statusCode)")
                    }
                    // Each beginSection has its endSection in a finally, so the trace sections
                    // stay balanced when a step throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                    val repo = try {
                        val context = loadRunnable.context
                        Trace.beginSection(StringUtils.traceLabel("TypefaceCompat.createFromFontInfo"))
                        val tf = try {
                            TypefaceCompat.impl.createFromFontInfo(context, arrayOf(info), 0)
                        } finally {
                            Trace.endSection()
                        }
                        // The font file is memory-mapped from the font's uri, and the emoji
                        // metadata is read from that buffer.
                        val buf = FileUtils.mapFile(loadRunnable.context, info.uri)
                        if (buf == null || tf == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        Trace.beginSection("EmojiCompat.MetadataRepo.create")
                        try {
                            EmojiMetadata(tf, BufferUtils.readMetadata(buf))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, so one that was cleared during
                    // the load receives no result.
                    synchronized(loadRunnable.lock) {
                        val listener = loadRunnable.callback
                        listener?.onLoaded(repo)
                    }
                    // cleanUp runs after both success and failure.
                    loadRunnable.cleanUp()
                } catch (t: Throwable) {
                    // The catch covers the whole load, so status-code errors, file errors and
                    // metadata errors all reach onFailed.
                    synchronized(loadRunnable.lock) {
                        val listener = loadRunnable.callback
                        listener?.onFailed(t)
                    }
                    loadRunnable.cleanUp()
                }
            }

            10 -> {
                val monitor = target as NetworkMonitor
                val sink = monitor.eventSink
                val manager = monitor.connectivity.manager as ConnectivityManager
                // Reads the capabilities of the currently active network and sends the mapped
                // connection types to the event sink.
                sink.success(CapabilitiesMapper.toConnectionTypes(manager.getNetworkCapabilities(manager.activeNetwork)))
            }

            11 -> {
                val owner = target as ProcessLifecycleOwner
                val registry = owner.registry
                // ON_PAUSE is dispatched when no activity is resumed. ON_STOP follows only after a
                // pause was dispatched and none is started, which keeps pause ahead of stop.
                if (owner.resumedCounter == 0) {
                    owner.pauseSent = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // For example, with resumed 0 and started 0, ON_PAUSE and then ON_STOP are
                // dispatched. With resumed 0 and started 1, only ON_PAUSE is dispatched.
                if (owner.startedCounter == 0) {
                    if (owner.pauseSent) {
                        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                        owner.stopSent = true
                    }
                }
            }

            12 -> {
                // Kinds 12 to 18 and 23 only pass target to a static helper of the class named in
                // the call.
                AudioPlayer.ObserverRenderer.a(target as AudioPlayer.ObserverRenderer)
            }

            13 -> {
                UnityAdsImplementation.b(target as InternalLoadListener)
            }

            14 -> {
                BiddingBaseManager.c(target as BiddingBaseManager)
            }

            15 -> {
                ShowOperationState.a(target as ShowOperationState)
            }

            16 -> {
                BannerView.a(target as BannerView)
            }

            17 -> {
                ScarBannerContainer.a(target as ScarBannerContainer)
            }

            18 -> {
                SdkProperties.e(target as InitializationListener)
            }

            19 -> {
                val request = target as ScopedRunner
                val callback = request.pendingAction
                // The pending action runs at most once, because it is cleared after it runs. If it
                // throws, the field is not cleared.
                if (callback != null) {
                    callback.run()
                    request.pendingAction = null
                }
            }

            20 -> {
                ScopeHelper.runPending(target as ScopeHelper)
            }

            21 -> {
                val holder = target as ReceiverHolder
                val context = holder.context
                // Android throws IllegalArgumentException for a receiver that is not registered,
                // so this kind must run only once per registration.
                context.unregisterReceiver(holder.receiver)
            }

            22 -> {
                val receiver = target as ReceiverWrapper
                // The controller is told state 3 with false only when the receiver's config is
                // enabled.
                if (receiver.config.enabled) receiver.host.controller.onStateChanged(3, false)
            }

            23 -> {
                PlatformViewsController.b(target as PlatformViewsController)
            }

            24 -> {
                onNetworkTypeChanged()
            }

            25 -> {
                // Assigns a new audio session id and hands it to the player thread
                val factory = target as AudioRendererHolder
                val sessionState = factory.audioSessionState
                val context = factory.context
                val sessionId = BufferUtils.getAudioManager(context).generateAudioSessionId()
                // AudioManager.ERROR (-1) from generateAudioSessionId is stored as 0.
                val state = if (sessionId != AudioManager.ERROR) sessionId else 0
                sessionState.sessionId = state
                val message = SessionUpdateTask(sessionState, state, 0)
                val internalHandler = sessionState.playerHandler as HandlerWrapper
                // The id is stored either way, but the update is posted only while the player
                // handler's looper thread is alive.
                if (!internalHandler.handler.looper.thread.isAlive) return
                internalHandler.post(message)
            }

            26 -> {
                val collector = (target as PlayerImpl).analyticsCollector
                // The event is stamped with the collector's current event time.
                collector.sendEvent(collector.currentEventTime(), 1034, io.flutter.embedding.engine.a_2(19))
            }

            27 -> {
                deliverMessage()
            }

            28 -> {
                val collector = target as AnalyticsCollector
                collector.sendEvent(collector.currentEventTime(), 1028, io.flutter.embedding.engine.a_2(29))
                // Listeners are released only after the event is sent, so they still receive it.
                collector.listeners.release()
            }

            else -> {
                (target as EventDispatcher).dispatch(-1, ListenerEvent(24))
            }
        }
    }
}
