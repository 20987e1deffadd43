/*
 * Turns a state into the next one.
 */
package io.flutter.plugins.webviewflutter

/* Stand-in for an obfuscated webview plug-in state function, which no registry here serves: it gives the next state. */
fun interface C {
    fun apply(state: Any?): Any?
}
