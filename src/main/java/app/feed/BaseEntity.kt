package app.feed

/**
 * Marks the classes stored as database entities.
 */
interface BaseEntity
