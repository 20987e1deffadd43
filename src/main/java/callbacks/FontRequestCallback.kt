/*
 * Upper-cases codes with the US locale, so the result doesn't depend on the device's default
 * locale.
 */
package callbacks

import java.util.Locale

object FontRequestCallback {
    /** The country code in upper case; null stays null. */
    @JvmStatic
    fun toCountryCode(iso: String?): String? = iso?.uppercase(Locale.US)
}
