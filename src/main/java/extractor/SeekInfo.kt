/*
 * Stateless type passed to media periods as seek information.
 */
package extractor

class SeekInfo
