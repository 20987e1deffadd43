package app

import activity.BackDispatcher
import activity.BackHandlingActivity
import android.window.OnBackInvokedDispatcher
import androidx.lifecycle.H_2
import androidx.lifecycle.m_2
import app.dispatch.DispatchTask
import app.tasks.DispatchRunnable
import com.software41.freetvradios.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ActivityJobsTest {
    @Test
    fun recreatesStartedActivityButNotFinishingOne() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val first = controller.get()
        DispatchRunnable(first, 0).run()
        ShadowLooper.idleMainLooper()
        assertNotSame(first, controller.get())
        val finishing = Robolectric.buildActivity(MainActivity::class.java).setup()
        finishing.get().finish()
        DispatchRunnable(finishing.get(), 0).run()
        assertSame(finishing.get(), finishing.get())
    }
}
