/*
 * Serves one feed's paragraphs to Paging, keyed by each paragraph's global index. Reads come from
 * the local paragraph table first. When a read returns fewer rows than requested, the paragraph
 * group that covers the key, or its neighbour, is downloaded, parsed and stored, and the read is
 * run again. findGroupForStartIndex loads the group index once per instance into groups and
 * reports the first group's allLength through pageKeyState. loadAll is a separate path: it
 * downloads every group that is not yet downloaded, then returns the opening paragraphs.
 */
package com.talvaro.podcast.markdownreader

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.files.withIoDispatcher
import app.log.Logger
import app.markdown.ParagraphDao
import app.markdown.ParagraphGroup
import app.markdown.ParagraphGroupDao
import com.talvaro.podcast.net.api.MarkdownReaderService

/**
 * Refresh loads always start from initialKey. The key in the params is used only for Prepend and
 * Append. pageKeyState is optional and receives the first group's allLength.
 */
class ParagraphPagingSource(
    private val feedId: String,
    private val initialKey: Long,
    private val pageKeyState: MutableLiveData<Long>?
) : PagingSource<Long, Paragraph>() {

    private val paragraphDao: ParagraphDao by lazy {
        MarkdownReaderDatabase.paragraphDao
    }

    private val groupDao: ParagraphGroupDao by lazy {
        MarkdownReaderDatabase.paragraphGroupDao
    }

    /**
     * Stays null until the first findGroupForStartIndex call and is then reused. Neighbours are
     * looked up with getOrNull(sortValue ± 1), so this relies on a group's list position matching
     * its sortValue.
     */
    private var groups: List<ParagraphGroup>? = null

    override suspend fun load(params: LoadParams<Long>): LoadResult<Long, Paragraph> {
        return try {
            val limit = params.loadSize
            // key 代表段落的全局序号，从 0 开始
            val startKey = params.key ?: 0L
            // Each branch runs inside withIoDispatcher. The type label only feeds the log line
            // below.
            val (list, type) = withIoDispatcher {
                when (params) {
                    is LoadParams.Refresh -> {
                        refresh(initialKey, limit) to "Refresh"
                    }

                    is LoadParams.Prepend -> {
                        loadBefore(startKey, limit) to "Prepend"
                    }

                    is LoadParams.Append -> {
                        loadAfter(startKey, limit) to "Append"
                    }

                    else -> emptyList<Paragraph>() to "empty"
                }
            }
            // nextKey是群组里最后一条数据的下一个分页数据起点(如果有下一页会用到)
            // 根据全局唯一序号，计算下一页起始位置的 key（如果可用）
            val nextIndex = list.lastOrNull()?.endIndex
            // Example: if the last loaded paragraph ends at index 59, the next Append starts at
            // key 60.
            val nextKey = nextIndex?.plus(1)

            // preKey是群组里第一条数据的上一个分页数据起点
            val preIndex = list.firstOrNull()?.startIndex
            // If the first loaded paragraph starts at index 40, the next Prepend key is 39. If it
            // starts at index 0, the key is -1.
            val prevKey = preIndex?.minus(1)

            log("nextIndex:$nextIndex, preIndex:$preIndex nextKey:$nextKey, prevKey:$prevKey type:$type")
            // A negative prevKey becomes null, which stops prepending at the start of the feed.
            // nextKey must be greater than prevKey, or greater than 0 when prevKey is null. An
            // empty list leaves both keys null.
            LoadResult.Page(
                data = list,
                prevKey = if (prevKey != null && prevKey >= 0) prevKey else null,
                nextKey = if (nextKey != null && nextKey > (prevKey ?: 0)) nextKey else null
            )
        } catch (e: Exception) {
            // Database, network and parsing exceptions from every branch end up here as an Error
            // page.
            LoadResult.Error(e)
        }
    }

    /**
     * Returns the startIndex of the paragraph nearest the anchor, or null when there is no anchor
     * or nothing is loaded near it.
     */
    override fun getRefreshKey(state: PagingState<Long, Paragraph>): Long? {
        return state.anchorPosition?.let { anchorPosition ->
            val closestItemToPosition = state.closestItemToPosition(anchorPosition)
            closestItemToPosition?.startIndex
        }
    }

    private suspend fun refresh(
        startFrom: Long,
        limit: Int
    ): List<Paragraph> {
        log("refresh startFrom:$startFrom, limit:$limit")

        // If nothing is found at or after startFrom, the feed's last paragraph is used instead, so
        // a key past the end still shows something.
        var querySafe =
            paragraphDao.findAfterContaining(feedId, startFrom, limit).ifEmpty {
                listOfNotNull(paragraphDao.findLast(feedId));
            }
        // A full page needs no download.
        if (querySafe.size >= limit) {
            return querySafe
        }
        // startFrom落在某个group的left、right之间，查找此group，先看这个group的文本是否下载并入库，
        // 如果下载了，则看此group下一个对象的文本是否下载入库
        findGroupForStartIndex(startFrom)?.also { group ->
            // 优先从group临近记录开始
            val loadGroup = if (group.isDownloaded) {
                // The covering group is already stored, so the only useful download is the next
                // group, and only if it is not downloaded yet. Otherwise loadGroup is null and the
                // short list is returned.
                groups?.getOrNull(group.sortValue + 1)?.let {
                    if (!it.isDownloaded) it else null
                }
            } else {
                group
            }
            // TODO 性能优化，下一个group的文本内容预下载优化
            loadGroup?.also {
                // On success the query is rerun from the start. A false result means the response
                // was not successful, and the short list is kept.
                downloadAndInsertGroup(it).let {
                    if(it){
                        // 已通过findAfterContaining返回
                        return refresh(startFrom, limit)
                    }
                }
            }
        }

        return querySafe
    }

    private suspend fun loadBefore(
        startFrom: Long,
        limit: Int
    ): List<Paragraph> {
        log("loadBefore startFrom:$startFrom, limit:$limit")
        var safeQuery =
            paragraphDao.findBefore(feedId, startFrom, limit).toMutableList()
        if (safeQuery.size >= limit) {
            return safeQuery
        }
        findGroupForStartIndex(startFrom)?.also { group ->
            // 优先从group临近记录开始
            val loadGroup = if (group.sortValue == 0 && group.isDownloaded) {
                // 已经是第一个Group,跳过
                null
            } else if (group.isDownloaded) {
                groups?.getOrNull(group.sortValue - 1)?.let { if(!it.isDownloaded) it else null }
            } else {
                group
            }
            // TODO 性能优化，下一个group的文本内容预下载优化
            loadGroup?.also {
                downloadAndInsertGroup(it).let {
                    if(it){
                        // 已通过findBefore返回
                        return loadBefore(startFrom, limit)
                    }
                }
            }
        }
        return safeQuery
    }

    private suspend fun loadAfter(
        startFrom: Long,
        limit: Int
    ): List<Paragraph> {
        log("loadAfter startFrom:$startFrom, limit:$limit")
        var querySafe =
            paragraphDao.findFrom(feedId, startFrom, limit).ifEmpty {
                paragraphDao.findLast(feedId)?.let {
                    if (startFrom <= it.endIndex && it.startIndex <= startFrom) {
                        listOf(it)
                    } else {
                        null
                    }
                }
            } ?: emptyList()
        if (querySafe.size >= limit) {
            return querySafe
        }
        findGroupForStartIndex(startFrom)?.also { group ->
            // 优先从group临近记录开始
            val loadGroup = if (group.isDownloaded) {
                groups?.getOrNull(group.sortValue + 1)?.let {
                    if (!it.isDownloaded) it else null
                }
            } else {
                group
            }
            // TODO 性能优化，下一个group的文本内容预下载优化
            loadGroup?.also {
                downloadAndInsertGroup(it).let {
                    if(it){
                        // 已通过findFrom返回
                        return loadAfter(startFrom, limit)
                    }
                }
            }
        }
        return querySafe
    }

    /**
     * The feedId parameter shadows the property. This path reads groups from groupDao and never
     * uses the groups cache.
     */
    suspend fun loadAll(feedId: String): List<Paragraph> {
        groupDao.getAllByFeedId(feedId).toMutableList().also {
            if (it.isEmpty()) {
                // Runs only when no groups are stored yet. The group index is then fetched
                // remotely and saved before any downloads.
                val records = MarkdownReaderService.instance.getParagraphGroupIndex(feedId)
                    .map { record ->
                        ParagraphGroup(
                            record.idValue,
                            record.sortValue,
                            feedId,
                            record.startIndex,
                            record.endIndex,
                            record.allLength, false
                        ).updateDownloadFrom(
                            groupDao.getByFeedIdAndSort(feedId, record.sortValue)
                        )
                    }
                it.addAll(records)
                // 更新分组索引
                groupDao.insert(*records.toTypedArray())
            }
        }.takeIf { it.isNotEmpty() }?.run {
            // Each group is re-read from the database so that its current download flag decides
            // whether to fetch it.
            forEach { record ->
                // 获取最新分组信息
                groupDao.getByFeedIdAndSort(feedId, record.sortValue)?.also {
                    if (!it.isDownloaded) {
                        downloadAndInsertGroup(it)
                    }
                }
            }
        } ?: return emptyList()
        // With no groups at all this line is not reached and an empty list is returned. Otherwise
        // it returns up to 20 paragraphs starting at index 0.
        return paragraphDao.findFrom(feedId, 0, 20)
    }

    /**
     * 下载并解析一个分组
     * @param group 要下载的分组
     */
    private suspend fun downloadAndInsertGroup(group: ParagraphGroup): Boolean {
        log("downloadAndInsertGroup group:$group")
        val response = MarkdownReaderService.instance.getChunk(group.feedId, group.idValue)
        // On a failed response the database is left unchanged.
        if (!response.isSuccessful) return false
        // A null body throws here. When called from load, that exception becomes a
        // LoadResult.Error.
        val inputStream = response.body()!!.byteStream()

        // 解析文本并插入数据库
        ParagraphRepo.parseMarkdownStream(inputStream, group).also { paragraph ->
            group.setDownload(true)
            groupDao.insert(group)
            paragraphDao.insert(*paragraph.toTypedArray())
        }
        return true
    }

    private suspend fun findGroupForStartIndex(startIndex: Long): ParagraphGroup? {
        if (groups == null) {
            // The remote index takes priority. Each remote entry keeps the download flag of the
            // stored row with the same sortValue, and the merged list is saved back.
            try {
                // 仅在初始化时调用接口获取分组信息[优先从远端拿]
                groups =
                    MarkdownReaderService.instance.getParagraphGroupIndex(feedId).map { groupRecord ->
                        ParagraphGroup(
                            groupRecord.idValue,
                            groupRecord.sortValue,
                            feedId,
                            groupRecord.startIndex,
                            groupRecord.endIndex,
                            groupRecord.allLength, false
                        ).updateDownloadFrom(groupDao.getByFeedIdAndSort(feedId, groupRecord.sortValue))
                    }.also {
                        groupDao.insert(*it.toTypedArray())
                    }
            } catch (e: Exception) {
                // If the remote call fails, the cached groups from the database are used. That
                // list may be empty.
                Logger.error(e)
                // 失败走数据库缓存
                groups = groupDao.getAllByFeedId(feedId)
            }
        }
        // Posted on every call, not only the first. The value is 100 when there are no groups. The
        // group whose startIndex..endIndex range contains the key is then returned, or null if
        // none contains it.
        pageKeyState?.postValue(groups?.firstOrNull()?.allLength ?: 100L)
        // 找到包含 startIndex 的分组
        return groups?.find { startIndex in it.startIndex..it.endIndex }.also { result ->
            log("findGroupForStartIndex startIndex:$startIndex, result:$result")
        }
    }

    private fun log(log: String) {
        // Every message from this class goes out under the same tag.
        Logger.tag("PagingSource").log(log)
    }
}
