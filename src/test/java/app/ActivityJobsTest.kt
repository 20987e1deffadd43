/*
 * Robolectric tests of activity and process jobs started through DispatchRunnable and
 * DispatchTask. They cover recreating a started activity but not a finishing one, showing the Cast
 * route chooser with the default receiver's category, wiring back invocations into a
 * BackDispatcher, and sending the process pause and stop only when the counters are zero.
 */
package app

import activity.BackDispatcher
import activity.BackHandlingActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.dispatch.DispatchTask
import app.tasks.DispatchRunnable
import com.google.android.gms.cast.CastMediaControlIntent
import com.software41.freetvradios.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ActivityJobsTest {
    @Test
    fun recreatesStartedActivityButNotFinishingOne() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val first = controller.get()
        // Kind 0 is the recreate job. Idling the main looper lets any posted steps run before the
        // controller's instance is compared.
        DispatchRunnable(first, 0).run()
        ShadowLooper.idleMainLooper()
        assertNotSame(first, controller.get())
        val finishing = Robolectric.buildActivity(MainActivity::class.java).setup()
        // A finishing activity must not be recreated, so the controller must still hold the same
        // instance after the looper runs.
        val old = finishing.get().apply { finish() }
        DispatchRunnable(old, 0).run()
        ShadowLooper.idleMainLooper()
        assertSame(old, finishing.get())
    }

    @Test
    fun showsCastRouteChooser() {
        // Kind 4 on a started activity must show the route chooser dialog once the main looper has
        // run.
        DispatchRunnable(Robolectric.buildActivity(MainActivity::class.java).setup().get(), 4).run()
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as androidx.mediarouter.app.MediaRouteChooserDialog
        assertTrue(dialog.isShowing)
        // The chooser must select exactly one category, the one for the default Cast receiver.
        val category = CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
        assertEquals(listOf(category), dialog.selector.categories)
        // The router must hold the dialog's callback with that same selector. MediaRouteSelector
        // equality compares only the categories.
        assertEquals(dialog.selector, dialog.router.callbacks[dialog.callback])
    }

    @Test
    fun backInvocationReachesDispatcher() {
        // Lets activities use OnBackInvokedDispatcher under Robolectric, so the registration made
        // below can take effect.
        ShadowApplication.setEnableOnBackInvokedCallback(true)
        val activity = Robolectric.buildActivity(BackHandlingActivity::class.java).setup().get()
        var backs = 0
        // DispatchTask kind 20 connects the activity's back-invoked dispatcher to a BackDispatcher
        // that counts calls.
        DispatchTask(20, activity, BackDispatcher { backs++ }).run()
        // Calls the top registered callback directly, as a back gesture would, so the count must
        // rise to exactly one.
        activity.window.decorView.viewRootImpl.onBackInvokedDispatcher.topCallback.onBackInvoked()
        assertEquals(1, backs)
    }

    @Test
    fun pausesThenStopsProcessOnlyWhenCountsAreZero() {
        val owner = ProcessLifecycleOwner()
        // Kind 11 on a fresh owner, whose counters start at zero, must send pause and then stop,
        // in that order, and set both sent flags.
        DispatchRunnable(owner, 11).run()
        assertEquals(listOf(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.registry.events)
        assertTrue(owner.pauseSent && owner.stopSent)
        // With one resumed activity counted, the same job must send no lifecycle events at all.
        val resumed = ProcessLifecycleOwner().apply { resumedCounter = 1 }
        DispatchRunnable(resumed, 11).run()
        assertEquals(emptyList<Lifecycle.Event>(), resumed.registry.events)
    }
}
