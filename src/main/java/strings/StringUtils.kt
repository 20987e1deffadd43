/*
 * Shortens trace labels; for example, a 200-character label keeps characters 0 to 126.
 */
package strings

object StringUtils {
    /** The label cut to Trace's limit of 127 characters. */
    @JvmStatic
    fun traceLabel(label: String) = if (label.length <= 127) label else label.substring(0, 127)
}
