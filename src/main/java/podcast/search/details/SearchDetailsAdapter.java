/*
 * Drives a RecyclerView of search answers in which each Item holds one question plus everything
 * streamed back for it, and only the last Item receives new events. addQuestion closes the
 * previous row as complete and appends a fresh one; updateCurrent then writes each
 * KnowledgeQuestion into that last Item and repaints its Holder, directly or through a payload
 * rebind. Holder.bindStatus maps the Item's status string to view visibilities, while update and
 * the show methods patch single sections during streaming. Clicks go to the Callback, and Holder
 * reads the adapter's items to decide which controls only the last row shows.
 */
package podcast.search.details;

import kotlin.collections.CollectionsKt;

import app.model.QuestionError;
import app.model.QuestionBegin;
import app.model.QuestionBreakdown;
import app.model.QuestionAllMessage;
import app.model.QuestionRecommend;
import app.model.QuestionRephrase;
import app.model.KnowledgeQuestion;
import app.model.QuestionSource;
import app.model.SourceResult;
import app.model.QuestionEnd;
import app.model.QuestionStreamMessage;
import app.model.QuestionThoughtMessage;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.ui.widget.ViewExtensionsKt;
import app.ui.widget.ShadowShapeBuilder;
import app.ui.widget.ShadowShapeDrawable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;

import android.graphics.Rect;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.koin.KoinExtensionKt;

import com.talvaro.viewbinding.ViewBindingDelegate;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.cyrolia.search.widget.SearchRecommendView;
import com.talvaro.podcast.ui.cyrolia.search.widget.SearchSourceView;

import kotlin.reflect.KProperty;

import app.binding.AiSearchResultBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.clipboard.ClipboardUtils;
import app.files.ImageLoader;
import ext.ViewBounds;

import kotlin.Unit;

import androidx.viewbinding.ViewBinding;

import drawable.ForegroundDrawable;

import app.toast.ToastUtils;

import text.TextFormatter;

import app.resources.DimensionKt;

import androidx.core.content.ContextCompat;

/**
 * 显示搜索结果详情的主列表适配器。
 *
 * 每个 {@link Item} 对应列表中的一行；流式事件只更新最后一行，
 * 由 {@link #updateCurrent} 决定是直接交给对应的 {@link Holder} 局部刷新，还是通过 notifyItemChanged 带 payload 刷新。
 * */
@SourceDebugExtension("SMAP\nSearchDetailsAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SearchDetailsAdapter.kt\ncom/talvaro/podcast/ui/cyrolia/search/adapter/SearchDetailsAdapter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,544:1\n1#2:545\n*E\n")
public final class SearchDetailsAdapter extends RecyclerView.Adapter<SearchDetailsAdapter.Holder> {

    /**
     * Receives every user action raised by the rows; the Holder click handlers reach it through
     * access$getCallback$p with the adapter instance they captured at bind time.
     */
    @NotNull
    public final Callback callback;

    /**
     * Rows in display order. The last element is the question currently streaming, and every
     * method that changes data reaches it through lastOrNull or getLastIndex. Holder also reads
     * this list to check whether its own row is the last one, which decides the refresh, search
     * and recommendation controls.
     */
    @NotNull
    public final List<Item> items;

    /**
     * Scratch rectangle shared by every auto-scroll in updateCurrent, so a fast stream of events
     * does not allocate a new Rect per event. Only updateCurrent writes and reads it, and it holds
     * no meaning between calls.
     */
    @NotNull
    public final Rect rect;

    /**
     * Carries no state or behaviour; the status constant lives on the adapter class itself.
     */
    @NotNull
    public static final Companion Companion = new Companion(null);

    /**
     * Assigned in onAttachedToRecyclerView. While it is still null, getLastHolder returns null, so
     * updateCurrent takes the notifyItemChanged path and never scrolls.
     */
    @Nullable
    public RecyclerView recyclerView;

    /**
     * Status that addQuestion gives a row once a newer question follows it. bindStatus has a
     * matching "complete" case, the only one that shows the divider line and hides voice
     * generation.
     */
    @NotNull
    public static final String STATUS_COMPLETE = "complete";

    /**
     * The list starts empty, so the adapter reports zero rows and nothing is drawn until
     * addQuestion is called.
     */
    public SearchDetailsAdapter(@NotNull Callback callback) {
        super();
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
        items = new ArrayList();
        rect = new Rect();
    }

    /**
     * Lets Holder's click handlers, which receive the adapter as a parameter, reach its callback.
     */
    public static final Callback access$getCallback$p(SearchDetailsAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Lets Holder compare its own adapter position with the last index of this list.
     */
    public static final List access$getItems$p(SearchDetailsAdapter adapter) {
        return adapter.items;
    }

    /**
     * Appends a row for a new question. The previous last row is switched to STATUS_COMPLETE
     * first, so on the full rebind it draws its finished layout; because it is no longer last, its
     * refresh, search and recommendation controls are hidden. With an empty list there is no
     * previous row and only the append happens.
     */
    public final void addQuestion(@NotNull String title, boolean isDeepThink) {
        Intrinsics.checkNotNullParameter(title, "title");
        Item item = (Item) CollectionsKt.lastOrNull(items);
        if (item != null) {
            item.setStatus(STATUS_COMPLETE);
        }
        // 508 表示除 query 和 isDeepThink 外的参数都取默认值
        items.add(new Item(title, isDeepThink, null, null, null, false, null, null, false, 508, null));
        // A full refresh rather than an insert notification, because the previous row's controls
        // also change with its new status and with its loss of last position.
        notifyDataSetChanged();
    }

    /**
     * Flags the last row as failed. On the full rebind, bindStatus shows the underlined retry
     * prompt and stops the result typing; the status is left as it was, so the rest of the layout
     * still follows the last event. Does nothing when there are no rows.
     */
    public final void markError() {
        Item item = (Item) CollectionsKt.lastOrNull(items);
        if (item == null) {
            return;
        }
        item.setError(true);
        notifyDataSetChanged();
    }

    /**
     * Returns the Holder currently laid out for the last row, or null when the adapter is not
     * attached or that row has no attached view, for instance after it was scrolled off screen.
     * updateCurrent treats null as the signal to fall back to notifyItemChanged with a payload.
     */
    public final Holder getLastHolder() {
        int position = CollectionsKt.getLastIndex(items);
        RecyclerView recyclerView = this.recyclerView;
        Holder lastHolder = null;
        RecyclerView.ViewHolder holder;

        //  普通的 RecyclerView 方法拿 ViewHolder
        if (recyclerView != null) {
            holder = recyclerView.findViewHolderForAdapterPosition(position);
        }
        else {
            holder = null;
        }

        // The instanceof test turns both a null lookup and a holder of any other type into a null
        // result.
        if (holder instanceof Holder) {
            lastHolder = (Holder) holder;
        }
        return lastHolder;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Gives each row an id from the hash of its random UUID, so two rows share an id only on a
     * hash collision. A position outside the list yields 0.
     */
    @Override
    public long getItemId(int position) {
        Item item = (Item) CollectionsKt.getOrNull(items, position);
        if (item != null) {
            String id = item.getId();
            if (id != null) {
                return id.hashCode();
            }
        }
        return 0L;
    }

    /**
     * Full bind. Positions outside the list are skipped; otherwise Holder.bind redraws every part
     * of the row from the Item.
     */
    @Override
    public void onBindViewHolder(@NotNull Holder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Item item = (Item) CollectionsKt.getOrNull(items, position);
        if (item != null) {
            holder.bind(item);
        }
    }

    /**
     * Partial bind reached after updateCurrent calls notifyItemChanged with a question as payload.
     * Only the first payload in the list is inspected; if it is a KnowledgeQuestion, the Holder
     * applies just that event, and any other payload, or an empty list, falls through to the full
     * bind.
     */
    @Override
    public void onBindViewHolder(@NotNull Holder holder, int position, @NotNull List<Object> payloads) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Object payload = CollectionsKt.firstOrNull(payloads);
        if (payload instanceof KnowledgeQuestion) {
            Item item = (Item) CollectionsKt.getOrNull(items, position);
            if (item == null) {
                super.onBindViewHolder(holder, position, payloads);
                // 调用 RecyclerView.Adapter 默认实现，最后会回到不带 payloads 的 onBindViewHolder(holder, position)，做完整绑定。
                return;
            }
            // updateCurrent stored the event type as status before notifying, so a QuestionEnd
            // arriving here redraws from the new status.
            holder.update(item, (KnowledgeQuestion) payload);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    /**
     * There is a single view type, so every row inflates the same layout. attachToRoot is false
     * because RecyclerView adds the view to the parent itself.
     */
    @Override
    @NotNull
    public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_search_result, parent, false);
        return new Holder(view);
    }

    /**
     * Returns the last row to its starting state while keeping its query: thought, message, error
     * and sources are cleared and status goes back to "begin-stream", which bindStatus draws as
     * the searching indicator alone. Recommendations and the expand state are kept. The full
     * refresh is sent even when the list is empty.
     */
    public final void resetLast() {
        Item item = (Item) CollectionsKt.lastOrNull(items);
        if (item != null) {
            item.setThought("");
            item.setMessage("");
            item.setError(false);
            item.setStatus("begin-stream");
            item.setSourceResult(null);
        }

        notifyDataSetChanged();
    }

    /**
     * Applies one streamed event to the last row. Each event first clears the error flag and
     * stores its event type as the row status, which bindStatus later matches against its fixed
     * cases. autoScroll has an effect only when the holder is on screen, and the scroll happens
     * after the holder has been redrawn.
     */
    public final void updateCurrent(@NotNull KnowledgeQuestion question, boolean autoScroll) {
        Intrinsics.checkNotNullParameter(question, "question");

        // 1. 找到最后一条 item 对应的 ViewHolder（如果能找到）
        Holder holder = getLastHolder();
        // Without a visible holder the event still reaches the data through the payload rebind.
        // The event content is also stored on the item here, so a later full bind shows it.
        if (holder == null) {

            // 2. 找不到 holder：先更新数据，
            //    再通过 notifyItemChanged 把 question 作为 payload 带过去，
            //    由 onBindViewHolder(holder, position, payloads) 处理
            Item item = (Item) CollectionsKt.lastOrNull(items);
            if (item != null) {
                item.setError(false);
                item.setStatus(question.getEventType());
                // Only the six event types tested here write content onto the item in this path;
                // any other type changes nothing but the status and the error flag.
                if (question instanceof QuestionSource) {
                    item.setSourceResult(((QuestionSource) question).getResultsOrEmpty());
                } else if (question instanceof QuestionRecommend) {
                    item.setRecommends(((QuestionRecommend) question).getRelatedQueriesOrEmpty());
                } else if (question instanceof QuestionThoughtMessage) {
                    String thought = ((QuestionThoughtMessage) question).getText();
                    // A null text is stored as an empty string because thought and message are
                    // non-null fields whose setters reject null. An empty thought later hides the
                    // think container in most statuses.
                    item.setThought(thought == null ? "" : thought);
                } else if (question instanceof QuestionStreamMessage) {
                    String text = ((QuestionStreamMessage) question).getText();
                    item.setMessage(text == null ? "" : text);
                } else if (question instanceof QuestionAllMessage) {
                    String response = ((QuestionAllMessage) question).getMessageValue();
                    item.setMessage(response == null ? "" : response);
                } else if (question instanceof QuestionError) {
                    // An error's detail is stored as the message, so a later full bind shows it in
                    // the result view just like an answer.
                    String answer = ((QuestionError) question).getDetail();
                    item.setMessage(answer == null ? "" : answer);
                }
            }

            // The question travels as the payload; the payload bind then calls Holder.update,
            // which writes the same fields again through the show methods, so the item ends up
            // with identical content either way.
            notifyItemChanged(CollectionsKt.getLastIndex(items), question);
            return;
        }

        // 3. 找到 holder：直接在 holder 内部用 question 做一次局部更新
        Item item = (Item) CollectionsKt.lastOrNull(items);

        if (item == null) {
            return;
        }

        // Unlike the no-holder path, content is not written onto the item here; Holder.update
        // stores it while drawing, since showThinkMessage sets thought, showResultMessage sets
        // message, and showSources and showRecommends set their lists.
        item.setError(false);
        item.setStatus(question.getEventType());
        // Status must be set before update, because a QuestionEnd reads item.status through
        // refreshStatus.
        holder.update(item, question);

        // 4. autoScroll 为 false 时不滚动
        if (!autoScroll) {
            return;
        }

        // 4.1 确认 recyclerView 还挂着
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }

        // 5. 计算 itemView 在列表中的位置矩形，结果写入复用的 rect
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ViewBounds.offsetRectInParent(itemView, recyclerView, rect);

        // 6. 按 rect.bottom 向下滚动列表
        recyclerView.scrollBy(0, rect.bottom);
    }

    /**
     * Keeps the RecyclerView so that getLastHolder can look up holders and updateCurrent can
     * scroll.
     */
    @Override
    public void onAttachedToRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /**
     * Host actions raised from row clicks. Each method is called by one Holder click handler, and
     * the String arguments are either the tapped row's query or the tapped recommendation.
     */
    public interface Callback {
        /**
         * Called from the report button, which the complete, final-response, stream-end and
         * related-queries layouts show and showRecommends reveals.
         */
        void onReport();

        /**
         * Called from the search button, shown on every row in final-response, stream-end and
         * related-queries, and only on the last row in complete.
         */
        void onSearch();

        /**
         * Called when the retry prompt is tapped, with the failed row's query.
         */
        void onRetry(@NotNull String query);

        /**
         * Receives the row's stored sources, with a null list replaced by an empty one.
         */
        void onSourcesClick(@NotNull List<SourceResult> sources);

        /**
         * Receives the recommendation text that SearchRecommendView reports as clicked.
         */
        void onRecommendClick(@NotNull String query);

        /**
         * Called from the generate button inside the voice generation container.
         */
        void onGenerate();

        /**
         * Called from the refresh button, which every layout shows only on the last row, with that
         * row's query.
         */
        void onRefresh(@NotNull String query);
    }

    /**
     * Mutable state of one row. query and isDeepThink are fixed at creation, while the other
     * fields change as events arrive. id is a random UUID made per instance and is left out of
     * equals, hashCode, toString and copy, so a copy compares equal yet carries a new id.
     */
    public static final class Item {

        @NotNull
        public final String query;
        public final boolean isDeepThink;
        /**
         * Thinking text as last received; the whole field is replaced on each event, and its
         * emptiness decides thinkContainer visibility in most statuses.
         */
        @NotNull
        public String thought;
        /**
         * Raw answer text as last received. The copy button copies this field, and bind formats it
         * through TextFormatter for display.
         */
        @NotNull
        public String message;
        /**
         * Event type of the most recent event, or a value set directly such as "begin-stream" or
         * "complete". bindStatus matches it against fixed strings and leaves visibilities
         * unchanged for null or any other value.
         */
        @Nullable
        public String status;
        /**
         * When true, bindStatus shows the retry prompt and stops the result typing; every
         * updateCurrent call and resetLast clear it.
         */
        public boolean error;
        @Nullable
        public List<SourceResult> sourceResult;

        /**
         * As with the sources, null and empty both hide the recommendation view.
         */
        @Nullable
        public List<String> recommends;
        /**
         * Whether the thinking text is shown. The mask constructor defaults it to true, and the
         * expand button writes the new state back after each tap so a rebind restores it.
         */
        public boolean isDeepThinkExpand;
        /**
         * Read only by getItemId, where its hash becomes the RecyclerView row id.
         */
        @NotNull
        public final String id;

        /**
         * Rejects a null query, thought or message by throwing. The id is generated here, so every
         * construction, copy included, gets a fresh one.
         */
        public Item(@NotNull String query, boolean isDeepThink, @NotNull String thought, @NotNull String message, @Nullable String status, boolean error, @Nullable List<SourceResult> sourceResult, @Nullable List<String> recommends, boolean isDeepThinkExpand) {
            Intrinsics.checkNotNullParameter(query, "query");
            Intrinsics.checkNotNullParameter(thought, "thought");
            Intrinsics.checkNotNullParameter(message, "message");
            this.query = query;
            this.isDeepThink = isDeepThink;
            this.thought = thought;
            this.message = message;
            this.status = status;
            this.error = error;
            this.sourceResult = sourceResult;
            this.recommends = recommends;
            this.isDeepThinkExpand = isDeepThinkExpand;

            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(uuid, "toString(...)");
            this.id = uuid;
        }

        // mask 的每一位表示对应参数是否沿用当前对象的值
        public static /* synthetic */ Item copy$default(Item item, String query, boolean isDeepThink, String thought, String message, String status, boolean error, List sourceResult, List recommends, boolean isDeepThinkExpand, int mask, Object marker) {
            // Example: mask 8 keeps only the item's current message and takes the other eight
            // fields from the arguments, and the result gets a new id.
            return item.copy((mask & 1) != 0 ? item.query : query, (mask & 2) != 0 ? item.isDeepThink : isDeepThink, (mask & 4) != 0 ? item.thought : thought, (mask & 8) != 0 ? item.message : message, (mask & 0x10) != 0 ? item.status : status, (mask & 0x20) != 0 ? item.error : error, (mask & 0x40) != 0 ? item.sourceResult : sourceResult, (mask & 0x80) != 0 ? item.recommends : recommends, (mask & 0x100) != 0 ? item.isDeepThinkExpand : isDeepThinkExpand);
        }

        public final void setStatus(@Nullable String status) {
            this.status = status;
        }

        /**
         * Both text setters reject null by throwing, which is why updateCurrent and update turn
         * null event text into "".
         */
        public final void setThought(@NotNull String thought) {
            Intrinsics.checkNotNullParameter(thought, "<set-?>");
            this.thought = thought;
        }

        /**
         * Positional accessors in constructor order, 1 for query through 9 for isDeepThinkExpand;
         * id has none.
         */
        @NotNull
        public final String component1() {
            return this.query;
        }

        public final boolean component2() {
            return this.isDeepThink;
        }

        @NotNull
        public final String component3() {
            return this.thought;
        }

        @NotNull
        public final String component4() {
            return this.message;
        }

        @Nullable
        public final String component5() {
            return this.status;
        }

        /**
         * Compares the nine constructor fields in order and returns false at the first difference.
         * id is ignored, so two rows with the same query and the same state compare equal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Item)) {
                return false;
            }
            Item other = (Item) obj;
            if (!Intrinsics.areEqual(this.query, other.query)) {
                return false;
            }
            if (this.isDeepThink != other.isDeepThink) {
                return false;
            }
            if (!Intrinsics.areEqual(this.thought, other.thought)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.message, other.message)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.status, other.status)) {
                return false;
            }
            if (this.error != other.error) {
                return false;
            }
            if (!Intrinsics.areEqual(this.sourceResult, other.sourceResult)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.recommends, other.recommends)) {
                return false;
            }
            return this.isDeepThinkExpand == other.isDeepThinkExpand;
        }

        public final boolean component6() {
            return this.error;
        }

        @Nullable
        public final List<SourceResult> component7() {
            return this.sourceResult;
        }

        @Nullable
        public final List<String> component8() {
            return this.recommends;
        }

        /**
         * Folds the same nine fields with multiplier 31, counting a null status, source list or
         * recommendation list as 0, so equal items hash equally. Example of the pattern for the
         * first two fields: query hash times 31 plus the boolean hash.
         */
        @Override
        public int hashCode() {
            int hash = (((this.query.hashCode() * 31 + Boolean.hashCode(this.isDeepThink)) * 31 + this.thought.hashCode()) * 31 + this.message.hashCode()) * 31;
            String status = this.status;
            int hashWithStatus = ((hash + (status == null ? 0 : status.hashCode())) * 31 + Boolean.hashCode(this.error)) * 31;
            List<SourceResult> sourceResult = this.sourceResult;

            int hashWithSources = (hashWithStatus + (sourceResult == null ? 0 : sourceResult.hashCode())) * 31;
            List<String> recommends = this.recommends;
            return ((hashWithSources + (recommends != null ? recommends.hashCode() : 0)) * 31) + Boolean.hashCode(this.isDeepThinkExpand);
        }

        public final boolean component9() {
            return this.isDeepThinkExpand;
        }

        /**
         * Builds a new Item from the given values after the same null checks as the constructor;
         * the copy gets its own id.
         */
        @NotNull
        public final Item copy(@NotNull String query, boolean isDeepThink, @NotNull String thought, @NotNull String message, @Nullable String status, boolean error, @Nullable List<SourceResult> sourceResult, @Nullable List<String> recommends, boolean isDeepThinkExpand) {
            Intrinsics.checkNotNullParameter(query, "query");
            Intrinsics.checkNotNullParameter(thought, "thought");
            Intrinsics.checkNotNullParameter(message, "message");
            return new Item(query, isDeepThink, thought, message, status, error, sourceResult, recommends, isDeepThinkExpand);
        }

        public final boolean getError() {
            return this.error;
        }

        @NotNull
        public final String getId() {
            return this.id;
        }

        @NotNull
        public final String getMessage() {
            return this.message;
        }


        /// 当前这一行对应的问题
        @NotNull
        public final String getQuery() {
            return this.query;
        }

        @Nullable
        public final List<String> getRecommends() {
            return this.recommends;
        }

        @Nullable
        public final List<SourceResult> getSourceResult() {
            return this.sourceResult;
        }

        @Nullable
        public final String getStatus() {
            return this.status;
        }

        @NotNull
        public final String getThought() {
            return this.thought;
        }

        public final boolean isDeepThink() {
            return this.isDeepThink;
        }

        /**
         * Lists the nine constructor fields; id is not included.
         */
        @Override
        @NotNull
        public String toString() {
            return "Item(query=" + this.query + ", isDeepThink=" + this.isDeepThink + ", thought=" + this.thought + ", message=" + this.message + ", status=" + this.status + ", error=" + this.error + ", sourceResult=" + this.sourceResult + ", recommends=" + this.recommends + ", isDeepThinkExpand=" + this.isDeepThinkExpand + ")";
        }

        public final boolean isDeepThinkExpand() {
            return this.isDeepThinkExpand;
        }

        public final void setDeepThinkExpand(boolean isDeepThinkExpand) {
            this.isDeepThinkExpand = isDeepThinkExpand;
        }

        public final void setError(boolean error) {
            this.error = error;
        }

        public final void setMessage(@NotNull String message) {
            Intrinsics.checkNotNullParameter(message, "<set-?>");
            this.message = message;
        }

        public final void setRecommends(@Nullable List<String> recommends) {
            this.recommends = recommends;
        }

        public final void setSourceResult(@Nullable List<SourceResult> sourceResult) {
            this.sourceResult = sourceResult;
        }

        /**
         * Each set bit swaps the argument for a default: 4 thought "", 8 message "", 16 status
         * "begin-stream", 32 error false, 64 sources null, 128 recommends null, 256 expanded true.
         * No bit covers query or isDeepThink, so both always come from the arguments.
         */
        public /* synthetic */ Item(String query, boolean isDeepThink, String thought, String message, String status, boolean error, List sourceResult, List recommends, boolean isDeepThinkExpand, int mask, DefaultConstructorMarker marker) {
            this(query, isDeepThink, (mask & 4) != 0 ? "" : thought, (mask & 8) != 0 ? "" : message, (mask & 16) != 0 ? "begin-stream" : status, (mask & 32) != 0 ? false : error, (mask & 64) != 0 ? null : sourceResult, (mask & 128) != 0 ? null : recommends, (mask & 256) != 0 ? true : isDeepThinkExpand);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }

    /**
     * Draws one Item. bind performs a full redraw and ends in bindStatus; update applies a single
     * streamed event through the show methods. Both paths write content back onto the Item so that
     * a later bind reproduces the screen. Holder is an inner class because it reads the adapter's
     * items to decide whether its row is last.
     */
    @SourceDebugExtension("SMAP\nSearchDetailsAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 SearchDetailsAdapter.kt\ncom/talvaro/podcast/ui/cyrolia/search/adapter/SearchDetailsAdapter$Holder\n+ 2 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt\n+ 3 SpannableStringBuilder.kt\nandroidx/core/text/SpannableStringBuilderKt\n+ 4 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n+ 5 ShadowShapeDrawable.kt\ncom/talvaro/podcast/widget/ShadowShapeDrawableKt\n+ 6 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 7 View.kt\nandroidx/core/view/ViewKt\n*L\n1#1,544:1\n56#2,3:545\n41#3,2:548\n74#3,2:550\n76#3,2:553\n43#3:555\n23#4:552\n29#4:557\n29#4:560\n29#4:562\n29#4:564\n23#4:565\n23#4:584\n23#4:589\n40#5:556\n40#5:559\n40#5:561\n40#5:563\n1#6:558\n256#7,2:566\n256#7,2:568\n256#7,2:570\n256#7,2:572\n256#7,2:574\n256#7,2:576\n256#7,2:578\n256#7,2:580\n256#7,2:582\n256#7,2:585\n256#7,2:587\n256#7,2:590\n256#7,2:592\n256#7,2:594\n256#7,2:596\n256#7,2:598\n256#7,2:600\n256#7,2:602\n256#7,2:604\n256#7,2:606\n256#7,2:608\n256#7,2:610\n256#7,2:612\n256#7,2:614\n256#7,2:616\n277#7,2:618\n256#7,2:620\n256#7,2:622\n256#7,2:624\n256#7,2:626\n256#7,2:628\n256#7,2:630\n256#7,2:632\n256#7,2:634\n256#7,2:636\n256#7,2:638\n256#7,2:640\n256#7,2:642\n277#7,2:644\n256#7,2:646\n256#7,2:648\n256#7,2:650\n256#7,2:652\n256#7,2:654\n277#7,2:656\n256#7,2:658\n256#7,2:660\n256#7,2:662\n256#7,2:664\n256#7,2:666\n256#7,2:668\n277#7,2:670\n256#7,2:672\n256#7,2:674\n256#7,2:676\n256#7,2:678\n256#7,2:680\n277#7,2:682\n256#7,2:684\n256#7,2:686\n256#7,2:688\n256#7,2:690\n256#7,2:692\n256#7,2:694\n277#7,2:696\n256#7,2:698\n256#7,2:700\n256#7,2:702\n256#7,2:704\n256#7,2:706\n277#7,2:708\n256#7,2:710\n256#7,2:712\n256#7,2:714\n256#7,2:716\n256#7,2:718\n256#7,2:720\n277#7,2:722\n256#7,2:724\n256#7,2:726\n256#7,2:728\n256#7,2:730\n256#7,2:732\n277#7,2:734\n256#7,2:736\n256#7,2:738\n256#7,2:740\n256#7,2:742\n256#7,2:744\n256#7,2:746\n277#7,2:748\n256#7,2:750\n256#7,2:752\n256#7,2:754\n256#7,2:756\n256#7,2:758\n277#7,2:760\n256#7,2:762\n256#7,2:764\n256#7,2:766\n256#7,2:768\n256#7,2:770\n256#7,2:772\n277#7,2:774\n256#7,2:776\n256#7,2:778\n256#7,2:780\n256#7,2:782\n256#7,2:784\n277#7,2:786\n256#7,2:788\n256#7,2:790\n256#7,2:792\n256#7,2:794\n256#7,2:796\n256#7,2:798\n277#7,2:800\n256#7,2:802\n256#7,2:804\n256#7,2:806\n256#7,2:808\n256#7,2:810\n256#7,2:812\n256#7,2:814\n256#7,2:816\n256#7,2:818\n256#7,2:820\n256#7,2:822\n256#7,2:824\n277#7,2:826\n256#7,2:828\n256#7,2:830\n256#7,2:832\n256#7,2:834\n256#7,2:836\n256#7,2:838\n256#7,2:840\n256#7,2:842\n256#7,2:844\n256#7,2:846\n256#7,2:848\n256#7,2:850\n277#7,2:852\n256#7,2:854\n256#7,2:856\n256#7,2:858\n256#7,2:860\n256#7,2:862\n256#7,2:864\n256#7,2:866\n256#7,2:868\n256#7,2:870\n256#7,2:872\n256#7,2:874\n277#7,2:876\n256#7,2:878\n256#7,2:880\n256#7,2:882\n256#7,2:884\n256#7,2:886\n277#7,2:888\n256#7,2:890\n256#7,2:892\n256#7,2:894\n256#7,2:896\n256#7,2:898\n256#7,2:900\n256#7,2:902\n256#7,2:904\n256#7,2:906\n256#7,2:908\n256#7,2:910\n256#7,2:912\n256#7,2:914\n256#7,2:916\n256#7,2:918\n256#7,2:920\n256#7,2:922\n256#7,2:924\n*S KotlinDebug\n*F\n+ 1 SearchDetailsAdapter.kt\ncom/talvaro/podcast/ui/cyrolia/search/adapter/SearchDetailsAdapter$Holder\n*L\n160#1:545,3\n167#1:548,2\n168#1:550,2\n168#1:553,2\n167#1:555\n169#1:552\n182#1:557\n186#1:560\n190#1:562\n194#1:564\n197#1:565\n293#1:584\n302#1:589\n180#1:556\n184#1:559\n188#1:561\n192#1:563\n241#1:566,2\n262#1:568,2\n266#1:570,2\n272#1:572,2\n273#1:574,2\n275#1:576,2\n278#1:578,2\n279#1:580,2\n280#1:582,2\n295#1:585,2\n296#1:587,2\n305#1:590,2\n306#1:592,2\n307#1:594,2\n308#1:596,2\n321#1:598,2\n322#1:600,2\n323#1:602,2\n324#1:604,2\n325#1:606,2\n329#1:608,2\n330#1:610,2\n331#1:612,2\n332#1:614,2\n333#1:616,2\n334#1:618,2\n335#1:620,2\n336#1:622,2\n337#1:624,2\n338#1:626,2\n339#1:628,2\n340#1:630,2\n352#1:632,2\n354#1:634,2\n355#1:636,2\n356#1:638,2\n357#1:640,2\n358#1:642,2\n359#1:644,2\n360#1:646,2\n361#1:648,2\n362#1:650,2\n363#1:652,2\n364#1:654,2\n365#1:656,2\n369#1:658,2\n370#1:660,2\n371#1:662,2\n372#1:664,2\n373#1:666,2\n374#1:668,2\n375#1:670,2\n376#1:672,2\n377#1:674,2\n378#1:676,2\n379#1:678,2\n380#1:680,2\n381#1:682,2\n386#1:684,2\n387#1:686,2\n388#1:688,2\n389#1:690,2\n390#1:692,2\n391#1:694,2\n392#1:696,2\n393#1:698,2\n394#1:700,2\n395#1:702,2\n396#1:704,2\n397#1:706,2\n398#1:708,2\n403#1:710,2\n404#1:712,2\n405#1:714,2\n407#1:716,2\n408#1:718,2\n409#1:720,2\n410#1:722,2\n411#1:724,2\n412#1:726,2\n413#1:728,2\n414#1:730,2\n415#1:732,2\n416#1:734,2\n420#1:736,2\n421#1:738,2\n422#1:740,2\n423#1:742,2\n424#1:744,2\n425#1:746,2\n426#1:748,2\n427#1:750,2\n428#1:752,2\n429#1:754,2\n430#1:756,2\n431#1:758,2\n432#1:760,2\n437#1:762,2\n438#1:764,2\n439#1:766,2\n440#1:768,2\n441#1:770,2\n442#1:772,2\n443#1:774,2\n444#1:776,2\n445#1:778,2\n446#1:780,2\n447#1:782,2\n448#1:784,2\n449#1:786,2\n454#1:788,2\n455#1:790,2\n456#1:792,2\n457#1:794,2\n458#1:796,2\n459#1:798,2\n460#1:800,2\n461#1:802,2\n462#1:804,2\n463#1:806,2\n464#1:808,2\n465#1:810,2\n466#1:812,2\n471#1:814,2\n472#1:816,2\n473#1:818,2\n474#1:820,2\n475#1:822,2\n476#1:824,2\n477#1:826,2\n478#1:828,2\n479#1:830,2\n480#1:832,2\n481#1:834,2\n482#1:836,2\n483#1:838,2\n488#1:840,2\n489#1:842,2\n490#1:844,2\n491#1:846,2\n492#1:848,2\n493#1:850,2\n494#1:852,2\n495#1:854,2\n496#1:856,2\n497#1:858,2\n498#1:860,2\n499#1:862,2\n500#1:864,2\n505#1:866,2\n506#1:868,2\n507#1:870,2\n508#1:872,2\n509#1:874,2\n510#1:876,2\n511#1:878,2\n512#1:880,2\n513#1:882,2\n514#1:884,2\n515#1:886,2\n516#1:888,2\n521#1:890,2\n522#1:892,2\n523#1:894,2\n524#1:896,2\n525#1:898,2\n526#1:900,2\n527#1:902,2\n528#1:904,2\n529#1:906,2\n530#1:908,2\n531#1:910,2\n532#1:912,2\n533#1:914,2\n537#1:916,2\n211#1:918,2\n212#1:920,2\n214#1:922,2\n215#1:924,2\n*E\n")
    public final class Holder extends RecyclerView.ViewHolder {
        // Describes the delegated binding property; getBinding passes entry 0 to the delegate's
        // getValue.
        public static final KProperty<?>[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Holder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/AiSearchResultBinding;", 0))};

        // Supplies the row binding through BindingInitializer, which binds this holder's itemView.
        @NotNull
        public final ViewBindingDelegate bindingDelegate;

        // Set as the root view's foreground in the constructor and reset at the start of every
        // bind, since holders are reused across rows.
        @NotNull
        public final ForegroundDrawable foregroundDrawable;

        // One-time setup that does not depend on any Item: the foreground, link handling on the
        // result text, and the underlined retry text of the error prompt. Listeners, backgrounds
        // and texts that depend on the Item are set in bind.
        public Holder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.bindingDelegate = new ViewBindingDelegate(new BindingInitializer(this));
            this.foregroundDrawable = new ForegroundDrawable();

            getBinding().getRoot().setForeground(this.foregroundDrawable);

            final AiSearchResultBinding binding = getBinding();

            // Lets clickable spans inside the formatted result respond to taps; highlight color 0
            // keeps a tapped link from being tinted.
            binding.result.setMovementMethod(LinkMovementMethod.getInstance());
            binding.result.setHighlightColor(0);

            TextView errorMessage = binding.errorMessage;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // start is 0 because the builder is new, so the underline covers the whole retry
            // string and nothing else.
            int start = spannableStringBuilder.length();
            String string = KoinExtensionKt.getResources2().getString(R.string.search_error_retry);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            spannableStringBuilder.append(string);
            spannableStringBuilder.setSpan(underlineSpan, start, spannableStringBuilder.length(), 17);
            errorMessage.setText(new SpannedString(spannableStringBuilder));
            //SpannedString 是一个“只读”的带样式文本对象
        }

        // Every view access in Holder goes through here. The delegate's value is checked for null
        // and then cast to AiSearchResultBinding.
        public final AiSearchResultBinding getBinding() {
            ViewBinding viewBinding = this.bindingDelegate.getValue(this, $$delegatedProperties[0]);
            Intrinsics.checkNotNullExpressionValue(viewBinding, "getValue(...)");
            return (AiSearchResultBinding) viewBinding;
        }

        // update calls this for QuestionEnd, so that redraw depends entirely on the status already
        // stored on the item.
        public final void refreshStatus(Item item) {
            bindStatus(item);
        }

        // Stops the result typing and reveals the retry prompt; other views keep their visibility,
        // and item.error is not changed.
        public final void showErrorMessage() {
            final AiSearchResultBinding binding = getBinding();
            binding.result.stopTyping();

            final TextView errorMessage = binding.errorMessage;
            Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMessage");
            errorMessage.setVisibility(View.VISIBLE);
        }

        // Leaves only the result title and text visible, with the divider INVISIBLE so it keeps
        // its space, and stops both typing effects. update calls it after a finished
        // QuestionError, so the error text appears without any action controls.
        public final void showResultOnly() {
            final AiSearchResultBinding binding = getBinding();
            View aiSearchingContainer = binding.aiSearchingContainer;
            Intrinsics.checkNotNullExpressionValue(aiSearchingContainer, "aiSearchingContainer");
            aiSearchingContainer.setVisibility(View.GONE);
            View sourceContainer = binding.sourceContainer;
            Intrinsics.checkNotNullExpressionValue(sourceContainer, "sourceContainer");
            sourceContainer.setVisibility(View.GONE);
            View answeringContainer = binding.answeringContainer;
            Intrinsics.checkNotNullExpressionValue(answeringContainer, "answeringContainer");
            answeringContainer.setVisibility(View.GONE);
            View resultTitleContainer = binding.resultTitleContainer;
            Intrinsics.checkNotNullExpressionValue(resultTitleContainer, "resultTitleContainer");
            resultTitleContainer.setVisibility(View.VISIBLE);
            TextView result = binding.result;
            Intrinsics.checkNotNullExpressionValue(result, "result");
            result.setVisibility(View.VISIBLE);
            View line = binding.line;
            Intrinsics.checkNotNullExpressionValue(line, "line");
            line.setVisibility(View.INVISIBLE);
            FrameLayout copyButton = binding.copyButton;
            Intrinsics.checkNotNullExpressionValue(copyButton, "copyButton");
            copyButton.setVisibility(View.GONE);
            FrameLayout reportButton = binding.reportButton;
            Intrinsics.checkNotNullExpressionValue(reportButton, "reportButton");
            reportButton.setVisibility(View.GONE);
            FrameLayout refreshButton = binding.refreshButton;
            Intrinsics.checkNotNullExpressionValue(refreshButton, "refreshButton");
            refreshButton.setVisibility(View.GONE);
            SearchRecommendView recommendSearch = binding.recommendSearch;
            Intrinsics.checkNotNullExpressionValue(recommendSearch, "recommendSearch");
            recommendSearch.setVisibility(View.GONE);
            LinearLayoutCompat searchButton = binding.searchButton;
            Intrinsics.checkNotNullExpressionValue(searchButton, "searchButton");
            searchButton.setVisibility(View.GONE);
            View generateVoiceContainer = binding.generateVoiceContainer;
            Intrinsics.checkNotNullExpressionValue(generateVoiceContainer, "generateVoiceContainer");
            generateVoiceContainer.setVisibility(View.GONE);

            binding.thinkText.stopTyping();
            binding.result.stopTyping();
        }

        // Reveals only the searching container; all other views and the indicator text keep their
        // current state.
        public final void showSearching() {
            final AiSearchResultBinding binding = getBinding();
            View aiSearchingContainer = binding.aiSearchingContainer;
            Intrinsics.checkNotNullExpressionValue(aiSearchingContainer, "aiSearchingContainer");
            aiSearchingContainer.setVisibility(View.VISIBLE);
        }

        // Routes one event to the matching show method, and those methods also store the content
        // on the item. An event of an unlisted type changes nothing except hiding the retry
        // prompt. The prompt is hidden after every branch, which matches updateCurrent clearing
        // item.error.
        public final void update(@NotNull Item item, @NotNull KnowledgeQuestion question) {
            Intrinsics.checkNotNullParameter(item, "item");
            Intrinsics.checkNotNullParameter(question, "question");

            if (question instanceof QuestionBegin) {
                showSearching();
            }
            else if (question instanceof QuestionRephrase) {
                // Changes only the indicator text; visibilities stay as they were.
                showRephraseEnd();
            }
            else if (question instanceof QuestionBreakdown) {
                showBreakdownEnd();
            }
            else if (question instanceof QuestionThoughtMessage) {
                String thought = ((QuestionThoughtMessage) question).getText();
                if (thought == null) {
                    thought = "";
                }
                showThinkMessage(item, thought);
            }
            else if (question instanceof QuestionStreamMessage) {
                String text = ((QuestionStreamMessage) question).getText();
                if (text == null) {
                    text = "";
                }
                // false makes showResultMessage start the result typing; the full-message branch
                // below passes true, which stops it.
                showResultMessage(item, text, false);
            }
            else if (question instanceof QuestionSource) {
                showSources(item, ((QuestionSource) question).getResultsOrEmpty());
            }
            else if (question instanceof QuestionRecommend) {
                showRecommends(item, ((QuestionRecommend) question).getRelatedQueriesOrEmpty());
            }
            else if (question instanceof QuestionAllMessage) {
                String response = ((QuestionAllMessage) question).getMessageValue();
                if (response == null) {
                    response = "";
                }
                showResultMessage(item, response, true);
            }
            else if (question instanceof QuestionEnd) {
                refreshStatus(item);
            }
            else if (question instanceof QuestionError) {
                // A finished error stops typing and then strips the row down to the result; an
                // unfinished one keeps typing and leaves other views alone. Example: finished true
                // calls showResultMessage(item, detail, true) and then showResultOnly.
                QuestionError answerEvent = (QuestionError) question;
                String answer = answerEvent.getDetail();
                if (answer == null) {
                    answer = "";
                }
                showResultMessage(item, answer, answerEvent.getFinished());
                if (answerEvent.getFinished()) {
                    showResultOnly();
                }
            }

            final TextView errorMessage = getBinding().errorMessage;
            Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMessage");
            errorMessage.setVisibility(View.GONE);
        }

        public final void showBreakdownEnd() {
            getBinding().aiSearchingText.setText(R.string.search_breakdown_end);
        }

        // Replaces both the stored message and the shown text with the given text, switches the
        // thinking title to done, and stops the think typing. The flag only chooses between
        // stopping (true) and starting (false) the result typing. The text passes through
        // TextFormatter for display, while item.message keeps the raw text that the copy button
        // copies.
        public final void showResultMessage(Item item, String question, boolean isError) {
            final AiSearchResultBinding binding = getBinding();
            TextView thinkTitle = binding.thinkStatusText;
            String string = KoinExtensionKt.getResources2().getString(R.string.think_title_done);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            thinkTitle.setText(string);
            binding.thinkText.stopTyping();
            item.setMessage(question);
            View aiSearchingContainer = binding.aiSearchingContainer;
            Intrinsics.checkNotNullExpressionValue(aiSearchingContainer, "aiSearchingContainer");
            aiSearchingContainer.setVisibility(View.GONE);
            View answeringContainer = binding.answeringContainer;
            Intrinsics.checkNotNullExpressionValue(answeringContainer, "answeringContainer");
            answeringContainer.setVisibility(View.GONE);
            View resultTitleContainer = binding.resultTitleContainer;
            Intrinsics.checkNotNullExpressionValue(resultTitleContainer, "resultTitleContainer");
            resultTitleContainer.setVisibility(View.VISIBLE);
            TextView result = binding.result;
            Intrinsics.checkNotNullExpressionValue(result, "result");
            result.setVisibility(View.VISIBLE);
            if (isError) {
                binding.result.stopTyping();
            }
            else {
                binding.result.startTyping();
            }
            binding.result.setText(TextFormatter.format(question));
        }

        // Stores and shows the recommendations and reveals the finishing controls. The
        // recommendation view is VISIBLE (0) only for a non-empty list and GONE (8) otherwise.
        // Refresh appears only when this holder's position equals the last index: with 3 rows,
        // position 2 shows it and position 1 hides it.
        public final void showRecommends(Item item, List<String> recommends) {
            AiSearchResultBinding binding = getBinding();
            item.setRecommends(recommends);
            boolean isEmpty = recommends.isEmpty();
            binding.recommendSearch.setup(recommends);
            SearchRecommendView recommendSearch = binding.recommendSearch;
            Intrinsics.checkNotNullExpressionValue(recommendSearch, "recommendSearch");
            recommendSearch.setVisibility(!isEmpty ? 0 : 8);
            FrameLayout copyButton = binding.copyButton;
            Intrinsics.checkNotNullExpressionValue(copyButton, "copyButton");
            copyButton.setVisibility(View.VISIBLE);
            FrameLayout reportButton = binding.reportButton;
            Intrinsics.checkNotNullExpressionValue(reportButton, "reportButton");
            reportButton.setVisibility(View.VISIBLE);
            FrameLayout refreshButton = binding.refreshButton;
            Intrinsics.checkNotNullExpressionValue(refreshButton, "refreshButton");
            refreshButton.setVisibility(getBindingAdapterPosition() == CollectionsKt.getLastIndex(SearchDetailsAdapter.access$getItems$p(SearchDetailsAdapter.this)) ? 0 : 8);
            LinearLayoutCompat searchButton = binding.searchButton;
            Intrinsics.checkNotNullExpressionValue(searchButton, "searchButton");
            searchButton.setVisibility(View.VISIBLE);
        }

        public final void showRephraseEnd() {
            getBinding().aiSearchingText.setText(R.string.search_rephrase_end);
        }

        // Stores the sources, shows the source view only when the list is non-empty, and hides the
        // searching indicator. A deep-think row gets its think container revealed; any other row
        // shows either the answering placeholder or the result area, depending on the message.
        public final void showSources(Item item, List<SourceResult> sourceResult) {
            AiSearchResultBinding binding = getBinding();
            item.setSourceResult(sourceResult);
            binding.sourceContainer.setup(sourceResult);
            SearchSourceView sourceContainer = binding.sourceContainer;
            Intrinsics.checkNotNullExpressionValue(sourceContainer, "sourceContainer");
            boolean hasSources = !sourceResult.isEmpty();
            sourceContainer.setVisibility(hasSources ? 0 : 8);
            View aiSearchingContainer = binding.aiSearchingContainer;
            Intrinsics.checkNotNullExpressionValue(aiSearchingContainer, "aiSearchingContainer");
            aiSearchingContainer.setVisibility(View.GONE);
            if (item.isDeepThink()) {
                View thinkContainer = binding.thinkContainer;
                Intrinsics.checkNotNullExpressionValue(thinkContainer, "thinkContainer");
                thinkContainer.setVisibility(View.VISIBLE);
            }
            else {
                // Example: message "" gives answering VISIBLE with title and result GONE, while
                // message "Hi" gives the reverse.
                boolean messageEmpty = item.getMessage().length() == 0;
                View answeringContainer = binding.answeringContainer;
                Intrinsics.checkNotNullExpressionValue(answeringContainer, "answeringContainer");
                answeringContainer.setVisibility(messageEmpty ? 0 : 8);
                View resultTitleContainer = binding.resultTitleContainer;
                Intrinsics.checkNotNullExpressionValue(resultTitleContainer, "resultTitleContainer");
                resultTitleContainer.setVisibility(!messageEmpty ? 0 : 8);
                TextView result = binding.result;
                Intrinsics.checkNotNullExpressionValue(result, "result");
                result.setVisibility(!messageEmpty ? 0 : 8);
            }
        }

        // Sets every section's visibility from item.status, then the retry prompt from item.error.
        // A null or unrecognised status skips the switch, so views keep whatever a previous bind
        // or update left. The sections are the searching indicator, sources, thinking, answering
        // placeholder, result title and text, divider line, copy, report, refresh,
        // recommendations, search button and voice generation.
        public final void bindStatus(Item item) {
            AiSearchResultBinding binding = getBinding();
            String status = item.getStatus();
            if (status != null) {
                switch (status) {
                    // Answer finished with recommendations: the result area is shown and its
                    // typing started; copy, report and search are shown; refresh appears only on
                    // the last row; recommendations appear when non-empty; voice generation is
                    // INVISIBLE, so it keeps its space.
                    case "related-queries": {
                        View aiSearchingContainer = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer, "aiSearchingContainer");
                        aiSearchingContainer.setVisibility(View.GONE);
                        View sourceContainer = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer, "sourceContainer");
                        List<SourceResult> sources = item.getSourceResult();
                        // Reading the expression: a null or empty list gives 1, and 1 XOR 1 is 0,
                        // so GONE (8); a non-empty list gives 0, and 0 XOR 1 is 1, so VISIBLE (0).
                        sourceContainer.setVisibility((((sources == null || sources.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        View thinkContainer = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer, "thinkContainer");
                        // The think container shows only once some thought text is stored: "" has
                        // length 0 and gives GONE.
                        thinkContainer.setVisibility((item.getThought().length() > 0 ? 1 : 0) != 0 ? 0 : 8);
                        View answeringContainer = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer, "answeringContainer");
                        answeringContainer.setVisibility(View.GONE);
                        View resultTitleContainer = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer, "resultTitleContainer");
                        resultTitleContainer.setVisibility(View.VISIBLE);
                        TextView result = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result, "result");
                        result.setVisibility(View.VISIBLE);
                        View line = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line, "line");
                        line.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton, "copyButton");
                        copyButton.setVisibility(View.VISIBLE);
                        FrameLayout reportButton = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton, "reportButton");
                        reportButton.setVisibility(View.VISIBLE);
                        FrameLayout refreshButton = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton, "refreshButton");
                        refreshButton.setVisibility((getBindingAdapterPosition() == CollectionsKt.getLastIndex(SearchDetailsAdapter.access$getItems$p(SearchDetailsAdapter.this)) ? 1 : 0) != 0 ? 0 : 8);
                        SearchRecommendView recommendSearch = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch, "recommendSearch");
                        List<String> recommends = item.getRecommends();
                        recommendSearch.setVisibility((((recommends == null || recommends.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        LinearLayoutCompat searchButton = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton, "searchButton");
                        searchButton.setVisibility(View.VISIBLE);
                        View generateVoiceContainer = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer, "generateVoiceContainer");
                        generateVoiceContainer.setVisibility(View.INVISIBLE);
                        binding.result.startTyping();
                        break;
                    }
                    // Start of a run: only the searching indicator, with the begin text, is
                    // visible. Every other section is GONE except voice generation, which is
                    // INVISIBLE. Neither typing effect is touched.
                    case "begin-stream": {
                        View aiSearchingContainer2 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer2, "aiSearchingContainer");
                        aiSearchingContainer2.setVisibility(View.VISIBLE);
                        binding.aiSearchingText.setText(R.string.search_begin_stream);
                        View sourceContainer2 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer2, "sourceContainer");
                        sourceContainer2.setVisibility(View.GONE);
                        View thinkContainer2 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer2, "thinkContainer");
                        thinkContainer2.setVisibility(View.GONE);
                        View answeringContainer2 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer2, "answeringContainer");
                        answeringContainer2.setVisibility(View.GONE);
                        View resultTitleContainer2 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer2, "resultTitleContainer");
                        resultTitleContainer2.setVisibility(View.GONE);
                        TextView result2 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result2, "result");
                        result2.setVisibility(View.GONE);
                        View line2 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line2, "line");
                        line2.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton2 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton2, "copyButton");
                        copyButton2.setVisibility(View.GONE);
                        FrameLayout reportButton2 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton2, "reportButton");
                        reportButton2.setVisibility(View.GONE);
                        FrameLayout refreshButton2 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton2, "refreshButton");
                        refreshButton2.setVisibility(View.GONE);
                        SearchRecommendView recommendSearch2 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch2, "recommendSearch");
                        recommendSearch2.setVisibility(View.GONE);
                        LinearLayoutCompat searchButton2 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton2, "searchButton");
                        searchButton2.setVisibility(View.GONE);
                        View generateVoiceContainer2 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer2, "generateVoiceContainer");
                        generateVoiceContainer2.setVisibility(View.INVISIBLE);
                        break;
                    }
                    // Thinking in progress: the think container is always shown and its typing
                    // started, and sources are shown if present. The result title is hidden but
                    // the result text's visibility is left as it was, and all action controls are
                    // hidden.
                    case "thought-chunk": {
                        View aiSearchingContainer3 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer3, "aiSearchingContainer");
                        aiSearchingContainer3.setVisibility(View.GONE);
                        View sourceContainer3 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer3, "sourceContainer");
                        List<SourceResult> sources2 = item.getSourceResult();
                        sourceContainer3.setVisibility((((sources2 == null || sources2.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        View thinkContainer3 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer3, "thinkContainer");
                        thinkContainer3.setVisibility(View.VISIBLE);
                        View answeringContainer3 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer3, "answeringContainer");
                        answeringContainer3.setVisibility(View.GONE);
                        View resultTitleContainer3 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer3, "resultTitleContainer");
                        resultTitleContainer3.setVisibility(View.GONE);
                        View line3 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line3, "line");
                        line3.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton3 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton3, "copyButton");
                        copyButton3.setVisibility(View.GONE);
                        FrameLayout reportButton3 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton3, "reportButton");
                        reportButton3.setVisibility(View.GONE);
                        FrameLayout refreshButton3 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton3, "refreshButton");
                        refreshButton3.setVisibility(View.GONE);
                        SearchRecommendView recommendSearch3 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch3, "recommendSearch");
                        recommendSearch3.setVisibility(View.GONE);
                        LinearLayoutCompat searchButton3 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton3, "searchButton");
                        searchButton3.setVisibility(View.GONE);
                        View generateVoiceContainer3 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer3, "generateVoiceContainer");
                        generateVoiceContainer3.setVisibility(View.INVISIBLE);
                        binding.thinkText.startTyping();
                        break;
                    }
                    // Full answer received: result area shown, typing stopped, copy and report
                    // shown, refresh on the last row only, recommendations if any, voice
                    // generation VISIBLE. Unlike complete, the divider stays INVISIBLE and search
                    // is shown on every row.
                    case "final-response": {
                        View aiSearchingContainer11 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer11, "aiSearchingContainer");
                        aiSearchingContainer11.setVisibility(View.GONE);
                        View sourceContainer11 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer11, "sourceContainer");
                        List<SourceResult> sources7 = item.getSourceResult();
                        sourceContainer11.setVisibility((((sources7 == null || sources7.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        View thinkContainer11 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer11, "thinkContainer");
                        thinkContainer11.setVisibility((item.getThought().length() > 0 ? 1 : 0) != 0 ? 0 : 8);
                        View answeringContainer10 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer10, "answeringContainer");
                        answeringContainer10.setVisibility(View.GONE);
                        View resultTitleContainer11 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer11, "resultTitleContainer");
                        resultTitleContainer11.setVisibility(View.VISIBLE);
                        TextView result10 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result10, "result");
                        result10.setVisibility(View.VISIBLE);
                        View line11 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line11, "line");
                        line11.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton11 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton11, "copyButton");
                        copyButton11.setVisibility(View.VISIBLE);
                        FrameLayout reportButton11 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton11, "reportButton");
                        reportButton11.setVisibility(View.VISIBLE);
                        FrameLayout refreshButton11 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton11, "refreshButton");
                        refreshButton11.setVisibility((getBindingAdapterPosition() == CollectionsKt.getLastIndex(SearchDetailsAdapter.access$getItems$p(SearchDetailsAdapter.this)) ? 1 : 0) != 0 ? 0 : 8);
                        SearchRecommendView recommendSearch11 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch11, "recommendSearch");
                        List<String> recommends3 = item.getRecommends();
                        recommendSearch11.setVisibility((((recommends3 == null || recommends3.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        LinearLayoutCompat searchButton11 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton11, "searchButton");
                        searchButton11.setVisibility(View.VISIBLE);
                        View generateVoiceContainer11 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer11, "generateVoiceContainer");
                        generateVoiceContainer11.setVisibility(View.VISIBLE);
                        binding.result.stopTyping();
                        break;
                    }
                    // Same visibilities and the same typing stop as final-response.
                    case "stream-end": {
                        View aiSearchingContainer4 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer4, "aiSearchingContainer");
                        aiSearchingContainer4.setVisibility(View.GONE);
                        View sourceContainer4 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer4, "sourceContainer");
                        List<SourceResult> sources3 = item.getSourceResult();
                        sourceContainer4.setVisibility((((sources3 == null || sources3.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        View thinkContainer4 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer4, "thinkContainer");
                        thinkContainer4.setVisibility((item.getThought().length() > 0 ? 1 : 0) != 0 ? 0 : 8);
                        View answeringContainer4 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer4, "answeringContainer");
                        answeringContainer4.setVisibility(View.GONE);
                        View resultTitleContainer4 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer4, "resultTitleContainer");
                        resultTitleContainer4.setVisibility(View.VISIBLE);
                        TextView result3 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result3, "result");
                        result3.setVisibility(View.VISIBLE);
                        View line4 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line4, "line");
                        line4.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton4 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton4, "copyButton");
                        copyButton4.setVisibility(View.VISIBLE);
                        FrameLayout reportButton4 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton4, "reportButton");
                        reportButton4.setVisibility(View.VISIBLE);
                        FrameLayout refreshButton4 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton4, "refreshButton");
                        refreshButton4.setVisibility((getBindingAdapterPosition() == CollectionsKt.getLastIndex(SearchDetailsAdapter.access$getItems$p(SearchDetailsAdapter.this)) ? 1 : 0) != 0 ? 0 : 8);
                        SearchRecommendView recommendSearch4 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch4, "recommendSearch");
                        List<String> recommends2 = item.getRecommends();
                        recommendSearch4.setVisibility((((recommends2 == null || recommends2.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        LinearLayoutCompat searchButton4 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton4, "searchButton");
                        searchButton4.setVisibility(View.VISIBLE);
                        View generateVoiceContainer4 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer4, "generateVoiceContainer");
                        generateVoiceContainer4.setVisibility(View.VISIBLE);
                        binding.result.stopTyping();
                        break;
                    }
                    // Sources have arrived but no controls are offered yet. Whether the row shows
                    // the answering placeholder or the result title and text depends only on
                    // whether message has any characters; thinking and sources follow their stored
                    // content.
                    case "search-results": {
                        View aiSearchingContainer5 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer5, "aiSearchingContainer");
                        aiSearchingContainer5.setVisibility(View.GONE);
                        View sourceContainer5 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer5, "sourceContainer");
                        List<SourceResult> sources4 = item.getSourceResult();
                        sourceContainer5.setVisibility((((sources4 == null || sources4.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        View thinkContainer5 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer5, "thinkContainer");
                        thinkContainer5.setVisibility((item.getThought().length() > 0 ? 1 : 0) != 0 ? 0 : 8);
                        boolean messageEmpty = item.getMessage().length() == 0;
                        View answeringContainer11 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer11, "answeringContainer");
                        answeringContainer11.setVisibility(messageEmpty ? 0 : 8);
                        View resultTitleContainer5 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer5, "resultTitleContainer");
                        resultTitleContainer5.setVisibility(!messageEmpty ? 0 : 8);
                        TextView result4 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result4, "result");
                        result4.setVisibility(!messageEmpty ? 0 : 8);
                        View line5 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line5, "line");
                        line5.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton5 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton5, "copyButton");
                        copyButton5.setVisibility(View.GONE);
                        FrameLayout reportButton5 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton5, "reportButton");
                        reportButton5.setVisibility(View.GONE);
                        FrameLayout refreshButton5 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton5, "refreshButton");
                        refreshButton5.setVisibility(View.GONE);
                        SearchRecommendView recommendSearch5 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch5, "recommendSearch");
                        recommendSearch5.setVisibility(View.GONE);
                        LinearLayoutCompat searchButton5 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton5, "searchButton");
                        searchButton5.setVisibility(View.GONE);
                        View generateVoiceContainer5 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer5, "generateVoiceContainer");
                        generateVoiceContainer5.setVisibility(View.INVISIBLE);
                        break;
                    }
                    // Row closed by addQuestion or by a complete event. This is the only status
                    // that shows the divider line and sets voice generation GONE. Refresh, search
                    // and recommendations also require the row to be last, so older rows keep only
                    // copy and report.
                    case "complete": {
                        View aiSearchingContainer6 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer6, "aiSearchingContainer");
                        aiSearchingContainer6.setVisibility(View.GONE);
                        View sourceContainer6 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer6, "sourceContainer");
                        List<SourceResult> sources5 = item.getSourceResult();
                        sourceContainer6.setVisibility((((sources5 == null || sources5.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        View thinkContainer6 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer6, "thinkContainer");
                        thinkContainer6.setVisibility((item.getThought().length() > 0 ? 1 : 0) != 0 ? 0 : 8);
                        View answeringContainer5 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer5, "answeringContainer");
                        answeringContainer5.setVisibility(View.GONE);
                        View resultTitleContainer6 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer6, "resultTitleContainer");
                        resultTitleContainer6.setVisibility(View.VISIBLE);
                        TextView result5 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result5, "result");
                        result5.setVisibility(View.VISIBLE);
                        View line6 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line6, "line");
                        line6.setVisibility(View.VISIBLE);
                        FrameLayout copyButton6 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton6, "copyButton");
                        copyButton6.setVisibility(View.VISIBLE);
                        FrameLayout reportButton6 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton6, "reportButton");
                        reportButton6.setVisibility(View.VISIBLE);
                        FrameLayout refreshButton6 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton6, "refreshButton");
                        refreshButton6.setVisibility((getBindingAdapterPosition() == CollectionsKt.getLastIndex(SearchDetailsAdapter.access$getItems$p(SearchDetailsAdapter.this)) ? 1 : 0) != 0 ? 0 : 8);
                        SearchRecommendView recommendSearch6 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch6, "recommendSearch");
                        List<String> recommends6;
                        // Recommendations need both conditions, last row and a non-empty list:
                        // with 2 rows and 3 recommendations, position 1 shows them and position 0
                        // hides them.
                        recommendSearch6.setVisibility((getAdapterPosition() == CollectionsKt.getLastIndex(SearchDetailsAdapter.access$getItems$p(SearchDetailsAdapter.this)) && (recommends6 = item.getRecommends()) != null && !recommends6.isEmpty()) ? 0 : 8);
                        LinearLayoutCompat searchButton6 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton6, "searchButton");
                        searchButton6.setVisibility((getAdapterPosition() == CollectionsKt.getLastIndex(SearchDetailsAdapter.access$getItems$p(SearchDetailsAdapter.this)) ? 1 : 0) != 0 ? 0 : 8);
                        View generateVoiceContainer6 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer6, "generateVoiceContainer");
                        generateVoiceContainer6.setVisibility(View.GONE);
                        binding.result.stopTyping();
                        break;
                    }
                    // Only the result title and text remain; sources, thinking, every control and
                    // voice generation are GONE, and the result typing stops.
                    case "error": {
                        View aiSearchingContainer7 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer7, "aiSearchingContainer");
                        aiSearchingContainer7.setVisibility(View.GONE);
                        View sourceContainer7 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer7, "sourceContainer");
                        sourceContainer7.setVisibility(View.GONE);
                        View thinkContainer7 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer7, "thinkContainer");
                        thinkContainer7.setVisibility(View.GONE);
                        View answeringContainer6 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer6, "answeringContainer");
                        answeringContainer6.setVisibility(View.GONE);
                        View resultTitleContainer7 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer7, "resultTitleContainer");
                        resultTitleContainer7.setVisibility(View.VISIBLE);
                        TextView result6 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result6, "result");
                        result6.setVisibility(View.VISIBLE);
                        View line7 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line7, "line");
                        line7.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton7 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton7, "copyButton");
                        copyButton7.setVisibility(View.GONE);
                        FrameLayout reportButton7 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton7, "reportButton");
                        reportButton7.setVisibility(View.GONE);
                        FrameLayout refreshButton7 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton7, "refreshButton");
                        refreshButton7.setVisibility(View.GONE);
                        SearchRecommendView recommendSearch7 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch7, "recommendSearch");
                        recommendSearch7.setVisibility(View.GONE);
                        LinearLayoutCompat searchButton7 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton7, "searchButton");
                        searchButton7.setVisibility(View.GONE);
                        View generateVoiceContainer7 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer7, "generateVoiceContainer");
                        generateVoiceContainer7.setVisibility(View.GONE);
                        binding.result.stopTyping();
                        break;
                    }
                    // Answer streaming: the result area is shown with typing started, sources and
                    // thinking appear if they have content, and every action control is hidden.
                    case "text-chunk": {
                        View aiSearchingContainer8 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer8, "aiSearchingContainer");
                        aiSearchingContainer8.setVisibility(View.GONE);
                        View sourceContainer8 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer8, "sourceContainer");
                        List<SourceResult> sources6 = item.getSourceResult();
                        sourceContainer8.setVisibility((((sources6 == null || sources6.isEmpty()) ? 1 : 0) ^ 1) != 0 ? 0 : 8);
                        View thinkContainer8 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer8, "thinkContainer");
                        thinkContainer8.setVisibility((item.getThought().length() > 0 ? 1 : 0) != 0 ? 0 : 8);
                        View answeringContainer7 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer7, "answeringContainer");
                        answeringContainer7.setVisibility(View.GONE);
                        View resultTitleContainer8 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer8, "resultTitleContainer");
                        resultTitleContainer8.setVisibility(View.VISIBLE);
                        TextView result7 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result7, "result");
                        result7.setVisibility(View.VISIBLE);
                        View line8 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line8, "line");
                        line8.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton8 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton8, "copyButton");
                        copyButton8.setVisibility(View.GONE);
                        FrameLayout reportButton8 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton8, "reportButton");
                        reportButton8.setVisibility(View.GONE);
                        FrameLayout refreshButton8 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton8, "refreshButton");
                        refreshButton8.setVisibility(View.GONE);
                        SearchRecommendView recommendSearch8 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch8, "recommendSearch");
                        recommendSearch8.setVisibility(View.GONE);
                        LinearLayoutCompat searchButton8 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton8, "searchButton");
                        searchButton8.setVisibility(View.GONE);
                        View generateVoiceContainer8 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer8, "generateVoiceContainer");
                        generateVoiceContainer8.setVisibility(View.INVISIBLE);
                        binding.result.startTyping();
                        break;
                    }
                    // Same layout as begin-stream, but with the breakdown text in the searching
                    // indicator.
                    case "breakdown-end": {
                        View aiSearchingContainer9 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer9, "aiSearchingContainer");
                        aiSearchingContainer9.setVisibility(View.VISIBLE);
                        View sourceContainer9 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer9, "sourceContainer");
                        sourceContainer9.setVisibility(View.GONE);
                        View thinkContainer9 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer9, "thinkContainer");
                        thinkContainer9.setVisibility(View.GONE);
                        View answeringContainer8 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer8, "answeringContainer");
                        answeringContainer8.setVisibility(View.GONE);
                        View resultTitleContainer9 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer9, "resultTitleContainer");
                        resultTitleContainer9.setVisibility(View.GONE);
                        TextView result8 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result8, "result");
                        result8.setVisibility(View.GONE);
                        View line9 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line9, "line");
                        line9.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton9 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton9, "copyButton");
                        copyButton9.setVisibility(View.GONE);
                        FrameLayout reportButton9 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton9, "reportButton");
                        reportButton9.setVisibility(View.GONE);
                        FrameLayout refreshButton9 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton9, "refreshButton");
                        refreshButton9.setVisibility(View.GONE);
                        SearchRecommendView recommendSearch9 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch9, "recommendSearch");
                        recommendSearch9.setVisibility(View.GONE);
                        LinearLayoutCompat searchButton9 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton9, "searchButton");
                        searchButton9.setVisibility(View.GONE);
                        View generateVoiceContainer9 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer9, "generateVoiceContainer");
                        generateVoiceContainer9.setVisibility(View.INVISIBLE);
                        binding.aiSearchingText.setText(R.string.search_breakdown_end);
                        break;
                    }
                    // Same layout as begin-stream, but with the rephrase text in the searching
                    // indicator.
                    case "rephrase-end": {
                        View aiSearchingContainer10 = binding.aiSearchingContainer;
                        Intrinsics.checkNotNullExpressionValue(aiSearchingContainer10, "aiSearchingContainer");
                        aiSearchingContainer10.setVisibility(View.VISIBLE);
                        View sourceContainer10 = binding.sourceContainer;
                        Intrinsics.checkNotNullExpressionValue(sourceContainer10, "sourceContainer");
                        sourceContainer10.setVisibility(View.GONE);
                        View thinkContainer10 = binding.thinkContainer;
                        Intrinsics.checkNotNullExpressionValue(thinkContainer10, "thinkContainer");
                        thinkContainer10.setVisibility(View.GONE);
                        View answeringContainer9 = binding.answeringContainer;
                        Intrinsics.checkNotNullExpressionValue(answeringContainer9, "answeringContainer");
                        answeringContainer9.setVisibility(View.GONE);
                        View resultTitleContainer10 = binding.resultTitleContainer;
                        Intrinsics.checkNotNullExpressionValue(resultTitleContainer10, "resultTitleContainer");
                        resultTitleContainer10.setVisibility(View.GONE);
                        TextView result9 = binding.result;
                        Intrinsics.checkNotNullExpressionValue(result9, "result");
                        result9.setVisibility(View.GONE);
                        View line10 = binding.line;
                        Intrinsics.checkNotNullExpressionValue(line10, "line");
                        line10.setVisibility(View.INVISIBLE);
                        FrameLayout copyButton10 = binding.copyButton;
                        Intrinsics.checkNotNullExpressionValue(copyButton10, "copyButton");
                        copyButton10.setVisibility(View.GONE);
                        FrameLayout reportButton10 = binding.reportButton;
                        Intrinsics.checkNotNullExpressionValue(reportButton10, "reportButton");
                        reportButton10.setVisibility(View.GONE);
                        FrameLayout refreshButton10 = binding.refreshButton;
                        Intrinsics.checkNotNullExpressionValue(refreshButton10, "refreshButton");
                        refreshButton10.setVisibility(View.GONE);
                        SearchRecommendView recommendSearch10 = binding.recommendSearch;
                        Intrinsics.checkNotNullExpressionValue(recommendSearch10, "recommendSearch");
                        recommendSearch10.setVisibility(View.GONE);
                        LinearLayoutCompat searchButton10 = binding.searchButton;
                        Intrinsics.checkNotNullExpressionValue(searchButton10, "searchButton");
                        searchButton10.setVisibility(View.GONE);
                        View generateVoiceContainer10 = binding.generateVoiceContainer;
                        Intrinsics.checkNotNullExpressionValue(generateVoiceContainer10, "generateVoiceContainer");
                        generateVoiceContainer10.setVisibility(View.INVISIBLE);
                        binding.aiSearchingText.setText(R.string.search_rephrase_end);
                        break;
                    }
                    default:
                        break;
                }
            }
            // Runs after the switch so it can override it: a text-chunk row with error true first
            // starts the result typing, then stops it here, and the retry prompt is shown.
            final TextView errorMessage = binding.errorMessage;
            Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMessage");
            errorMessage.setVisibility(item.getError() ? 0 : 8);
            if (item.getError()) {
                binding.result.stopTyping();
            }
        }

        // The event text replaces the stored thought rather than being appended, so the view shows
        // exactly the latest event's text. The think title switches to the thinking label, and the
        // think container is shown with typing started; the expanded state is not changed.
        public final void showThinkMessage(Item item, String question) {
            AiSearchResultBinding binding = getBinding();

            TextView thinkTitle = binding.thinkStatusText;
            String string = KoinExtensionKt.getResources2().getString(R.string.think_title_thinking);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            thinkTitle.setText(string);
            item.setThought(question);
            View aiSearchingContainer = binding.aiSearchingContainer;
            Intrinsics.checkNotNullExpressionValue(aiSearchingContainer, "aiSearchingContainer");
            aiSearchingContainer.setVisibility(View.GONE);
            View thinkContainer = binding.thinkContainer;
            Intrinsics.checkNotNullExpressionValue(thinkContainer, "thinkContainer");
            thinkContainer.setVisibility(View.VISIBLE);
            binding.thinkText.startTyping();
            binding.thinkText.setText(TextFormatter.format(question));
        }

        // Full redraw for a holder that may have shown another row before: texts, backgrounds,
        // click actions and expansion all come from the item. bindStatus runs last, so its
        // visibilities override anything set earlier here, such as the result and think sections.
        public final void bind(@NotNull final Item item) {
            Intrinsics.checkNotNullParameter(item, "item");

            final AiSearchResultBinding binding = getBinding();

            // Texts come from the stored item fields, so a rebind shows whatever the streaming
            // path last stored.
            binding.title.setText(item.getQuery());
            binding.thinkText.setText(TextFormatter.format(item.getThought()));
            binding.result.setText(TextFormatter.format(item.getMessage()));

            foregroundDrawable.reset();

            AppCompatImageView iconAnswer = binding.iconAnswer;
            Intrinsics.checkNotNullExpressionValue(iconAnswer, "iconAnswer");
            ImageLoader.load(iconAnswer, R.drawable.ic_answer);

            // Backgrounds are rebuilt on every bind: the think card uses a 12 dp corner radius and
            // the copy, report and refresh buttons 32 dp, all filled with the card background
            // color.
            ShadowShapeBuilder thinkShape = new ShadowShapeBuilder();
            thinkShape.setCornerRadius(DimensionKt.dpToPx(12.0f));
            int thinkColor = ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.card_background);
            thinkShape.setFillColor(thinkColor);
            ShadowShapeDrawable thinkBackground = new ShadowShapeDrawable(thinkShape);
            binding.thinkContainer.setBackground(thinkBackground);

            ShadowShapeBuilder copyShape = new ShadowShapeBuilder();
            copyShape.setCornerRadius(DimensionKt.dpToPx(32.0f));
            int copyColor = ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.card_background);
            copyShape.setFillColor(copyColor);
            ShadowShapeDrawable copyBackground = new ShadowShapeDrawable(copyShape);
            binding.copyButton.setBackground(copyBackground);

            ShadowShapeBuilder reportShape = new ShadowShapeBuilder();
            reportShape.setCornerRadius(DimensionKt.dpToPx(32.0f));
            int reportColor = ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.card_background);
            reportShape.setFillColor(reportColor);
            ShadowShapeDrawable reportBackground = new ShadowShapeDrawable(reportShape);
            binding.reportButton.setBackground(reportBackground);

            ShadowShapeBuilder refreshShape = new ShadowShapeBuilder();
            refreshShape.setCornerRadius(DimensionKt.dpToPx(32.0f));
            int refreshColor = ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.card_background);
            refreshShape.setFillColor(refreshColor);
            ShadowShapeDrawable refreshBackground = new ShadowShapeDrawable(refreshShape);
            binding.refreshButton.setBackground(refreshBackground);

            TextView thinkTitle = binding.thinkStatusText;
            // The title reads done once any message text exists and thinking otherwise; during
            // streaming, showThinkMessage and showResultMessage switch it.
            String string = KoinExtensionKt.getResources2().getString(item.getMessage().length() > 0 ? R.string.think_title_done : R.string.think_title_thinking);
            Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
            thinkTitle.setText(string);

            LinearLayoutCompat searchButton = binding.searchButton;
            Intrinsics.checkNotNullExpressionValue(searchButton, "searchButton");

            // Handlers are installed again on each bind. Those that need the item capture this
            // bind's item, so a reused holder reports the row it now shows.
            ViewExtensionsKt.setClickAction(searchButton, view -> onSearchClick(SearchDetailsAdapter.this, view));
            AppCompatTextView generateButton = binding.generateButton;
            Intrinsics.checkNotNullExpressionValue(generateButton, "generateButton");
            ViewExtensionsKt.setClickAction(generateButton, view -> onGenerateClick(SearchDetailsAdapter.this, view));

            SearchSourceView sourceContainer = binding.sourceContainer;
            Intrinsics.checkNotNullExpressionValue(sourceContainer, "sourceContainer");
            ViewExtensionsKt.setClickAction(sourceContainer, view -> onSourceClick(SearchDetailsAdapter.this, item, view));

            // The expand state is applied from the item before the listener is attached, so a
            // reused holder does not keep the previous row's expansion.
            binding.expandButton.setSelected(item.isDeepThinkExpand());
            binding.leftLine.setVisibility(item.isDeepThinkExpand() ? 0 : 8);
            binding.thinkText.setVisibility(item.isDeepThinkExpand() ? 0 : 8);
            AppCompatImageView expandButton = binding.expandButton;
            Intrinsics.checkNotNullExpressionValue(expandButton, "expandButton");
            // Expansion toggles the button selection and the view visibility, and the new state is
            // written back to item.isDeepThinkExpand so a rebind restores it.
            ViewExtensionsKt.setClickAction(expandButton, view -> {
                Unit result = onExpandClick(binding, view);
                item.setDeepThinkExpand(binding.expandButton.isSelected());
                return result;
            });

            FrameLayout copyButton = binding.copyButton;
            Intrinsics.checkNotNullExpressionValue(copyButton, "copyButton");
            // Copies item.message, the raw text before TextFormatter formatting.
            ViewExtensionsKt.setClickAction(copyButton, view -> onCopyClick(item, view));

            FrameLayout reportButton = binding.reportButton;
            Intrinsics.checkNotNullExpressionValue(reportButton, "reportButton");
            ViewExtensionsKt.setClickAction(reportButton, view -> onReportClick(SearchDetailsAdapter.this, view));

            FrameLayout refreshButton = binding.refreshButton;
            Intrinsics.checkNotNullExpressionValue(refreshButton, "refreshButton");
            ViewExtensionsKt.setClickAction(refreshButton, view -> onRefreshClick(SearchDetailsAdapter.this, item, view));
            // The recommendation view reports the clicked text, which is passed on unchanged.
            binding.recommendSearch.setOnClick(query -> onRecommendClick(SearchDetailsAdapter.this, query));
            AppCompatTextView errorMessage = binding.errorMessage;
            Intrinsics.checkNotNullExpressionValue(errorMessage, "errorMessage");
            // Tapping the retry prompt asks the host to retry this row's query.
            ViewExtensionsKt.setClickAction(errorMessage, view -> onErrorMessageClick(SearchDetailsAdapter.this, item, view));

            // Null lists become empty ones, so a reused holder is always set up with this row's
            // lists even when none were stored.
            SearchSourceView searchSourceView = binding.sourceContainer;
            List<SourceResult> sources = item.getSourceResult();
            if (sources == null) {
                sources = CollectionsKt.emptyList();
            }
            searchSourceView.setup(CollectionsKt.toList(sources));

            SearchRecommendView searchRecommendView = binding.recommendSearch;
            List<String> recommends = item.getRecommends();
            if (recommends == null) {
                recommends = CollectionsKt.emptyList();
            }
            searchRecommendView.setup(recommends);
            bindStatus(item);
        }

        // Click handlers take the adapter and, where needed, the item captured at bind time,
        // forward to the callback, and return Unit as setClickAction expects.
        public static final Unit onSearchClick(SearchDetailsAdapter this$0, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(it, "it");
            SearchDetailsAdapter.access$getCallback$p(this$0).onSearch();
            return Unit.INSTANCE;
        }

        public static final Unit onGenerateClick(SearchDetailsAdapter this$0, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(it, "it");
            SearchDetailsAdapter.access$getCallback$p(this$0).onGenerate();
            return Unit.INSTANCE;
        }

        // Sends the row's stored sources, with null replaced by an empty list.
        public static final Unit onSourceClick(SearchDetailsAdapter this$0, Item $item, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($item, "$item");
            Intrinsics.checkNotNullParameter(it, "it");
            Callback callback = SearchDetailsAdapter.access$getCallback$p(this$0);
            List<SourceResult> list = $item.getSourceResult();
            if (list == null) {
                list = CollectionsKt.emptyList();
            }
            callback.onSourcesClick(CollectionsKt.toList(list));
            return Unit.INSTANCE;
        }

        // Flips the button's selected state, then makes the left line and the think text follow
        // it: selected shows both, unselected hides both. The caller in bind writes the new state
        // back onto the item.
        public static final Unit onExpandClick(AiSearchResultBinding this_with, View it) {
            Intrinsics.checkNotNullParameter(this_with, "$this_with");
            Intrinsics.checkNotNullParameter(it, "it");
            View expandButton = this_with.expandButton;
            expandButton.setSelected(!expandButton.isSelected());
            if (this_with.expandButton.isSelected()) {
                View leftLine = this_with.leftLine;
                Intrinsics.checkNotNullExpressionValue(leftLine, "leftLine");
                leftLine.setVisibility(View.VISIBLE);
                View thinkText = this_with.thinkText;
                Intrinsics.checkNotNullExpressionValue(thinkText, "thinkText");
                thinkText.setVisibility(View.VISIBLE);
            } else {
                View leftLine2 = this_with.leftLine;
                Intrinsics.checkNotNullExpressionValue(leftLine2, "leftLine");
                leftLine2.setVisibility(View.GONE);
                View thinkText2 = this_with.thinkText;
                Intrinsics.checkNotNullExpressionValue(thinkText2, "thinkText");
                thinkText2.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        }

        // Copies under the clipboard label "search_details" and confirms with a toast; an empty
        // message is copied as it is.
        public static final Unit onCopyClick(Item $item, View it) {
            Intrinsics.checkNotNullParameter($item, "$item");
            Intrinsics.checkNotNullParameter(it, "it");
            ClipboardUtils.copyText("search_details", $item.getMessage());
            ToastUtils.showToast(R.string.copy_success);
            return Unit.INSTANCE;
        }

        // Forwards the tap to the host's report action; nothing from the row is passed.
        public static final Unit onReportClick(SearchDetailsAdapter this$0, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(it, "it");
            SearchDetailsAdapter.access$getCallback$p(this$0).onReport();
            return Unit.INSTANCE;
        }

        // Sends the query captured at bind time, so it is the query of the row whose refresh
        // button was tapped.
        public static final Unit onRefreshClick(SearchDetailsAdapter this$0, Item $item, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($item, "$item");
            Intrinsics.checkNotNullParameter(it, "it");
            SearchDetailsAdapter.access$getCallback$p(this$0).onRefresh($item.getQuery());
            return Unit.INSTANCE;
        }

        // it is the recommendation text supplied by SearchRecommendView.
        public static final Unit onRecommendClick(SearchDetailsAdapter this$0, String it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(it, "it");
            SearchDetailsAdapter.access$getCallback$p(this$0).onRecommendClick(it);
            return Unit.INSTANCE;
        }

        // Sends the failed row's query; the row's status and error flag are left for the host to
        // change.
        public static final Unit onErrorMessageClick(SearchDetailsAdapter this$0, Item $item, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter($item, "$item");
            Intrinsics.checkNotNullParameter(it, "it");
            SearchDetailsAdapter.access$getCallback$p(this$0).onRetry($item.getQuery());
            return Unit.INSTANCE;
        }
    }
}
