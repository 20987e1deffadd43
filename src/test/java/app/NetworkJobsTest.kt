/*
 * Robolectric tests of the network jobs. They check that a network type change resets the
 * bandwidth state only when allowed, that connection types reach the event sink, that a consumer
 * task is queued, and how active network info and telephony display info map to observer network
 * types.
 */
package app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.mediarouter.app.h_2
import app.dispatch.DispatchTask
import app.tasks.DispatchRunnable
import bandwidth.*
import connectivity.ConnectivityProvider
import consumers.ConsumerTask
import events.*
import network.NetworkMonitor
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import services.ServiceBinder
import util.*
import java.lang.ref.WeakReference
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class NetworkJobsTest {
    val ctx = RuntimeEnvironment.getApplication()
    val cm = ctx.getSystemService(ConnectivityManager::class.java)!!
    /**
     * The executor runs work inline on the calling thread, so updates happen before run returns.
     */
    val o = NetworkTypeObserver(Runnable::run)
    /**
     * Builds a connected NetworkInfo with type t and subtype s.
     */
    fun ni(t: Int, s: Int = 0) = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, t, s, true, NetworkInfo.State.CONNECTED)

    @Test fun networkTypeChangeResetsBandwidthEstimate() {
        // This default locale makes the meter's expected country code the upper-case AT.
        Locale.setDefault(Locale("de", "at"))
        val ev = ArrayList<Any?>()
        val s = AudioStateHolder(BandwidthMeter(ctx, EventDispatcher(EventListener { _, e -> ev += e })))
        val m = s.meter
        // Pre-fills the percentile so a reset shows: afterwards the list is empty, sortOrder is -1
        // and both counters are 0, which the state string renders as 0-100.
        val p = m.percentile.apply { samples += 1L; sortOrder = 1; nextIndex = 1; totalWeight = 1 }
        // Kind 24 applies the observer's network type to the meter, which the holder reaches
        // through a weak reference.
        val r = DispatchRunnable(WeakHolder(WeakReference(s), o), 24)
        val st = { "${m.networkType} ${m.countryCode} ${m.bitrateEstimate} $ev ${p.samples.size}${p.sortOrder}${p.nextIndex}${p.totalWeight}" }
        o.updateNetworkType(2); r.run()
        // Type 2 gives an estimate of 6,000,000 from initialBitrateEstimate and one sample event
        // of (0, 0, 6000000).
        val set = "2 AT 6000000 [(0, 0, 6000000)] 0-100"
        assertEquals(set, st())
        // While resetOnNetworkChange is false, a second change to type 4 must leave every value as
        // it was.
        o.updateNetworkType(4); r.run()
        assertEquals(set, st())
        // With the flag on, type 1 changes only the network type; the estimate, events and
        // percentile must stay as before.
        s.meter.resetOnNetworkChange = true; o.updateNetworkType(1); r.run()
        assertEquals(set.replaceFirst('2', '1'), st())
    }

    @Test fun sendsConnectionTypes() {
        val out = ArrayList<Any?>()
        // Kind 10 must send the active network's connection types to the sink on every run.
        val r = DispatchRunnable(NetworkMonitor(ConnectivityProvider(cm), { out += it }), 10)
        // The first run uses Robolectric's default active network, which is expected to report
        // mobile.
        r.run()
        // Transport type 1 is TRANSPORT_WIFI, so the second run must report wifi.
        val caps = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(1) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        r.run()
        assertEquals(listOf(listOf("mobile"), listOf("wifi")), out)
    }

    @Test fun queuesConsumerTask() {
        val b = ServiceBinder(ConnectivityProvider(null))
        // Kind 3 must queue exactly one ConsumerTask on the provider, targeting the binder, with
        // kind 4.
        DispatchRunnable(b, 3).run()
        val t = b.provider.tasks.single() as ConsumerTask
        assertSame(b, t.target)
        assertEquals(4, t.kind)
    }

    @Test fun connectivityBroadcastUpdatesObserver() {
        // DispatchTask kind 25 hooks the observer up to connectivity broadcasts on the context.
        DispatchTask(25, o, ctx).run()
        shadowOf(cm).setActiveNetworkInfo(ni(1))
        ctx.sendBroadcast(Intent("android.net.conn.CONNECTIVITY_CHANGE"))
        ShadowLooper.idleMainLooper()
        // After the broadcast, an active network of type 1 must leave the observer at type 2.
        assertEquals(2, o.networkType())
    }

    @Test fun mapsActiveNetworkToType() {
        // Each call sets the active network, runs kind 26 through h_2(o, 8) and returns the
        // observer's network type.
        val t = { i: NetworkInfo? -> shadowOf(cm).setActiveNetworkInfo(i); DispatchTask(26, h_2(o, 8), ctx).run(); o.networkType() }
        // No active network must give 1, type 1 gives 2, type 0 with subtype 3 gives 4, type 9
        // gives 7 and type 17 gives 8.
        assertEquals(listOf(1, 2, 4, 7, 8), listOf(null, ni(1), ni(0, 3), ni(9), ni(17)).map(t))
        val tm = shadowOf(ctx.getSystemService(TelephonyManager::class.java))
        for ((nr, want) in listOf(3 to 10, 0 to 5)) {
            // With subtype 13 the display info's override value decides the result: 3 must give 10
            // and 0 must give 5.
            tm.setTelephonyDisplayInfo(ShadowTelephonyManager.createTelephonyDisplayInfo(13, nr))
            assertEquals(want, t(ni(0, 13)))
        }
    }
}
