package androidx.lifecycle

/* Stand-in for the AndroidX lifecycle event enum, which no registry here serves: the lifecycle events the process owner sends. */
enum class m_2(@JvmField val state: String) {
    ON_PAUSE("STARTED"),
    ON_STOP("CREATED"),
}
