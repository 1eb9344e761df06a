/*
 * Renders one answer card in a RecyclerView list: a title, markdown content in a typing text view,
 * a loading image, an underlined retry text, and copy, report and delete buttons. bind fills the
 * card from a BrainResult and wires each click. Card and result-view taps open the details screen,
 * while retry, report and delete go to the callback. Callers then move the card between states
 * with resetViews, typeText, showResult, showError, showErrorState, hideLoading and showDeleting,
 * which all work on the one shared binding. The binding is built lazily from the item view by
 * ViewBindingFactory and read through getBinding.
 */
package adapter;

import com.talvaro.podcast.R;
import com.talvaro.podcast.ui.details.KnowledgeDetailsActivity;
import com.talvaro.podcast.widget.TypewriterView;

import app.binding.PlaybackResultBinding;

import app.ui.widget.ViewExtensionsKt;

import app.koin.KoinExtensionKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.SourceDebugExtension;
import kotlin.reflect.KProperty;

import markdown.MarkDownWrapper;

import app.model.BrainResult;

import org.jetbrains.annotations.NotNull;

import app.router.core.RouterExtensionsKt;

import app.toast.ToastUtils;

import app.clipboard.ClipboardUtils;
import app.files.ImageLoader;

import com.talvaro.viewbinding.ViewBindingDelegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.UnderlineSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

@SourceDebugExtension({"SMAP\nAnswerHolder.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AnswerHolder.kt\ncom/talvaro/podcast/ui/details/adapter/AnswerHolder\n+ 2 Extension.kt\ncom/talvaro/viewbinding/ExtensionKt\n+ 3 SpannableStringBuilder.kt\nandroidx/core/text/SpannableStringBuilderKt\n+ 4 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n+ 5 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 6 View.kt\nandroidx/core/view/ViewKt\n*L\n1#1,128:1\n56#2,3:129\n41#3,2:132\n74#3,2:134\n76#3,2:137\n43#3:139\n23#4:136\n23#4:175\n1#5:140\n256#6,2:141\n256#6,2:143\n256#6,2:145\n256#6,2:147\n256#6,2:149\n256#6,2:151\n256#6,2:153\n256#6,2:155\n256#6,2:157\n256#6,2:159\n256#6,2:161\n256#6,2:163\n256#6,2:165\n256#6,2:167\n256#6,2:169\n277#6,2:171\n256#6,2:173\n*S KotlinDebug\n*F\n+ 1 AnswerHolder.kt\ncom/talvaro/podcast/ui/details/adapter/AnswerHolder\n*L\n25#1:129,3\n31#1:132,2\n32#1:134,2\n32#1:137,2\n31#1:139\n32#1:136\n50#1:175\n47#1:141,2\n74#1:143,2\n79#1:145,2\n81#1:147,2\n87#1:149,2\n88#1:151,2\n89#1:153,2\n90#1:155,2\n96#1:157,2\n100#1:159,2\n101#1:161,2\n102#1:163,2\n103#1:165,2\n107#1:167,2\n119#1:169,2\n124#1:171,2\n125#1:173,2\n*E\n"})
public final class AnswerHolder extends RecyclerView.ViewHolder {
    // Property metadata for the delegated binding; getBinding passes its single entry to the
    // delegate.
    public static final KProperty<Object>[] $$delegatedProperties = new KProperty[]{Reflection.property1(new PropertyReference1Impl(AnswerHolder.class, "binding", "getBinding()Lcom/talvaro/podcast/databinding/ItemKnowledgeAnswerBinding;", 0))};

    // Receives the retry, report and delete actions. It is set once in the constructor and read by
    // the click handlers.
    @NotNull
    public final KnowledgeAdapter.Callback callback;

    // Lazy holder for the item binding, filled by ViewBindingFactory from this holder's itemView.
    // Read it only through getBinding.
    @NotNull
    public final ViewBindingDelegate binding = new ViewBindingDelegate<>(new ViewBindingFactory(this));

    // The view must already be inflated from the answer item layout, because the binding is later
    // bound to it rather than inflated here.
    public AnswerHolder(@NotNull View view, @NotNull KnowledgeAdapter.Callback callback) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;
    }

    // Returns the card to its waiting state: empty text, retry text gone, and result, loading
    // image and action group shown. It does not stop typing or touch the delete icon, so the state
    // left by showDeleting carries over.
    @SuppressLint("SetTextI18n")
    public final void resetViews() {
        PlaybackResultBinding ui = getBinding();
        ui.resultView.setText("");

        View errorText = ui.errorText;
        Intrinsics.checkNotNullExpressionValue(errorText, "errorText");
        errorText.setVisibility(View.GONE);

        View resultView = ui.resultView;
        Intrinsics.checkNotNullExpressionValue(resultView, "resultView");
        resultView.setVisibility(View.VISIBLE);

        View resultLoading = ui.resultLoading;
        Intrinsics.checkNotNullExpressionValue(resultLoading, "resultLoading");
        resultLoading.setVisibility(View.VISIBLE);

        View functionGroup = ui.functionGroup;
        Intrinsics.checkNotNullExpressionValue(functionGroup, "functionGroup");
        functionGroup.setVisibility(View.VISIBLE);
    }

    // Fills the card from bean and rewires every click handler to this bean, so handlers from an
    // earlier bind of a recycled view use the new data.
    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    public final void bind(@NotNull final BrainResult bean) {
        Intrinsics.checkNotNullParameter(bean, "bean");
        final PlaybackResultBinding ui = getBinding();

        // The title is a fixed prefix followed directly by the name, with no separator.
        ui.titleText.setText("\uD83D\uDD0D" + bean.getNameAlias());

        MarkDownWrapper markDownWrapper = MarkDownWrapper.INSTANCE;
        TypewriterView resultView = ui.resultView;
        Intrinsics.checkNotNullExpressionValue(resultView, "resultView");
        String contentAlias = bean.getContentAlias();
        // A null content is rendered as an empty string, so text from a previous bind is still
        // replaced.
        markDownWrapper.setMarkdown(resultView, contentAlias != null ? contentAlias : "");

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The builder starts empty, so spanStart is 0 and the underline covers the whole hint, for
        // example 0 to 9 for a nine-character hint. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
        int spanStart = spannableStringBuilder.length();
        String str = KoinExtensionKt.getResources().getString(R.string.retry_hint);
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        spannableStringBuilder.append(str);
        spannableStringBuilder.setSpan(underlineSpan, spanStart, spannableStringBuilder.length(), 17);
        // The builder is copied into an immutable SpannedString before it is set on the retry
        // text.
        SpannedString spannedString = new SpannedString(spannableStringBuilder);
        ui.errorText.setText(spannedString);

        AppCompatImageView resultLoading = ui.resultLoading;
        Intrinsics.checkNotNullExpressionValue(resultLoading, "resultLoading");
        // Shows the loading drawable.
        ImageLoader.load(resultLoading, R.drawable.loading);

        AppCompatTextView errorText = ui.errorText;
        Intrinsics.checkNotNullExpressionValue(errorText, "errorText");
        // Retry is forwarded with this bean whatever its status.
        ViewExtensionsKt.setClickAction(errorText, view -> onRetryClick(this, bean, view));

        AppCompatImageView copyImage = ui.copyImage;
        Intrinsics.checkNotNullExpressionValue(copyImage, "copyImage");
        ViewExtensionsKt.setClickAction(copyImage, view -> onCopyClick(bean, view));

        AppCompatImageView reportImage = ui.reportImage;
        Intrinsics.checkNotNullExpressionValue(reportImage, "reportImage");
        ViewExtensionsKt.setClickAction(reportImage, view -> onReportClick(this, view));

        View deleteImage = ui.deleteImage;
        Intrinsics.checkNotNullExpressionValue(deleteImage, "deleteImage");
        // The delete icon is forced visible on each bind, since showDeleting(true) may have left
        // it invisible.
        deleteImage.setVisibility(View.VISIBLE);

        AppCompatImageView appCompatImageView = ui.deleteImage;
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "deleteImage");
        ViewExtensionsKt.setClickAction(appCompatImageView, view -> onDeleteClick(bean, this, view));

        ConstraintLayout root = ui.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Tapping anywhere on the card opens the details screen; the result view gets the same
        // behaviour below.
        ViewExtensionsKt.setClickAction(root, view -> onCardClick(bean, ui, this, view));

        TypewriterView resultView2 = ui.resultView;
        Intrinsics.checkNotNullExpressionValue(resultView2, "resultView");
        ViewExtensionsKt.setClickAction(resultView2, view -> onResultViewClick(bean, ui, this, view));

        // When content is present, loading is hidden, and an initial bean also stops typing. Null
        // or empty content keeps the loading image visible.
        CharSequence content = bean.getContentAlias();
        if (content != null && content.length() > 0) {
            View resultLoading3 = ui.resultLoading;
            Intrinsics.checkNotNullExpressionValue(resultLoading3, "resultLoading");
            resultLoading3.setVisibility(View.GONE);
            if (bean.isInitial()) {
                ui.resultView.stopTyping();
            }
        } else {
            View resultLoading2 = ui.resultLoading;
            Intrinsics.checkNotNullExpressionValue(resultLoading2, "resultLoading");
            resultLoading2.setVisibility(View.VISIBLE);
        }

        View functionGroup = ui.functionGroup;
        Intrinsics.checkNotNullExpressionValue(functionGroup, "functionGroup");
        // 0 is VISIBLE and 8 is GONE, so the action group shows only while the bean is not done.
        functionGroup.setVisibility(!bean.isDone() ? 0 : 8);
    }

    // Does nothing when the status is 2. If the bean has no content yet, the text the result view
    // currently shows is stored into it first, so the details screen receives what was typed so
    // far. The intent carries the holder's adapter position, which is RecyclerView.NO_POSITION
    // (-1) when the holder is not bound.
    public static final Unit onCardClick(BrainResult brainResult, PlaybackResultBinding playbackResultBinding, AnswerHolder answerHolder, View ignore) {
        Intrinsics.checkNotNullParameter(brainResult, "$bean");
        Intrinsics.checkNotNullParameter(playbackResultBinding, "$this_with");
        Intrinsics.checkNotNullParameter(answerHolder, "this$0");
        Intrinsics.checkNotNullParameter(ignore, "it");
        if (brainResult.getStatusAlias() == 2) {
            return Unit.INSTANCE;
        }
        CharSequence contentAlias = brainResult.getContentAlias();
        if (contentAlias == null || contentAlias.length() == 0) {
            brainResult.setContent(playbackResultBinding.resultView.getText().toString());
        }
        Context it = playbackResultBinding.getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(it, "getContext(...)");
        RouterExtensionsKt.startContextIntent(it, KnowledgeDetailsActivity.Companion.buildIntent(answerHolder.getBindingAdapterPosition(), brainResult));
        return Unit.INSTANCE;
    }

    // Repeats onCardClick step for step for taps on the result view, including the status 2 check
    // and the content fallback.
    public static final Unit onResultViewClick(BrainResult brainResult, PlaybackResultBinding playbackResultBinding, AnswerHolder answerHolder, View ignore) {
        Intrinsics.checkNotNullParameter(brainResult, "$bean");
        Intrinsics.checkNotNullParameter(playbackResultBinding, "$this_with");
        Intrinsics.checkNotNullParameter(answerHolder, "this$0");
        Intrinsics.checkNotNullParameter(ignore, "it");
        if (brainResult.getStatusAlias() == 2) {
            return Unit.INSTANCE;
        }
        CharSequence contentAlias = brainResult.getContentAlias();
        if (contentAlias == null || contentAlias.length() == 0) {
            brainResult.setContent(playbackResultBinding.resultView.getText().toString());
        }
        Context it = playbackResultBinding.getRoot().getContext();
        Intrinsics.checkNotNullExpressionValue(it, "getContext(...)");
        RouterExtensionsKt.startContextIntent(it, KnowledgeDetailsActivity.Companion.buildIntent(answerHolder.getBindingAdapterPosition(), brainResult));
        return Unit.INSTANCE;
    }

    // Passes the bound bean to the callback's retry, with no status check.
    public static final Unit onRetryClick(AnswerHolder answerHolder, BrainResult brainResult, View ignore) {
        Intrinsics.checkNotNullParameter(answerHolder, "this$0");
        Intrinsics.checkNotNullParameter(brainResult, "$bean");
        Intrinsics.checkNotNullParameter(ignore, "it");
        answerHolder.callback.onRetry(brainResult);
        return Unit.INSTANCE;
    }

    // Acts only when the status is 0. It copies the title and content joined by a newline, then
    // shows the copied toast. A null content appears as the text "null".
    public static final Unit onCopyClick(BrainResult brainResult, View ignore) {
        Intrinsics.checkNotNullParameter(brainResult, "$bean");
        Intrinsics.checkNotNullParameter(ignore, "it");
        if (brainResult.getStatusAlias() != 0) {
            return Unit.INSTANCE;
        }
        ClipboardUtils.copyText("answer_data", brainResult.getNameAlias() + "\n" + brainResult.getContentAlias());
        ToastUtils.showToast(R.string.copied);
        return Unit.INSTANCE;
    }

    // Tells the callback to report; no bean or position is passed.
    public static final Unit onReportClick(AnswerHolder answerHolder, View ignore) {
        Intrinsics.checkNotNullParameter(answerHolder, "this$0");
        Intrinsics.checkNotNullParameter(ignore, "it");
        answerHolder.callback.onReport();
        return Unit.INSTANCE;
    }

    // Status 1 blocks deletion and shows the unavailable toast. Any other status passes the
    // current adapter position and the bean to the callback's delete.
    public static final Unit onDeleteClick(BrainResult brainResult, AnswerHolder answerHolder, View ignore) {
        Intrinsics.checkNotNullParameter(brainResult, "$bean");
        Intrinsics.checkNotNullParameter(answerHolder, "this$0");
        Intrinsics.checkNotNullParameter(ignore, "it");
        if (brainResult.getStatusAlias() == 1) {
            String str = KoinExtensionKt.getResources().getString(R.string.delete_unavailable);
            Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
            ToastUtils.showToastText(str);
            return Unit.INSTANCE;
        }
        answerHolder.callback.onDelete(answerHolder.getBindingAdapterPosition(), brainResult);
        return Unit.INSTANCE;
    }

    // For true, the delete icon becomes INVISIBLE (4) and keeps its layout space, and the spinner
    // shows (0). For false, the icon returns (0) and the spinner is removed (8).
    public final void showDeleting(boolean z) {
        PlaybackResultBinding ui = getBinding();
        View deleteImage = ui.deleteImage;
        Intrinsics.checkNotNullExpressionValue(deleteImage, "deleteImage");
        deleteImage.setVisibility(!z ? 0 : 4);
        View deleteLoadingView = ui.deleteLoadingView;
        Intrinsics.checkNotNullExpressionValue(deleteLoadingView, "deleteLoadingView");
        deleteLoadingView.setVisibility(!z ? 8 : 0);
    }

    // Replaces the shown markdown with msg. An empty msg is ignored, so the existing text stays.
    // Unlike showResult, it neither starts typing nor hides loading.
    public final void typeText(@NotNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PlaybackResultBinding ui = getBinding();
        if (msg.length() > 0) {
            MarkDownWrapper markDownWrapper = MarkDownWrapper.INSTANCE;
            TypewriterView resultView = ui.resultView;
            Intrinsics.checkNotNullExpressionValue(resultView, "resultView");
            markDownWrapper.setMarkdown(resultView, msg);
        }
    }

    // Hides loading and starts typing before the markdown is set, so msg is set while the view is
    // already in typing mode.
    public final void showResult(@NotNull String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        PlaybackResultBinding ui = getBinding();
        View resultLoading = ui.resultLoading;
        Intrinsics.checkNotNullExpressionValue(resultLoading, "resultLoading");
        resultLoading.setVisibility(View.GONE);

        ui.resultView.startTyping();
        MarkDownWrapper markDownWrapper = MarkDownWrapper.INSTANCE;
        TypewriterView resultView = ui.resultView;
        Intrinsics.checkNotNullExpressionValue(resultView, "resultView");
        markDownWrapper.setMarkdown(resultView, msg);
    }

    // Stops typing before writing error as plain text rather than markdown, then hides loading.
    // Visibility of the other views is left as it is.
    public final void showError(@NotNull String error) {
        Intrinsics.checkNotNullParameter(error, "error");
        PlaybackResultBinding ui = getBinding();
        ui.resultView.stopTyping();
        ui.resultView.setText(error);

        View resultLoading = ui.resultLoading;
        Intrinsics.checkNotNullExpressionValue(resultLoading, "resultLoading");
        resultLoading.setVisibility(View.GONE);
    }

    // Switches to the retry state: result and action group gone, retry text shown, loading hidden.
    // resetViews reverses each of these changes.
    public final void showErrorState() {
        PlaybackResultBinding ui = getBinding();
        View resultView = ui.resultView;
        Intrinsics.checkNotNullExpressionValue(resultView, "resultView");
        resultView.setVisibility(View.GONE);

        View errorText = ui.errorText;
        Intrinsics.checkNotNullExpressionValue(errorText, "errorText");
        errorText.setVisibility(View.VISIBLE);

        View resultLoading = ui.resultLoading;
        Intrinsics.checkNotNullExpressionValue(resultLoading, "resultLoading");
        resultLoading.setVisibility(View.GONE);

        View functionGroup = ui.functionGroup;
        Intrinsics.checkNotNullExpressionValue(functionGroup, "functionGroup");
        functionGroup.setVisibility(View.GONE);
    }

    // Hides loading and stops typing, keeping whatever text is shown.
    public final void hideLoading() {
        PlaybackResultBinding ui = getBinding();
        View resultLoading = ui.resultLoading;
        Intrinsics.checkNotNullExpressionValue(resultLoading, "resultLoading");
        resultLoading.setVisibility(View.GONE);

        ui.resultView.stopTyping();
    }

    // Reads the binding through the delegate with the single property entry. The cast holds
    // because ViewBindingFactory always returns a PlaybackResultBinding.
    public final PlaybackResultBinding getBinding() {
        ViewBinding value = this.binding.getValue(this, $$delegatedProperties[0]);
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (PlaybackResultBinding) value;
    }
}
