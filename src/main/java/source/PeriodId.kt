/*
 * Stateless identifier type for a media period.
 */
package source

class PeriodId
