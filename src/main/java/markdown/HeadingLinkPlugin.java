/*
 * Markwon plugin that scales heading sizes and builds link spans. configureTheme sets one size
 * factor for each heading level, one to six, and sets the heading break height to zero.
 * configureSpansFactory registers createLinkSpan for commonmark Link nodes, so each link span
 * Markwon creates is a CustomLinkSpan built from the theme, the link's destination and the
 * configured link resolver.
 */
package markdown;

import com.talvaro.podcast.markdown.CustomLinkSpan;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.LinkResolver;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.RenderProps;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.MarkwonTheme;

import kotlin.jvm.internal.Intrinsics;

import org.commonmark.node.Link;

public final class HeadingLinkPlugin extends AbstractMarkwonPlugin {
    /**
     * CoreProps.LINK_DESTINATION.require throws if the destination is not set in props, so this
     * factory relies on Markwon having stored it for the Link node being rendered. The value is
     * then cast to String.
     */
    public static final Object createLinkSpan(MarkwonConfiguration configuration, RenderProps props) {
        Intrinsics.checkNotNullParameter(configuration, "configuration");
        Intrinsics.checkNotNullParameter(props, "props");
        MarkwonTheme theme = configuration.theme();
        Intrinsics.checkNotNullExpressionValue(theme, "theme(...)");
        Object destination = CoreProps.LINK_DESTINATION.require(props);
        Intrinsics.checkNotNullExpressionValue(destination, "require(...)");
        LinkResolver linkResolver = configuration.linkResolver();
        Intrinsics.checkNotNullExpressionValue(linkResolver, "linkResolver(...)");
        return new CustomLinkSpan(theme, (String) destination, linkResolver);
    }

    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        // One multiplier per level, from h1 to h6: h1 text is 1.5 times the base size, h3 matches
        // it and h6 is half of it.
        builder.headingTextSizeMultipliers(new float[]{1.5f, 1.17f, 1.0f, 0.83f, 0.67f, 0.5f});
        // A break height of 0 means no divider line is drawn under headings.
        builder.headingBreakHeight(0);
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        Intrinsics.checkNotNullParameter(builder, "builder");
        builder.setFactory(Link.class, (configuration, props) -> createLinkSpan(configuration, props));
    }
}
