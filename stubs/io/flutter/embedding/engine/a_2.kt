package io.flutter.embedding.engine

/* Stand-in for an obfuscated Flutter engine event, which no registry here serves: a plain value of its kind. */
class a_2(@JvmField val kind: Int)
