/*
 * Shows a list of GenerateStyleResult entries as clickable cards in a RecyclerView and hands the
 * tapped entry to the onClickItem callback given at construction. setItems replaces the whole
 * backing list and redraws every row. onCreateViewHolder inflates the row layout and wraps it in a
 * CreateAiTypeHolder, and onBindViewHolder looks up the entry by position and asks that holder to
 * bind it. The holder reaches its child views through a binding delegate over its itemView, paints
 * a rounded background, loads the icon, fills the texts and wires the click back to the adapter's
 * callback.
 */
package home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.binding.ItemAuthorBinding;
import app.files.ImageLoader;
import app.koin.KoinExtensionKt;
import app.model.GenerateStyleResult;
import app.resources.DimensionKt;
import app.ui.widget.ShadowShapeBuilder;
import app.ui.widget.ShadowShapeDrawable;
import app.ui.widget.ViewExtensionsKt;
import com.talvaro.viewbinding.ViewBindingDelegate;

import com.talvaro.podcast.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.reflect.KProperty;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nCreateAiTypeAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CreateAiTypeAdapter.kt\ncom/talvaro/podcast/ui/home/CreateAiTypeAdapter\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,63:1\n1#2:64\n*E\n"})
public final class CreateAiTypeAdapter extends RecyclerView.Adapter<CreateAiTypeAdapter.CreateAiTypeHolder> {

    // Receives the entry of a tapped row; every holder reaches it through its enclosing adapter
    // instance.
    @NotNull
    public final Function1<GenerateStyleResult, Unit> onClickItem;

    // Backing list owned by the adapter. setItems copies entries into it rather than keeping the
    // caller's list, so later changes to that list don't show until setItems is called again.
    @NotNull
    public final List<GenerateStyleResult> items = new ArrayList();

    // Declared as an inner class, not a static one, so bind can reach the adapter's onClickItem
    // through CreateAiTypeAdapter.this.
    @SourceDebugExtension({"SMAP\nCreateAiTypeAdapter.kt\nKotlin\n*S Kotlin\n*F\n+ 1 CreateAiTypeAdapter.kt\ncom/talvaro/podcast/ui/home/CreateAiTypeAdapter$CreateAiTypeHolder\n+ 2 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt\n+ 3 ShadowShapeDrawable.kt\ncom/talvaro/podcast/widget/ShadowShapeDrawableKt\n+ 4 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n+ 5 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,63:1\n56#2,3:64\n40#3:67\n29#4:68\n1#5:69\n*S KotlinDebug\n*F\n+ 1 CreateAiTypeAdapter.kt\ncom/talvaro/podcast/ui/home/CreateAiTypeAdapter$CreateAiTypeHolder\n*L\n47#1:64,3\n50#1:67\n52#1:68\n*E\n"})
    public final class CreateAiTypeHolder extends RecyclerView.ViewHolder {

        // Property reference passed to the binding delegate's getValue; index 0 is the binding
        // property.
        public static final KProperty<Object>[] $$delegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(CreateAiTypeHolder.class, "binding",
                "getBinding()Lcom/talvaro/podcast/databinding/ItemCreateAiTypeBinding;", 0))};

        // The delegate gets its binding from ViewBindingFactory, which binds this holder's own
        // itemView.
        @NotNull
        public final ViewBindingDelegate binding = new ViewBindingDelegate<>(new ViewBindingFactory(this));

        public CreateAiTypeHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }

        // Body of the row's click action: forwards the bean captured when bind ran to the
        // adapter's callback. The clicked View is not used.
        public static final Unit onItemClicked(CreateAiTypeAdapter adapter, GenerateStyleResult bean, View it) {
            Intrinsics.checkNotNullParameter(adapter, "this$0");
            Intrinsics.checkNotNullParameter(bean, "$bean");
            Intrinsics.checkNotNullParameter(it, "it");
            adapter.onClickItem.invoke(bean);
            return Unit.INSTANCE;
        }

        // Runs on every bind because holders are reused for different positions. The background is
        // replaced with a new rounded shape (16dp corners, fill from create_ai_type_background),
        // the icon, name and description are overwritten, and a new click action capturing this
        // bean is installed.
        public final void bind(@NotNull final GenerateStyleResult bean) {
            Intrinsics.checkNotNullParameter(bean, "bean");
            ItemAuthorBinding itemBinding = getBinding();
            // Captured for the click lambda, which runs later, after bind has returned.
            final CreateAiTypeAdapter createAiTypeAdapter = CreateAiTypeAdapter.this;
            ShadowShapeBuilder shadowShapeBuilder = new ShadowShapeBuilder();
            shadowShapeBuilder.setCornerRadius(DimensionKt.dpToPx(16.0f));
            shadowShapeBuilder.setFillColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.create_ai_type_background));
            itemBinding.getRoot().setBackground(new ShadowShapeDrawable(shadowShapeBuilder));
            ShapeableImageView shapeableImageView = itemBinding.avatar;
            Intrinsics.checkNotNullExpressionValue(shapeableImageView, "avatar");
            ImageLoader.load(shapeableImageView, bean.getIcon());
            itemBinding.titleText.setText(bean.getName());
            itemBinding.descriptionText.setText(bean.getDescription());
            ConstraintLayout root = itemBinding.getRoot();
            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
            ViewExtensionsKt.setClickAction(root, view -> onItemClicked(createAiTypeAdapter, bean, view));
        }

        // Looks the binding up through the delegate with the property from $$delegates and casts
        // it to ItemAuthorBinding.
        public final ItemAuthorBinding getBinding() {
            ViewBinding viewBinding = this.binding.getValue(this, $$delegates[0]);
            Intrinsics.checkNotNullExpressionValue(viewBinding, "getValue(...)");
            return (ItemAuthorBinding) viewBinding;
        }
    }

    // Accepts handlers typed for a supertype of GenerateStyleResult; the cast only narrows the
    // stored type, and such a handler accepts any GenerateStyleResult.
    public CreateAiTypeAdapter(@NotNull Function1<? super GenerateStyleResult, Unit> onClickItem) {
        Intrinsics.checkNotNullParameter(onClickItem, "onClickItem");
        this.onClickItem = (Function1<GenerateStyleResult, Unit>) onClickItem;
    }

    // Replaces all rows at once: clear, then addAll, then notifyDataSetChanged so every visible
    // row rebinds. An empty list leaves the adapter with no rows.
    public final void setItems(@NotNull List<GenerateStyleResult> listData) {
        Intrinsics.checkNotNullParameter(listData, "listData");
        this.items.clear();
        this.items.addAll(listData);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(@NotNull CreateAiTypeHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // getOrNull returns null for a position outside the list, such as position 5 of a 3-item
        // list, so the holder is left as it was instead of throwing.
        GenerateStyleResult generateStyleResult = (GenerateStyleResult) CollectionsKt.getOrNull(this.items, position);
        if (generateStyleResult != null) {
            holder.bind(generateStyleResult);
        }
    }

    @Override
    @NotNull
    public CreateAiTypeHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params from the XML are applied.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_create_ai_type, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new CreateAiTypeHolder(view);
    }
}
