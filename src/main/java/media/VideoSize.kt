/*
 * Stateless type standing for a video size.
 */
package media

class VideoSize
