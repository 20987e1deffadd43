/*
 * Stateless type standing for a media format.
 */
package media

class Format
