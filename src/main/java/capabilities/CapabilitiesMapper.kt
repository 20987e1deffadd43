/*
 * Maps network capabilities to a list of transport names.
 */
package capabilities

import android.net.NetworkCapabilities

object CapabilitiesMapper {
    /**
     * A linked map, so names come out in this order. For example, a network with both the cellular
     * and wifi transports gives wifi before mobile.
     */
    private val names = linkedMapOf(
        NetworkCapabilities.TRANSPORT_WIFI to "wifi",
        NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet",
        NetworkCapabilities.TRANSPORT_VPN to "vpn",
        NetworkCapabilities.TRANSPORT_CELLULAR to "mobile",
        NetworkCapabilities.TRANSPORT_BLUETOOTH to "bluetooth",
    )

    /** The names of the capabilities' transports, or "none". */
    @JvmStatic
    fun toConnectionTypes(caps: NetworkCapabilities?): List<String> {
        if (caps == null) return listOf("none")
        val types = names.filterKeys { caps.hasTransport(it) }.values.toMutableList()
        // A network with transports, none of them in the map, gives "other". A network with no
        // transports at all falls through to "none".
        if (types.isEmpty() && caps.transportTypes.isNotEmpty()) types.add("other")
        return types.ifEmpty { listOf("none") }
    }
}
