/*
 * a ignores a null channel and otherwise forwards the message.
 */
package io.flutter.plugins.webviewflutter

/* Stand-in for the webview plug-in's JavaScript channel, which no registry here serves: it hands each message to its target. */
class JavaScriptChannel(private val target: (String?) -> Unit) {
    companion object {
        @JvmStatic
        fun a(channel: JavaScriptChannel?, message: String?) {
            channel?.target?.invoke(message)
        }
    }
}
