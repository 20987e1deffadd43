/*
 * Stateless type with no members.
 */
package player

class DispatchTag
