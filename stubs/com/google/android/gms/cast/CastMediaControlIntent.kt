/*
 * A blank id throws; any other id is upper-cased and appended.
 */
package com.google.android.gms.cast

/* Stand-in for Play services' Cast control intents, which no registry here serves: it builds the Cast control category of an application id. */
object CastMediaControlIntent {
    const val DEFAULT_MEDIA_RECEIVER_APPLICATION_ID = "CC1AD845"

    @JvmStatic
    fun categoryForCast(applicationId: String): String {
        require(applicationId.isNotBlank()) { "applicationId cannot be empty" }
        return "com.google.android.gms.cast.CATEGORY_CAST/" + applicationId.uppercase()
    }
}
