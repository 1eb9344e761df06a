/*
 * Represents one paragraph of a feed's markdown text as a row of markdown_reader_paragraph, with
 * value-style equality, copying and component accessors over its eight columns. Two extra fields
 * stay out of the table and are filled on first use: getSpanned renders content to styled text
 * once, and getChunks cuts that rendered text into numbered ReaderSegment pieces through
 * splitChunks. Companion.create builds the row id from feed, group and range, so callers supply
 * only content and positions.
 */
package com.talvaro.podcast.markdownreader;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Ignore;
import androidx.room.PrimaryKey;
import androidx.room.Entity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import android.text.Spanned;

import app.markdown.ParagraphSpan;

import markdown.MarkDownWrapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import tts.engine.ReaderSegment;

@Entity(
   tableName = "markdown_reader_paragraph"
)
@SourceDebugExtension("SMAP\nParagraph.kt\nKotlin\n*S Kotlin\n*F\n+ 1 Paragraph.kt\ncom/talvaro/podcast/markdownreader/Paragraph\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,110:1\n1#2:111\n1872#3,3:112\n*S KotlinDebug\n*F\n+ 1 Paragraph.kt\ncom/talvaro/podcast/markdownreader/Paragraph\n*L\n99#1:112,3\n*E\n")
public final class Paragraph implements ParagraphSpan {
   @NotNull
   public static final Companion Companion = new Companion(null);
   @PrimaryKey
   @NotNull
   public final String id;
   public final int groupSort;
   @Nullable
   public final String fileChunkId;
   @NotNull
   public final String content;
   @NotNull
   public final String feedId;
   public final long startIndex;
   /**
    * The only mutable column; setEndIndex can change it after construction, and equals and
    * hashCode both read it.
    */
   public long endIndex;
   public final long allLength;
   @Ignore
   @Nullable
   public Spanned spanned;
   /**
    * Filled by getChunks; volatile so a list stored by one thread is visible to others.
    */
   @Ignore
   @Nullable
   public volatile List<ReaderSegment> chunks;

   /**
    * Checks only the three non-null strings; fileChunkId may be null and the numeric positions are
    * stored without range checks.
    */
   public Paragraph(@NotNull String id, int groupSort, @Nullable String fileChunkId, @NotNull String content, @NotNull String feedId, long startIndex, long endIndex, long allLength) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(feedId, "feedId");
      this.id = id;
      this.groupSort = groupSort;
      this.fileChunkId = fileChunkId;
      this.content = content;
      this.feedId = feedId;
      this.startIndex = startIndex;
      this.endIndex = endIndex;
      this.allLength = allLength;
   }

   // Each set bit in mask makes the matching argument fall back to this paragraph's value.
   public static Paragraph copy$default(Paragraph paragraph, String id, int groupSort, String fileChunkId, String content, String feedId, long startIndex, long endIndex, long allLength, int mask, Object marker) {
      if ((mask & 1) != 0) {
         id = paragraph.id;
      }

      if ((mask & 2) != 0) {
         groupSort = paragraph.groupSort;
      }

      if ((mask & 4) != 0) {
         fileChunkId = paragraph.fileChunkId;
      }

      if ((mask & 8) != 0) {
         content = paragraph.content;
      }

      if ((mask & 16) != 0) {
         feedId = paragraph.feedId;
      }

      if ((mask & 32) != 0) {
         startIndex = paragraph.startIndex;
      }

      if ((mask & 64) != 0) {
         endIndex = paragraph.endIndex;
      }

      if ((mask & 128) != 0) {
         allLength = paragraph.allLength;
      }

      // Goes through copy, so its null checks also apply to the merged values.
      return paragraph.copy(id, groupSort, fileChunkId, content, feedId, startIndex, endIndex, allLength);
   }

   @Override
   @NotNull
   public String getFeedId() {
      return this.feedId;
   }

   @Override
   public long getStartIndex() {
      return this.startIndex;
   }

   @Override
   public long getEndIndex() {
      return this.endIndex;
   }

   @Override
   public long getAllLength() {
      return this.allLength;
   }

   @NotNull
   public final String getId() {
      return this.id;
   }

   public final int getGroupSort() {
      return this.groupSort;
   }

   @Nullable
   public final String getFileChunkId() {
      return this.fileChunkId;
   }

   @NotNull
   public final String getContent() {
      return this.content;
   }

   public void setEndIndex(long endIndex) {
      this.endIndex = endIndex;
   }

   // Column getters used by ParagraphDaoImpl.
   @NotNull
   public final String getIdText() {
      return this.id;
   }

   public final int getGroupSortValue() {
      return this.groupSort;
   }

   @Nullable
   public final String getFileChunkIdText() {
      return this.fileChunkId;
   }

   @NotNull
   public final String getContentText() {
      return this.content;
   }

   @NotNull
   public final String component1() {
      return this.getId();
   }

   public final int component2() {
      return this.getGroupSort();
   }

   @Nullable
   public final String component3() {
      return this.getFileChunkId();
   }

   @NotNull
   public final String component4() {
      return this.getContent();
   }

   @NotNull
   public final String component5() {
      return this.getFeedId();
   }

   public final long component6() {
      return this.getStartIndex();
   }

   public final long component7() {
      return this.getEndIndex();
   }

   public final long component8() {
      return this.getAllLength();
   }

   @NotNull
   public final Paragraph copy(@NotNull String id, int groupSort, @Nullable String fileChunkId, @NotNull String content, @NotNull String feedId, long startIndex, long endIndex, long allLength) {
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(content, "content");
      Intrinsics.checkNotNullParameter(feedId, "feedId");
      return new Paragraph(id, groupSort, fileChunkId, content, feedId, startIndex, endIndex, allLength);
   }

   @Override
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Paragraph)) {
         return false;
      } else {
         Paragraph paragraph = (Paragraph)other;
         // Compares fields in column order and stops at the first difference; strings use
         // null-aware equality, numbers direct comparison.
         if (!Intrinsics.areEqual(this.getId(), paragraph.getId())) {
            return false;
         } else if (this.getGroupSort() != paragraph.getGroupSort()) {
            return false;
         } else if (!Intrinsics.areEqual(this.getFileChunkId(), paragraph.getFileChunkId())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getContent(), paragraph.getContent())) {
            return false;
         } else if (!Intrinsics.areEqual(this.getFeedId(), paragraph.getFeedId())) {
            return false;
         } else if (this.getStartIndex() != paragraph.getStartIndex()) {
            return false;
         } else if (this.getEndIndex() != paragraph.getEndIndex()) {
            return false;
         } else {
            return this.getAllLength() == paragraph.getAllLength();
         }
      }
   }

   @Override
   public int hashCode() {
      // Folds all eight columns with the multiply-by-31 scheme; a null fileChunkId contributes 0,
      // consistent with equals treating two nulls as equal.
      int result = this.getId().hashCode();
      result = (result * 31 + Integer.hashCode(this.getGroupSort())) * 31;
      String chunkId = this.getFileChunkId();
      return (((((result + (chunkId == null ? 0 : chunkId.hashCode())) * 31 + this.getContent().hashCode()) * 31 + this.getFeedId().hashCode()) * 31 + Long.hashCode(this.getStartIndex())) * 31 + Long.hashCode(this.getEndIndex())) * 31 + Long.hashCode(this.getAllLength());
   }

   @Override
   @NotNull
   public String toString() {
      return "Paragraph(id=" + this.getId() + ", groupSort=" + this.getGroupSort() + ", fileChunkId=" + this.getFileChunkId() + ", content=" + this.getContent() + ", feedId=" + this.getFeedId() + ", startIndex=" + this.getStartIndex() + ", endIndex=" + this.getEndIndex() + ", allLength=" + this.getAllLength() + ")";
   }

   @NotNull
   public final Spanned getSpanned() {
      // Renders content through MarkDownWrapper only while no cached value exists, then returns
      // the stored Spanned on later calls.
      Spanned current = this.spanned;
      Spanned result = current;
      if (current == null) {
         result = MarkDownWrapper.toMarkdown2(this.content);
         this.spanned = result;
      }

      return result;
   }

   @NotNull
   public final List<ReaderSegment> getChunks() {
      // Splits on first access and keeps the list, so repeated reads share one list and its
      // segment indexes.
      List<ReaderSegment> current = this.chunks;
      List<ReaderSegment> result = current;
      if (current == null) {
         result = this.splitChunks(this);
         this.chunks = result;
      }

      return result;
   }

   // Splits the rendered text into sentence chunks at sentence-ending punctuation.
   public final List<ReaderSegment> splitChunks(Paragraph paragraph) {
      ArrayList<ReaderSegment> chunks = new ArrayList<>();
      int start = 0;
      // A split point is one of the listed full-width or ASCII marks, or a period with no digit on
      // either side, so 3.14 stays whole; the lookbehinds also reject any mark right after '.' or
      // '. ', so of '...' only the first dot ends a piece.
      Regex regex = new Regex("(?<!\\.)(?<!\\. )([\u3002\uff01\uff1f!?;\uff1b]|(?<!\\d)\\.(?!\\d))");
      // The offsets stored in each segment refer to this rendered text, not to the raw markdown in
      // content.
      CharSequence text = paragraph.getSpanned();
      // Matches are searched from index 0.
      Iterator matches = regex.findAll(text, 0).iterator();

      while(matches.hasNext()) {
         MatchResult match = (MatchResult)matches.next();
         // A piece runs from the previous split through the mark itself; for 'Hi. Pi is 3.14! Ok'
         // the loop yields 0–3 'Hi.' and 3–15 'Pi is 3.14!', keeping the untrimmed range while the
         // stored text is trimmed and rendered again.
         int end = match.getRange().getLast() + 1;
         CharSequence piece = text.subSequence(start, end).toString();
         String str = StringsKt.trim(piece).toString();
         if (str.length() > 0) {
            chunks.add(new ReaderSegment(paragraph.getFeedId(), paragraph.getId(), paragraph.getFileChunkId(), MarkDownWrapper.toMarkdown2(str).toString(), start, end, paragraph.getStartIndex(), paragraph.getEndIndex(), paragraph.getAllLength(), 0, "", false));
         }

         start = end;
      }

      // Text after the last mark, or the whole text when nothing matched, becomes one more piece
      // unless it is only whitespace; for the example above that is 15–18 'Ok', and empty text
      // yields an empty list.
      if (start < text.length()) {
         CharSequence rest = text.subSequence(start, text.length()).toString();
         String restText = StringsKt.trim(rest).toString();
         if (restText.length() > 0) {
            chunks.add(new ReaderSegment(paragraph.getFeedId(), paragraph.getId(), paragraph.getFileChunkId(), MarkDownWrapper.toMarkdown2(restText).toString(), start, text.length(), paragraph.getStartIndex(), paragraph.getEndIndex(), paragraph.getAllLength(), 0, "", false));
         }
      }

      Iterator chunkIterator = chunks.iterator();

      // Numbers segments 0, 1, 2 in text order; the negative check guards against the counter
      // overflowing.
      for(int index = 0; chunkIterator.hasNext(); ++index) {
         Object item = chunkIterator.next();
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         ReaderSegment segment = (ReaderSegment)item;
         segment.setIndex(index);
      }

      // Marks the last segment final only when this paragraph ends at the last position of the
      // whole text, e.g. endIndex 119 with allLength 120; an empty list leaves nothing to mark.
      if (paragraph.getAllLength() == paragraph.getEndIndex() + 1L) {
         ReaderSegment last = (ReaderSegment)CollectionsKt.lastOrNull(chunks);
         if (last != null) {
            last.setFinal(true);
         }
      }

      return chunks;
   }

   // Static form of Companion.create, the name Kotlin callers use.
   @NotNull
   public static Paragraph create(int groupSort, @Nullable String fileChunkId, @NotNull String content, @NotNull String feedId, long startIndex, long endIndex, long allLength) {
      return Companion.create(groupSort, fileChunkId, content, feedId, startIndex, endIndex, allLength);
   }

   public static final class Companion {
      public Companion() {
      }

      @NotNull
      public final Paragraph create(int groupSort, @Nullable String fileChunkId, @NotNull String content, @NotNull String feedId, long startIndex, long endIndex, long allLength) {
         Intrinsics.checkNotNullParameter(content, "content");
         Intrinsics.checkNotNullParameter(feedId, "feedId");
         // Ids are deterministic: feed 'f1', group 2, range 0 to 99 gives 'f1-2-0-99', so two
         // paragraphs with the same feed, group and range share a primary key.
         String id = feedId + "-" + groupSort + "-" + startIndex + "-" + endIndex;
         return new Paragraph(id, groupSort, fileChunkId, content, feedId, startIndex, endIndex, allLength);
      }

      /**
       * Used by the static Companion field initializer; the marker argument is ignored.
       */
      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
