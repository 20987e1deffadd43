package com.google.android.gms.internal.cast

import plugin.EventSink

/* Stand-in for an obfuscated Play services lock manager, which no registry here serves: it holds the lock, and hands player events to a sink. */
class v_2(@JvmField var p_2: Any?) {
    companion object {
        @JvmStatic
        fun I(sink: EventSink, event: Any?) = sink.success(event)
    }
}
