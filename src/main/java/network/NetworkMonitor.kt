package network

import connectivity.ConnectivityProvider
import plugin.EventSink

/** Sends the connection types of the active network to the event sink. */
class NetworkMonitor(@JvmField val connectivity: ConnectivityProvider, @JvmField val eventSink: EventSink)
