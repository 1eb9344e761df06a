/*
 * Keeps markdown paragraphs for each feed in a local database, split into groups that each cover a
 * range of character indices. findGroupForStartIndex fills the local group table from the remote
 * index when the feed has none. downloadAndInsertGroup then fetches one group's chunk,
 * parseMarkdownStream cuts it into paragraphs with back-to-back index ranges, and the group and
 * its paragraphs are stored. The lookups and neighbour loads read paragraphs by index. Every
 * suspend function wraps its work in withIoDispatcher.
 */
package com.talvaro.podcast.markdownreader

import androidx.room.Transaction
import app.files.withIoDispatcher
import app.log.Logger
import app.markdown.ParagraphDao
import app.markdown.ParagraphGroup
import app.markdown.ParagraphGroupDao
import com.talvaro.podcast.net.api.MarkdownReaderService
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

object ParagraphRepo {

    /**
     * Both DAOs are read from MarkdownReaderDatabase on each access, not held by this object.
     */
    private val paragraphDao: ParagraphDao
        get() = MarkdownReaderDatabase.paragraphDao

    private val groupDao: ParagraphGroupDao
        get() = MarkdownReaderDatabase.paragraphGroupDao


    fun clearDatabase() {
        MarkdownReaderDatabase.clearDatabase()
    }

    /**
     * 删除feed的所有分组和段落
     */
    @Transaction
    fun deleteFeed(feedId: String) {
        // Groups and paragraphs are both removed by feedId, groups first.
        groupDao.deleteByFeedId(feedId)
        paragraphDao.deleteByFeedId(feedId)
    }

    suspend fun findByStartIndex(
        feedId: String,
        startIndex: Long,
        count: Int
    ): List<Paragraph> = withIoDispatcher {
        paragraphDao.findAfter(feedId, startIndex, count)
    }

    /**
     * Searches only the stored groups and returns the first whose inclusive startIndex..endIndex
     * range holds index. A null feedId or no match gives null, and nothing is fetched remotely.
     */
    suspend fun findGroup(feedId: String?, index: Long): ParagraphGroup? = withIoDispatcher {
        feedId ?: return@withIoDispatcher null
        groupDao.getAllByFeedId(feedId).firstOrNull { group ->
            index in group.startIndex..group.endIndex
        }
    }


    suspend fun getParagraphList(
        feedId: String,
        startIndex: Long,
        count: Int
    ): List<Paragraph> = withIoDispatcher {
        paragraphDao.findAfterContaining(feedId, startIndex, count)
    }

    /**
     * Works like findGroup, but a feed with no stored groups first has its remote group index
     * fetched and inserted. A failure there is only logged, and the lookup then runs against
     * whatever the table holds, which may still be empty.
     */
    suspend fun findGroupForStartIndex(feedId: String?, index: Long): ParagraphGroup? = withIoDispatcher {
        feedId ?: return@withIoDispatcher null
        if (groupDao.getAllByFeedId(feedId).isEmpty()) {
            try {
                val remote = MarkdownReaderService.instance.getParagraphGroupIndex(feedId)
                val all = remote.map { r ->
                    val old = groupDao.getByFeedIdAndSort(feedId, r.sort)
                    ParagraphGroup(
                        r.id,
                        r.sort,
                        feedId,
                        r.startIndex,
                        r.endIndex,
                        r.allLength, false,
                    ).updateDownloadFrom(old)
                }
                groupDao.insert(*all.toTypedArray())
            } catch (e: Exception) {
                Logger.f(e)
            }
        }
        groupDao.getAllByFeedId(feedId).firstOrNull { group ->
            index in group.startIndex..group.endIndex
        }
    }

    /**
     * A response that is not successful returns false and writes nothing. Exceptions from getChunk
     * and a null body (through !!) are not caught here.
     */
    suspend fun downloadAndInsertGroup(group: ParagraphGroup): Boolean = withIoDispatcher {
        Logger.i("downloadAndInsertGroup group:$group")
        val response = MarkdownReaderService.instance.getChunk(group.feedId, group.id)
        if (response.isSuccessful) {
            val inputStream = response.body()!!.byteStream()
            val paragraphList = parseMarkdownStream(inputStream, group)
            // The group is stored as downloaded in the same step that inserts its parsed
            // paragraphs.
            group.download = true
            groupDao.insert(group)
            paragraphDao.insert(*paragraphList.toTypedArray())
            true
        } else false
    }

    /**
     * 加载n+1
     */
    suspend fun loadAfter(
        feedId: String,
        startIndex: Long
    ): List<Paragraph> = withIoDispatcher {
        // Takes the paragraph that contains startIndex and asks for one paragraph starting at its
        // endIndex + 1. For example, a containing range of 100..250 queries from 251. The result
        // is empty when no stored paragraph contains startIndex.
        val containing = paragraphDao.findContaining(feedId, startIndex)
            .firstOrNull() ?: return@withIoDispatcher emptyList()
        paragraphDao.findFrom(feedId, containing.endIndex + 1, 1)
    }

    /**
     * 加载n-1,如果拿不到说明没有n-1了，这个时候就拿当前的这个
     */
    suspend fun loadBefore(
        feedId: String,
        startIndex: Long
    ): List<Paragraph> = withIoDispatcher {
        val local = paragraphDao.findContaining(feedId, startIndex).firstOrNull()
        local ?: return@withIoDispatcher emptyList()
        // When the query for the previous paragraph returns nothing, the containing paragraph
        // itself is returned instead.
        val findBefore = paragraphDao.findBefore(feedId, local.startIndex - 1, 1)
        findBefore.ifEmpty { listOf(local) }
    }


    /**
     * Runs of list, quote, table or text lines each join into one paragraph, a header is always a
     * paragraph of its own, and a blank line ends the current paragraph. A fenced code block stays
     * whole, fences included.
     */
    suspend fun parseMarkdownStream(inputStream: InputStream, group: ParagraphGroup): List<Paragraph> =
        withIoDispatcher {
            Logger.i("parseMarkdownStream group:$group")
            val paragraphs = mutableListOf<Paragraph>()
            val current = StringBuilder()

            var lastType: String? = null
            var inCodeBlock = false


            val reader = BufferedReader(InputStreamReader(inputStream))
            reader.forEachLine { line ->
                val trimmed = line.trim()

                // The branch order matters. Fences and code-block lines are checked first, so code
                // is never taken for a header, list or table. Lists and quotes come before the
                // table check, so a list item that contains | stays a list.
                when {
                    // 代码块开始或结束
                    trimmed.startsWith("```") -> {
                        inCodeBlock = !inCodeBlock
                        current.append(line).append('\n')
                        if (!inCodeBlock) {
                            flushParagraph(current, paragraphs, group)
                        }
                    }

                    // 在代码块中，直接追加
                    inCodeBlock -> {
                        current.append(line).append('\n')
                    }

                    // 空行表示段落分隔
                    trimmed.isBlank() -> {
                        flushParagraph(current, paragraphs, group)
                        lastType = null
                    }

                    // 判断标题
                    trimmed.matches(Regex("^#{1,6} .*")) -> {
                        flushParagraph(current, paragraphs, group) // 先保存之前的
                        current.append(line).append('\n')
                        flushParagraph(current, paragraphs, group) // 当前标题单独段落
                        lastType = "header"
                    }

                    // 判断列表项
                    trimmed.matches(Regex("^([-*+] |\\d+\\. ).*")) -> {
                        if (lastType != "list") {
                            flushParagraph(current, paragraphs, group)
                        }
                        current.append(line).append('\n')
                        lastType = "list"
                    }

                    // 判断引用
                    trimmed.startsWith(">") -> {
                        if (lastType != "quote") {
                            flushParagraph(current, paragraphs, group)
                        }
                        current.append(line).append('\n')
                        lastType = "quote"
                    }

                    // 表格行
                    trimmed.contains("|") -> {
                        if (lastType != "table") {
                            flushParagraph(current, paragraphs, group)
                        }
                        current.append(line).append('\n')
                        lastType = "table"
                    }

                    // 其他文本行
                    else -> {
                        if (lastType != "text") {
                            flushParagraph(current, paragraphs, group)
                        }
                        current.append(line).append('\n')
                        lastType = "text"
                    }
                }
            }

            // 处理最后的缓冲区
            flushParagraph(current, paragraphs, group)

            // The last paragraph's end is stretched to the group's endIndex, so the paragraphs
            // cover the whole range of the group.
            paragraphs.lastOrNull()?.apply {
                this.endIndex = group.endIndex
            }

            paragraphs
        }

    /**
     * A paragraph starts just after the previous one's endIndex, or at group.startIndex if it is
     * the first. It ends at startIndex + md.length, trailing newline included. For example, a
     * group starting at 1000 with "# Hi\n" as its first paragraph gives 1000..1005, and the next
     * paragraph starts at 1006. A blank buffer makes no paragraph and uses up no index.
     */
    private fun flushParagraph(
        buffer: StringBuilder,
        paragraphs: MutableList<Paragraph>,
        group: ParagraphGroup,
    ) {
        if (buffer.isNotBlank()) {
            val md = buffer.toString()
            val last = paragraphs.lastOrNull()
            val startIndex = last?.endIndex?.plus(1) ?: group.startIndex
            paragraphs += Paragraph.create(
                group.sort,
                group.id,
                md,
                group.feedId,
                startIndex,
                startIndex + md.length,
                group.allLength
            )
            buffer.clear()
        }
    }

}
