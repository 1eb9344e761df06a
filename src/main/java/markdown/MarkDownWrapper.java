/*
 * Process-wide entry point for turning markdown strings into styled text. A single Markwon
 * instance, built lazily on first use, combines HTML support with a font-color tag handler,
 * HeadingLinkPlugin, table styling and ImagePlugin, all created with the application context.
 * toMarkdown2 returns the rendered Spanned. setMarkdown renders straight into a TextView, which
 * also runs the plugins' text hooks, so ImagePlugin can schedule image loading there.
 */
package markdown;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.files.ColorParser;
import app.koin.KoinExtensionKt;
import app.resources.DimensionKt;

import com.talvaro.podcast.R;

import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.RenderProps;
import io.noties.markwon.ext.tables.TablePlugin;
import io.noties.markwon.ext.tables.TableTheme;
import io.noties.markwon.html.HtmlPlugin;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.tag.SimpleTagHandler;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;

@SourceDebugExtension({"SMAP\nMarkDownWrapper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MarkDownWrapper.kt\ncom/talvaro/podcast/markdown/MarkDownWrapper\n+ 2 Resource.kt\ncom/talvaro/core/ext/ResourceKt\n*L\n1#1,82:1\n29#2:83\n29#2:84\n29#2:85\n29#2:86\n*S KotlinDebug\n*F\n+ 1 MarkDownWrapper.kt\ncom/talvaro/podcast/markdown/MarkDownWrapper\n*L\n63#1:83\n65#1:84\n66#1:85\n67#1:86\n*E\n"})
public final class MarkDownWrapper {

    // Singleton instance; the private constructor keeps it the only one.
    @NotNull
    public static final MarkDownWrapper INSTANCE = new MarkDownWrapper();

    // Built by createMarkwon on the first getMarkwon call and reused afterwards; kotlin's default
    // lazy is synchronized, so concurrent first calls build only one instance.
    @NotNull
    public static final Lazy markwon$delegate = LazyKt.lazy(() -> createMarkwon());

    // Handles font tags in inline HTML. Only the color attribute is read.
    @NotNull
    public static final SimpleTagHandler fontTagHandler = new SimpleTagHandler() {
        @Override
        public Collection<String> supportedTags() {
            Set set = Collections.singleton("font");
            Intrinsics.checkNotNullExpressionValue(set, "singleton(...)");
            return set;
        }

        @Override
        public Object getSpans(MarkwonConfiguration configuration, RenderProps renderProps, HtmlTag tag) {
            Integer color;
            Intrinsics.checkNotNullParameter(configuration, "configuration");
            Intrinsics.checkNotNullParameter(renderProps, "renderProps");
            Intrinsics.checkNotNullParameter(tag, "tag");
            // A missing color attribute, or a value ColorParser cannot read, gives null, and the
            // text inside the tag keeps its normal color.
            String colorValue = tag.attributes().get("color");
            if (colorValue != null && (color = ColorParser.parseColor(colorValue)) != null) {
                return new ForegroundColorSpan(color);
            }
            return null;
        }
    };

    private MarkDownWrapper() {
    }

    // Called like an extension on String (its receiver is named <this>). Each call parses and
    // renders the whole string again.
    @NotNull
    public static final Spanned toMarkdown2(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Spanned spanned = INSTANCE.getMarkwon().toMarkdown(str);
        Intrinsics.checkNotNullExpressionValue(spanned, "toMarkdown(...)");
        return spanned;
    }

    public static final Markwon createMarkwon() {
        // ImagePlugin receives the application context, so its Glide requests follow the
        // application lifecycle rather than an activity's.
        return Markwon.builder(KoinExtensionKt.getApplication()).usePlugin(HtmlPlugin.create(it -> configureHtml(it))).usePlugin(new HeadingLinkPlugin()).usePlugin(TablePlugin.create(builder -> configureTable(builder))).usePlugin(new ImagePlugin(KoinExtensionKt.getApplication())).build();
    }

    // Adds the font handler to the HTML plugin's tag handlers.
    public static final void configureHtml(HtmlPlugin it) {
        Intrinsics.checkNotNullParameter(it, "it");
        it.addHandler(fontTagHandler);
    }

    public static final void configureTable(TableTheme.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // Sets 1dp borders and 4dp cell padding, and takes the border, header-row and even-row
        // colors from resources.
        TableTheme.Builder themeBuilder = builder.tableBorderWidth(DimensionKt.dpToPxInt(1.0f)).tableBorderColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.table_border)).tableCellPadding(DimensionKt.dpToPxInt(4.0f)).tableHeaderRowBackgroundColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.table_header_background)).tableEvenRowBackgroundColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), R.color.table_row_background));
        int rowColor = R.color.table_row_background;
        // Odd rows take the table_row_background color as well.
        themeBuilder.tableOddRowBackgroundColor(ContextCompat.getColor(KoinExtensionKt.getApplication(), rowColor));
    }

    public final Markwon getMarkwon() {
        return (Markwon) markwon$delegate.getValue();
    }

    // Carries the annotations of the toMarkdown2 extension property.
    @JvmStatic
    public static void toMarkdown2$annotations(String str) {
    }

    // Markwon.setMarkdown runs the plugins' beforeSetText and afterSetText hooks around setting
    // the text, which ImagePlugin needs to schedule its images. A Spanned from toMarkdown2 that is
    // set directly skips those hooks.
    public static final void setMarkdown(@NotNull TextView view, @NotNull String content) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(content, "content");
        INSTANCE.getMarkwon().setMarkdown(view, content);
    }
}
