package com.google.android.gms.internal.ads

/* Stand-in for obfuscated Play services decoder counters, which no registry here serves: a plain value. */
class fQ
