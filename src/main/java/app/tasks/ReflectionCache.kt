/*
 * Looks up ActivityThread and Activity internals once, when the object is first touched. Methods
 * are found by exact parameter types and made accessible, and a failed lookup becomes null. Fields
 * are looked up lazily.
 */
package app.tasks

import android.app.Activity
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The main-thread handler and the ActivityThread and Activity members that recreating an activity
 * by reflection needs. A member that cannot be found is null, or throws only when it is read, so
 * loading this object never throws.
 */
object ReflectionCache {
    /**
     * Built during object initialisation and bound to the main looper.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Null when the class can't be loaded. find then fails on the !! inside runCatching, so every
     * method below also becomes null.
     */
    private val activityThread: Class<*>? = runCatching { Class.forName("android.app.ActivityThread") }.getOrNull()

    /** ActivityThread's relaunch method, looked up on API 26 and 27 only. */
    val relaunchMethod: Method? = if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) null else find(
        "requestRelaunchActivity", IBinder::class.java, List::class.java, List::class.java, Int::class.java,
        Boolean::class.java, android.content.res.Configuration::class.java,
        android.content.res.Configuration::class.java, Boolean::class.java, Boolean::class.java,
    )

    /**
     * Matches only a signature that ends in a String. Where none exists it is null, and
     * ActivityCallbacks falls back to the two-argument form.
     */
    val performStopMethod: Method? =
        find("performStopActivity", IBinder::class.java, Boolean::class.java, String::class.java)

    /**
     * Used only when the three-argument lookup above is null.
     */
    val performStopMethodLegacy: Method? = find("performStopActivity", IBinder::class.java, Boolean::class.java)

    /**
     * Lazy, so a missing field throws NoSuchFieldException on first read and not while the object
     * loads.
     */
    val tokenField: Field by lazy { field("mToken") }

    val mainThreadField: Field by lazy { field("mMainThread") }

    /**
     * getDeclaredMethod looks only at methods declared on ActivityThread itself, so inherited
     * methods are never found.
     */
    private fun find(name: String, vararg types: Class<*>): Method? =
        runCatching { activityThread!!.getDeclaredMethod(name, *types).apply { isAccessible = true } }.getOrNull()

    private fun field(name: String): Field = Activity::class.java.getDeclaredField(name).apply { isAccessible = true }
}
