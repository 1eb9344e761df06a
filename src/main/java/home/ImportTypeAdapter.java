/*
 * Builds the home screen's import entries and shows them in a RecyclerView as grid cells or list
 * rows. The constructor fixes the entries, and it is the only place the premium and cloud flags
 * are read. Each entry is an ImportParam with an icon, short and full title resources, an optional
 * tips supplier and a click action. On bind, the adapter runs the tips supplier and passes
 * everything to Holder.bind. That fills the cell, sends cell taps to the entry's Callback method
 * and sends tips taps to Callback.onTipClick. Tips text comes from upload-size routes, loaded
 * lazily and chosen by mode.
 */
package home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.talvaro.podcast.R;

import app.config2.PageRoutes;

import app.koin.KoinExtensionKt;

import com.talvaro.podcast.databinding.ItemHomeImportGridBinding;
import com.talvaro.podcast.databinding.ItemHomeImportListBinding;

import app.model.UploadSize;

import com.talvaro.viewbinding.ViewBindingDelegate;

import app.ui.widget.ViewExtensionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nImportTypeAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ImportTypeAdapter.kt\ncom/talvaro/podcast/ui/home/ImportTypeAdapter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 3 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 4 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n*L\n1#1,222:1\n1#2:223\n1#2:243\n295#3,2:224\n1863#3,2:227\n1611#3,9:229\n1863#3:238\n1864#3:244\n1620#3:245\n774#3:246\n865#3,2:247\n23#4:226\n23#4:239\n23#4:240\n23#4:241\n23#4:242\n*S KotlinDebug\n*F\n+ 1 ImportTypeAdapter.kt\ncom/talvaro/podcast/ui/home/ImportTypeAdapter\n*L\n97#1:243\n72#1:224,2\n90#1:227,2\n97#1:229,9\n97#1:238\n97#1:244\n97#1:245\n130#1:246\n130#1:247,2\n74#1:226\n100#1:239\n107#1:240\n116#1:241\n122#1:242\n*E\n"})
public final class ImportTypeAdapter extends RecyclerView.Adapter<ImportTypeAdapter.Holder> {

    // Chooses the upload-size routes behind the tips text: 0 takes the grid routes and any other
    // value the list routes. It is independent of style, so a list-style adapter can still read
    // grid routes.
    private final int mode;

    // Fixes layout, title text and view type for every row. It cannot change after construction,
    // so all holders this adapter creates are of one kind.
    @NotNull
    private final Style style;

    @NotNull
    private final Callback callback;

    // Holds the upload-size list, loaded by loadUploadSizes the first time a tips supplier runs
    // rather than at construction.
    @NotNull
    private final Lazy uploadSizes$delegate;

    // Entries in display order: 8 or 9 items, depending on the premium and cloud flags seen in the
    // constructor.
    @NotNull
    private final List<ImportParam> params;

    // Receives every user action from the adapter. Each onXxxImportClick is reached through one
    // entry's click lambda built in the constructor, so a new entry needs both a method here and a
    // lambda there.
    public interface Callback {
        void onPremiumImportClick();

        void onFileImportClick();

        void onCloudImportClick();

        /**
         * Called when a tips view is tapped, with that view and the entry's tips text, which may
         * be null or empty.
         */
        void onTipClick(@NotNull View view, @Nullable String tips);

        void onQqImportClick();

        void onWechatImportClick();

        void onBasicImportClick();

        void onPdfImportClick();

        void onMoreImportClick();

        void onDocumentImportClick();

        void onLinkImportClick();
    }

    // Grid cell holder. Its views come from ItemHomeImportGridBinding through GridBindingProvider
    // and are kept in fields by the constructor.
    public final class GridHolder extends Holder {
        static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(GridHolder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/ItemHomeImportGridBinding;", 0))};

        /**
         * Nothing in the class assigns this field, so it stays null and bind skips tips visibility
         * and tips clicks for grid cells.
         */
        @Nullable
        private View tipsView;

        /**
         * Field initializers run after super(view) has set itemView and before the constructor
         * body, so the body's getBinding calls find both the delegate and the view ready.
         */
        @NotNull
        private final ViewBindingDelegate binding$delegate = new ViewBindingDelegate<>(new GridBindingProvider(this));

        @NotNull
        private final ImageView iconView;

        @NotNull
        private final TextView titleView;

        @NotNull
        private final View backgroundView;

        /**
         * Keeps the icon, title and background views in fields, so the getters return them
         * directly instead of going through the delegate on each bind.
         */
        public GridHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            AppCompatImageView icon = getBinding().icon;
            Intrinsics.checkNotNullExpressionValue(icon, "icon");
            this.iconView = icon;
            AppCompatTextView title = getBinding().title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.titleView = title;
            View background = getBinding().background;
            Intrinsics.checkNotNullExpressionValue(background, "background");
            this.backgroundView = background;
        }

        /**
         * Click actions are attached to this view, so in the grid the background view, not the
         * whole item, takes the entry's click.
         */
        @Override
        @NotNull
        public View getContainerView() {
            return this.backgroundView;
        }

        @Override
        @NotNull
        public ImageView getIconView() {
            return this.iconView;
        }

        @Override
        @Nullable
        public View getTipsView() {
            return this.tipsView;
        }

        @Override
        @NotNull
        public TextView getTitleView() {
            return this.titleView;
        }

        /**
         * Reads through the delegate with the descriptor from $$delegatedProperties and casts to
         * the grid binding type. The cast holds because GridBindingProvider returns only that
         * type.
         */
        public final ItemHomeImportGridBinding getBinding() {
            ViewBinding value = this.binding$delegate.getValue(this, $$delegatedProperties[0]);
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (ItemHomeImportGridBinding) value;
        }
    }

    // List row holder. Unlike the grid cell it has a tips icon, so bind can show or hide tips and
    // attach the tip click here.
    public final class ListHolder extends Holder {
        static final KProperty[] $$delegatedProperties = {Reflection.property1(new PropertyReference1Impl(ListHolder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/ItemHomeImportListBinding;", 0))};

        @NotNull
        private final ViewBindingDelegate binding$delegate = new ViewBindingDelegate<>(new ListBindingProvider(this));

        @NotNull
        private final ImageView iconView;

        @NotNull
        private final TextView titleView;

        @NotNull
        private final View rootView;

        @NotNull
        private final View tipsIconView;

        public ListHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            AppCompatImageView icon = getBinding().icon;
            Intrinsics.checkNotNullExpressionValue(icon, "icon");
            this.iconView = icon;
            AppCompatTextView title = getBinding().title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            this.titleView = title;
            // The root ConstraintLayout is the container, so a tap anywhere on the row runs the
            // entry's click.
            ConstraintLayout constraintLayout = getBinding().getRoot();
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
            this.rootView = constraintLayout;
            AppCompatImageView tipsIcon = getBinding().tipsIcon;
            Intrinsics.checkNotNullExpressionValue(tipsIcon, "tipsIcon");
            this.tipsIconView = tipsIcon;
        }

        @Override
        @NotNull
        public View getContainerView() {
            return this.rootView;
        }

        @Override
        @NotNull
        public ImageView getIconView() {
            return this.iconView;
        }

        @Override
        @NotNull
        public View getTipsView() {
            return this.tipsIconView;
        }

        @Override
        @NotNull
        public TextView getTitleView() {
            return this.titleView;
        }

        /**
         * Same pattern as the grid holder's getBinding, backed by ListBindingProvider.
         */
        public final ItemHomeImportListBinding getBinding() {
            ViewBinding value = this.binding$delegate.getValue(this, $$delegatedProperties[0]);
            Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
            return (ItemHomeImportListBinding) value;
        }
    }

    // Two singleton styles. The adapter branches on their type with instanceof in
    // onCreateViewHolder and bind.
    public interface Style {

        final class Grid implements Style {

            @NotNull
            public static final Grid INSTANCE = new Grid();

            /**
             * Equality is by type, so any Grid equals INSTANCE.
             */
            public boolean equals(@Nullable Object other) {
                return this == other || ((other instanceof Grid) && ((Grid) other) != null);
            }

            public int hashCode() {
                return -822577514;
            }

            @NotNull
            public String toString() {
                return "Gird";
            }
        }

        final class ListStyle implements Style {

            @NotNull
            public static final ListStyle INSTANCE = new ListStyle();

            public boolean equals(@Nullable Object other) {
                return this == other || ((other instanceof ListStyle) && ((ListStyle) other) != null);
            }

            public int hashCode() {
                return -822428512;
            }

            @NotNull
            public String toString() {
                return "List";
            }
        }
    }

    // Needs a non-null style and callback. Builds the lazy upload sizes and the full entry list
    // once, so later changes to the premium or cloud flags do not show until a new adapter is
    // made.
    public ImportTypeAdapter(int mode, @NotNull Style style, @NotNull Callback callback) {
        Intrinsics.checkNotNullParameter(style, "style");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.mode = mode;
        this.style = style;
        this.callback = callback;
        // The lambda captures this, so the routes follow the mode assigned just above.
        this.uploadSizes$delegate = LazyKt.lazy(() -> loadUploadSizes(this));
        // Fixed slots keep the display order. Slots 7 to 9 may hold null and are dropped below.
        ImportParam[] importParamArr = new ImportParam[10];
        // Mask 12 sets bits 4 and 8, so the synthetic constructor replaces the 0 full title with
        // the short title and uses no tips. Here fullStringResId becomes R.string.e1.
        importParamArr[0] = new ImportParam(R.drawable.a1, R.string.e1, 0, null, () -> clickFileImport(this), 12, null);
        // Mask 8 drops only the tips and keeps the full title given here.
        importParamArr[1] = new ImportParam(R.drawable.U0, R.string.Q0, R.string.Q0, null, () -> clickQqImport(this), 8, null);
        // Uses the plain constructor because it has both a full title and a tips supplier, which
        // pdfTips evaluates at bind time.
        importParamArr[2] = new ImportParam(R.drawable.Y0, R.string.S0, R.string.S0, () -> pdfTips(this), () -> clickPdfImport(this));
        importParamArr[3] = new ImportParam(R.drawable.T0, R.string.P0, R.string.P0, null, () -> clickWechatImport(this), 8, null);
        importParamArr[4] = new ImportParam(R.drawable.c1, R.string.U0, R.string.U0, null, () -> clickLinkImport(this), 8, null);
        // The only entry whose full title differs from its short title. Its tips list each
        // document type's size limit.
        importParamArr[5] = new ImportParam(R.drawable.Q0, R.string.H0, R.string.J0, () -> documentTips(this), () -> clickDocumentImport(this));
        importParamArr[6] = new ImportParam(R.drawable.O0, R.string.i1, 0, null, () -> clickMoreImport(this), 12, null);
        PageRoutes pageRoutes = PageRoutes.INSTANCE;
        // Exactly one of the basic and premium entries is present, chosen by isPremium.
        importParamArr[7] = !pageRoutes.isPremium() ? new ImportParam(R.drawable.X0, R.string.R0, 0, null, () -> clickBasicImport(this), 12, null) : null;
        importParamArr[8] = pageRoutes.isPremium() ? new ImportParam(R.drawable.S0, R.string.j1, 0, null, () -> clickPremiumImport(this), 12, null) : null;
        // Cloud appears only for premium users with cloud enabled, so the list has 9 entries then
        // and 8 otherwise.
        importParamArr[9] = (pageRoutes.isPremium() && pageRoutes.isCloudEnabled()) ? new ImportParam(R.drawable.e1, R.string.r1, 0, null, () -> clickCloudImport(this), 12, null) : null;
        // Drops the null slots and keeps the order of the rest.
        this.params = CollectionsKt.listOfNotNull(importParamArr);
    }

    // Each click lambda forwards to one Callback method and returns Unit so it fits
    // Function0<Unit>. The same pattern repeats for the other click handlers below.
    private static final Unit clickBasicImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onBasicImportClick();
        return Unit.INSTANCE;
    }

    private static final Unit clickPremiumImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onPremiumImportClick();
        return Unit.INSTANCE;
    }

    private static final Unit clickCloudImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onCloudImportClick();
        return Unit.INSTANCE;
    }

    // Tips for the PDF entry: the size limit of the first "pdf" upload type, or null if there is none
    private static final String pdfTips(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Stops at the first pdf entry, so later pdf entries are ignored.
        UploadSize pdfUploadSize = null;
        for (UploadSize uploadSize : this$0.getUploadSizes()) {
            if (Intrinsics.areEqual(uploadSize.getSuffixValue(), "pdf")) {
                pdfUploadSize = uploadSize;
                break;
            }
        }
        // Null hides the tips view in list rows, because bind treats null like empty.
        if (pdfUploadSize == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        String string = KoinExtensionKt.getResources2().getString(R.string.K0);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        sb.append(string);
        // Appends the size through the format resource M0. For example, a 20,971,520-byte limit is
        // passed in as "20MB".
        sb.append(KoinExtensionKt.getResources2().getString(R.string.M0, this$0.formatMb(pdfUploadSize.getMaxSizeBytes())));
        return sb.toString();
    }

    private static final Unit clickPdfImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onPdfImportClick();
        return Unit.INSTANCE;
    }

    private static final Unit clickWechatImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onWechatImportClick();
        return Unit.INSTANCE;
    }

    private static final Unit clickLinkImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onLinkImportClick();
        return Unit.INSTANCE;
    }

    // mode 0 selects grid routes; any other value selects list routes.
    private static final List loadUploadSizes(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        return this$0.mode == 0 ? PageRoutes.INSTANCE.getGridRoutes() : PageRoutes.INSTANCE.getListRoutes();
    }

    private static final Unit clickFileImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onFileImportClick();
        return Unit.INSTANCE;
    }

    // Tips for the document entry: one line per supported document type with its size limit
    private static final String documentTips(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Long.MAX_VALUE starts a running minimum, so when both ppt and pptx are present the
        // smaller limit wins. For example, ppt 30MB and pptx 50MB give 30MB.
        long pptMaxSize = Long.MAX_VALUE;
        long docMaxSize = Long.MAX_VALUE;
        for (UploadSize uploadSize : this$0.getUploadSizes()) {
            if (Intrinsics.areEqual(uploadSize.getSuffixValue(), "ppt") || Intrinsics.areEqual(uploadSize.getSuffixValue(), "pptx")) {
                pptMaxSize = RangesKt.coerceAtMost(pptMaxSize, uploadSize.getMaxSizeBytes());
            } else if (Intrinsics.areEqual(uploadSize.getSuffixValue(), "doc") || Intrinsics.areEqual(uploadSize.getSuffixValue(), "docx")) {
                docMaxSize = RangesKt.coerceAtMost(docMaxSize, uploadSize.getMaxSizeBytes());
            }
        }
        // Lines follow the type order of the mode's own routes, the same routes the doc and ppt
        // limits above come from.
        Iterable<UploadSize> iterable = this$0.getUploadSizes();
        ArrayList<String> arrayList = new ArrayList<>();
        for (UploadSize uploadSize2 : iterable) {
            // An entry with a null suffix produces no line.
            String type = uploadSize2.getSuffixValue();
            String string = null;
            if (type != null) {
                switch (type) {
                    // Only a doc entry adds the document line, and it shows the smaller of the doc
                    // and docx limits. A docx entry alone adds no line.
                    case "doc": {
                        StringBuilder sb2 = new StringBuilder();
                        String string2 = KoinExtensionKt.getResources2().getString(R.string.O0);
                        Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                        sb2.append(string2);
                        sb2.append(KoinExtensionKt.getResources2().getString(R.string.M0, this$0.formatMb(docMaxSize)));
                        sb2.append(";");
                        string = sb2.toString();
                        break;
                    }
                    // When ppt is unsupported this yields an empty string. The empty-string filter
                    // below removes it, not the null check.
                    case "ppt": {
                        if (PageRoutes.INSTANCE.isPptSupported()) {
                            StringBuilder sb3 = new StringBuilder();
                            String string4 = KoinExtensionKt.getResources2().getString(R.string.L0);
                            Intrinsics.checkNotNullExpressionValue(string4, "getString(...)");
                            sb3.append(string4);
                            sb3.append(KoinExtensionKt.getResources2().getString(R.string.M0, this$0.formatMb(pptMaxSize)));
                            sb3.append(";");
                            string = sb3.toString();
                        } else {
                            string = "";
                        }
                        break;
                    }
                    case "txt": {
                        StringBuilder sb4 = new StringBuilder();
                        String string6 = KoinExtensionKt.getResources2().getString(R.string.N0);
                        Intrinsics.checkNotNullExpressionValue(string6, "getString(...)");
                        sb4.append(string6);
                        // Plain-text limits are shown in KB, not MB. For example, 512,000 bytes
                        // gives "500KB".
                        sb4.append(KoinExtensionKt.getResources2().getString(R.string.M0, this$0.formatKb(uploadSize2.getMaxSizeBytes())));
                        sb4.append(";");
                        string = sb4.toString();
                        break;
                    }
                    case "epub": {
                        StringBuilder sb5 = new StringBuilder();
                        String string8 = KoinExtensionKt.getResources2().getString(R.string.I0);
                        Intrinsics.checkNotNullExpressionValue(string8, "getString(...)");
                        sb5.append(string8);
                        sb5.append(KoinExtensionKt.getResources2().getString(R.string.M0, this$0.formatMb(uploadSize2.getMaxSizeBytes())));
                        sb5.append(";");
                        string = sb5.toString();
                        break;
                    }
                    // pptx, docx, pdf and every other suffix stay null and add no line.
                    default:
                        break;
                }
            }
            // Null means no line for this entry. Empty strings pass here and are removed in the
            // next loop.
            if (string != null) {
                arrayList.add(string);
            }
        }
        // Keeps only non-empty lines.
        ArrayList<String> arrayList2 = new ArrayList<>();
        for (String str : arrayList) {
            if (str.length() > 0) {
                arrayList2.add(str);
            }
        }
        // Joins with newlines, with no prefix or postfix; the -1 limit disables truncation. For
        // example, routes doc 10MB, docx 20MB and txt 512,000 bytes give two lines, one ending
        // "10MB;" and one ending "500KB;". With no lines the result is empty, which hides the tips
        // view.
        return CollectionsKt.joinToString(arrayList2, "\n", "", "", -1, "...", null);
    }

    private static final Unit clickDocumentImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onDocumentImportClick();
        return Unit.INSTANCE;
    }

    private static final Unit clickMoreImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onMoreImportClick();
        return Unit.INSTANCE;
    }

    private static final Unit clickQqImport(ImportTypeAdapter this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.callback.onQqImportClick();
        return Unit.INSTANCE;
    }

    // The first call runs loadUploadSizes; every later call returns that same list.
    private final List<UploadSize> getUploadSizes() {
        return (List) this.uploadSizes$delegate.getValue();
    }

    @Override
    public int getItemCount() {
        return this.params.size();
    }

    // Returns the style's constant hash, so every item shares one view type and onCreateViewHolder
    // does not look at viewType.
    @Override
    public int getItemViewType(int position) {
        return this.style.hashCode();
    }

    @Override
    public void onBindViewHolder(@NotNull Holder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // For a position outside params, getOrNull leaves the holder untouched instead of
        // throwing.
        ImportParam importParam = (ImportParam) CollectionsKt.getOrNull(this.params, position);
        if (importParam == null) {
            return;
        }
        int iconResId = importParam.component1();
        int stringResId = importParam.component2();
        int fullStringResId = importParam.component3();
        Function0<String> tips = importParam.component4();
        Function0<Unit> onClick = importParam.component5();
        // The tips supplier runs on every bind, so pdf and document tips are rebuilt each time a
        // row is bound. Entries with no supplier pass null.
        holder.bind(iconResId, stringResId, fullStringResId, tips != null ? tips.invoke() : null, onClick);
    }

    @Override
    @NotNull
    public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Holder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        Style style = this.style;
        // Inflates without attaching to parent, because RecyclerView adds the view itself.
        if (style instanceof Style.Grid) {
            View viewInflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.E0, parent, false);
            holder = new GridHolder(viewInflate);
        } else {
            // Any other Style implementation throws NoWhenBranchMatchedException.
            if (!(style instanceof Style.ListStyle)) {
                throw new NoWhenBranchMatchedException();
            }
            View viewInflate2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.F0, parent, false);
            holder = new ListHolder(viewInflate2);
        }
        return holder;
    }

    // Integer division truncates: 1,500 bytes gives "1KB".
    private final String formatKb(long size) {
        return (size / 1024) + "KB";
    }

    // Divides twice, truncating each time. For example, 1,572,864 bytes is 1536 KB and gives
    // "1MB", and a limit under 1 MB shows "0MB".
    private final String formatMb(long size) {
        long kb = size / 1024;
        return (kb / 1024) + "MB";
    }

    // Immutable description of one entry. fullStringResId is the list-row title and stringResId
    // the grid title; a null tips supplier means no tips.
    public static final class ImportParam {
        private final int iconResId;
        private final int stringResId;
        private final int fullStringResId;

        @Nullable
        private final Function0<String> tips;

        @NotNull
        private final Function0<Unit> onClick;

        public ImportParam(int iconResId, int stringResId, int fullStringResId, @Nullable Function0<String> tips, @NotNull Function0<Unit> onClick) {
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            this.iconResId = iconResId;
            this.stringResId = stringResId;
            this.fullStringResId = fullStringResId;
            this.tips = tips;
            this.onClick = onClick;
        }

        /**
         * Mask bits 1, 2, 4, 8 and 16 keep the current icon, short title, full title, tips and
         * click, in that order, in place of the passed values.
         */
        public static ImportParam copy$default(ImportParam importParam, int iconResId, int stringResId, int fullStringResId, Function0 tips, Function0 onClick, int mask, Object obj) {
            if ((mask & 1) != 0) {
                iconResId = importParam.iconResId;
            }
            if ((mask & 2) != 0) {
                stringResId = importParam.stringResId;
            }
            if ((mask & 4) != 0) {
                fullStringResId = importParam.fullStringResId;
            }
            if ((mask & 8) != 0) {
                tips = importParam.tips;
            }
            if ((mask & 16) != 0) {
                onClick = importParam.onClick;
            }
            return importParam.copy(iconResId, stringResId, fullStringResId, tips, onClick);
        }

        public final int component1() {
            return this.iconResId;
        }

        public final int component2() {
            return this.stringResId;
        }

        public final int component3() {
            return this.fullStringResId;
        }

        @Nullable
        public final Function0<String> component4() {
            return this.tips;
        }

        @NotNull
        public final Function0<Unit> component5() {
            return this.onClick;
        }

        @NotNull
        public final ImportParam copy(int iconResId, int stringResId, int fullStringResId, @Nullable Function0<String> tips, @NotNull Function0<Unit> onClick) {
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            return new ImportParam(iconResId, stringResId, fullStringResId, tips, onClick);
        }

        /**
         * Java lambdas keep Object equality, so two entries built with separate lambdas differ
         * even when their resources match.
         */
        public boolean equals(@Nullable Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImportParam)) {
                return false;
            }
            ImportParam importParam = (ImportParam) other;
            return this.iconResId == importParam.iconResId && this.stringResId == importParam.stringResId && this.fullStringResId == importParam.fullStringResId && Intrinsics.areEqual(this.tips, importParam.tips) && Intrinsics.areEqual(this.onClick, importParam.onClick);
        }

        public final int getFullStringResId() {
            return this.fullStringResId;
        }

        public final int getIconResId() {
            return this.iconResId;
        }

        @NotNull
        public final Function0<Unit> getOnClick() {
            return this.onClick;
        }

        public final int getStringResId() {
            return this.stringResId;
        }

        @Nullable
        public final Function0<String> getTips() {
            return this.tips;
        }

        /**
         * Standard 31-based mix of all five fields; a null tips supplier counts as 0.
         */
        public int hashCode() {
            int iHashCode = ((((Integer.hashCode(this.iconResId) * 31) + Integer.hashCode(this.stringResId)) * 31) + Integer.hashCode(this.fullStringResId)) * 31;
            Function0<String> tips = this.tips;
            return ((iHashCode + (tips == null ? 0 : tips.hashCode())) * 31) + this.onClick.hashCode();
        }

        @NotNull
        public String toString() {
            return "ImportParam(iconResId=" + this.iconResId + ", stringResId=" + this.stringResId + ", fullStringResId=" + this.fullStringResId + ", tips=" + this.tips + ", onClick=" + this.onClick + ")";
        }

        /**
         * Bit 4 makes the full title equal the short title and bit 8 drops the tips; the passed
         * values are ignored in those cases.
         */
        public ImportParam(int iconResId, int stringResId, int fullStringResId, Function0 tips, Function0 onClick, int mask, DefaultConstructorMarker marker) {
            this(iconResId, stringResId, (mask & 4) != 0 ? stringResId : fullStringResId, (mask & 8) != 0 ? null : tips, onClick);
        }
    }

    // Base holder. Subclasses supply the four views, and bind fills them the same way for both
    // styles. As an inner class it reads the adapter's style and callback.
    public abstract class Holder extends RecyclerView.ViewHolder {
        public Holder(@NotNull View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        /**
         * Passes the tapped view and the tips captured at bind time, which may be null.
         */
        private static final Unit onTipsClick(ImportTypeAdapter this$0, String tips, View it) {
            Intrinsics.checkNotNullParameter(this$0, "this$0");
            Intrinsics.checkNotNullParameter(it, "it");
            this$0.callback.onTipClick(it, tips);
            return Unit.INSTANCE;
        }

        private static final Unit onContainerClick(Function0 onClick, View it) {
            Intrinsics.checkNotNullParameter(onClick, "$onClick");
            Intrinsics.checkNotNullParameter(it, "it");
            onClick.invoke();
            return Unit.INSTANCE;
        }

        /**
         * Each call replaces the click actions, so a recycled holder runs the current entry's
         * click and tips, never a previous entry's.
         */
        public final void bind(int iconResId, int stringResId, int fullStringResId, @Nullable String tips, @NotNull Function0<Unit> onClick) {
            Intrinsics.checkNotNullParameter(onClick, "onClick");
            getIconView().setImageResource(iconResId);
            View tipsView = getTipsView();
            if (tipsView != null) {
                // Null and empty tips both hide the tips view.
                boolean isEmpty = tips == null || tips.length() == 0;
                tipsView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
            View tipsView2 = getTipsView();
            if (tipsView2 != null) {
                ImportTypeAdapter importTypeAdapter = ImportTypeAdapter.this;
                // Set even when the view is hidden; a GONE view receives no taps.
                ViewExtensionsKt.setClickAction(tipsView2, it -> onTipsClick(importTypeAdapter, tips, it));
            }
            // Grid cells show the short title and list rows the full one.
            getTitleView().setText(ImportTypeAdapter.this.style instanceof Style.Grid ? stringResId : fullStringResId);
            ViewExtensionsKt.setClickAction(getContainerView(), it -> onContainerClick(onClick, it));
        }

        @NotNull
        public abstract View getContainerView();

        @NotNull
        public abstract ImageView getIconView();

        @Nullable
        public abstract View getTipsView();

        @NotNull
        public abstract TextView getTitleView();
    }
}
