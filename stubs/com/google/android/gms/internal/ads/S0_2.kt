/*
 * b only stores the typeface.
 */
package com.google.android.gms.internal.ads

import android.graphics.Typeface

/* Stand-in for an obfuscated Play services ads class, which no registry here serves: it keeps the typeface it is handed. */
class S0_2 {
    @JvmField var a: Typeface? = null

    fun b(typeface: Typeface?) {
        a = typeface
    }
}
