/*
 * Feeds a PagingData of paragraphs to the reader adapter; submitData suspends until newer data
 * replaces it or the scope is cancelled.
 */
package com.talvaro.podcast.ui.details

import androidx.paging.PagingData
import com.talvaro.podcast.markdownreader.Paragraph

/**
 * collectParagraphs 收集段落
 * @param paragraphs PagingData<Paragraph> 段落
 *
 */
internal suspend fun ReaderDetailsActivity.collectParagraphs(paragraphs: PagingData<Paragraph>) {
    readerAdapter.submitData(paragraphs)
}
