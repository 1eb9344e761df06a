package app.model

import Ia.c_2

/**
 * Both id and text are nullable, so either may be missing.
 */
data class CloneText(
    @c_2("id")
    val id: String?,
    @c_2("text")
    val text: String?
)
