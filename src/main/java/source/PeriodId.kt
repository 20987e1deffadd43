package source

/** Identifies a media period. */
class PeriodId
