package services

import connectivity.ConnectivityProvider

/** Binds a service, and queues its consumers on the provider. */
class ServiceBinder(@JvmField val provider: ConnectivityProvider)
