package app.model

import Ia.c_2

/**
 * Both values are nullable; callers must handle either being absent.
 */
data class ChatLinkMetadata(
    @c_2("content")
    val content: String?,
    @c_2("document_keyword")
    val documentKeyword: String?
)
