/*
 * The bundle takes no part in equality. Two selectors with equal category lists are equal even
 * when their bundles differ, and hashCode follows the same list.
 */
package routing

import android.os.Bundle

/** Selects media routes by control category; equal when the categories are. */
class MediaRouteSelector(@JvmField val bundle: Bundle, @JvmField val categories: List<String>) {
    override fun equals(other: Any?) = other is MediaRouteSelector && other.categories == categories

    override fun hashCode() = categories.hashCode()
}
