/*
 * Handles a tap on a Markdown link. Inside a TypewriterView it finds the rectangle the link text
 * fills on screen, reads the link as URL-encoded JSON metadata, and passes the trimmed content
 * with that rectangle to the view's reportCharRect. Each step can fail: the view may be another
 * kind, have no layout or hold non-Spanned text, the span may be detached, or the link may not
 * parse to metadata with content. Any such failure opens the link in WebActivity instead.
 */
package com.talvaro.podcast.markdown

import android.graphics.RectF
import android.text.Spanned
import android.view.View
import com.talvaro.podcast.web.WebActivity
import com.talvaro.podcast.widget.TypewriterView
import com.google.gson.JsonParseException
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import io.noties.markwon.LinkResolver
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.LinkSpan
import app.gson.Gsons
import app.log.Logger
import app.model.ChatLinkMetadata
import java.net.URLDecoder

class CustomLinkSpan(theme: MarkwonTheme, private val link: String, resolver: LinkResolver) :
    LinkSpan(theme, link, resolver) {
    /**
     * Subclassing keeps ChatLinkMetadata's full type at runtime, so Gson's fromJson gets a
     * concrete Type.
     */
    class LinkMetaTypeToken : TypeToken<ChatLinkMetadata>()
    private fun openInWebView(widget: View) {
        val context = widget.context
        with(WebActivity) { context.launch(link) }
    }

    override fun onClick(widget: View) {
        if (widget !is TypewriterView) {
            openInWebView(widget)
            return
        }
        val layout = widget.layout
        if (layout == null) {
            openInWebView(widget)
            return
        }
        val text = widget.text as? Spanned ?: run {
            openInWebView(widget)
            return
        }
        // getSpanStart and getSpanEnd return -1 when this span is not attached to the text; the
        // check below falls back to the web view then.
        val start = text.getSpanStart(this)
        val end = text.getSpanEnd(this)
        val width = widget.paint.measureText(widget.text, start, end)
        if (start < 0 || end < 0) {
            openInWebView(widget)
            return
        }
        val startLine = layout.getLineForOffset(start)
        val endLine = layout.getLineForOffset(end)
        // The two x offsets come from different lines when the link wraps, so endX can be smaller
        // than startX.
        val startX = layout.getPrimaryHorizontal(start)
        val endX = layout.getPrimaryHorizontal(end)
        val top = layout.getLineTop(startLine)
        val bottom = layout.getLineBottom(endLine)
        val rectF = RectF(
            startX,
            top.toFloat(),
            endX,
            bottom.toFloat()
        )
        Logger.i("span start:$start, end:$end, rectF:$rectF")
        // The link wraps onto the next line: span it from its start and drop the lower half
        if (rectF.left > rectF.right) {
            val height = rectF.height()
            val gap = height * 0.5f
            rectF.right = rectF.left + width
            rectF.bottom -= gap
        }
        Logger.i("fixRectF:$rectF")
        // The link is read as URL-encoded JSON, and malformed JSON is logged and turned into null.
        val decode = URLDecoder.decode(link, "utf-8")
        var charSequence = decode?.run {
            val type = LinkMetaTypeToken().type
            try {
                Gsons.gson.fromJson<ChatLinkMetadata>(decode, type)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
                null
            } catch (e: JsonParseException) {
                e.printStackTrace()
                null
            }
        }?.content
        if (charSequence == null) {
            openInWebView(widget)
            return
        }
        charSequence = charSequence.trim()
        widget.reportCharRect(rectF, charSequence)
    }
}
