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
    public static final Object createLinkSpan(MarkwonConfiguration configuration, RenderProps props) {
        Intrinsics.p(configuration, "configuration");
        Intrinsics.p(props, "props");
        MarkwonTheme theme = configuration.theme();
        Intrinsics.o(theme, "theme(...)");
        // The link destination is required here, so a Link node without one fails at this point.
        Object destination = CoreProps.e.require(props);
        Intrinsics.o(destination, "require(...)");
        LinkResolver linkResolver = configuration.linkResolver();
        Intrinsics.o(linkResolver, "linkResolver(...)");
        return new CustomLinkSpan(theme, (String) destination, linkResolver);
    }

    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        Intrinsics.p(builder, "builder");
        // Size multipliers for headings H1 to H6, in that order.
        builder.headingTextSizeMultipliers(new float[]{1.5f, 1.17f, 1.0f, 0.83f, 0.67f, 0.5f});
        // Heading break height is set to 0.
        builder.N(0);
    }

    @Override
    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
        Intrinsics.p(builder, "builder");
        // Every Markdown link is rendered as a CustomLinkSpan, in place of the default link span.
        builder.f(Link.class, (configuration, props) -> createLinkSpan(configuration, props));
    }
}
