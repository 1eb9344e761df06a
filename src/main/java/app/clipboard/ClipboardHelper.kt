/*
 * Pastes the first clipboard item's text into the EditText, replacing any selected text or
 * inserting at the cursor, then puts the cursor right after the pasted text.
 */
package app.clipboard

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText

/**
 * 剪贴板工具类。
 */
object ClipboardHelper {

    /**
     * 将剪贴板内容粘贴到指定输入框。
     *
     * @param editText 目标输入框
     */
    fun paste(editText: EditText) {
        val clipboardManager = editText.context.getSystemService(Context.CLIPBOARD_SERVICE)
            as ClipboardManager
        val clipboardData = clipboardManager.primaryClip
        if (clipboardData != null && clipboardData.itemCount > 0) {
            val clipboardText: CharSequence? = clipboardData.getItemAt(0).text
            if (clipboardText != null) {
                val pasteText = clipboardText.toString()
                val currentText = editText.text
                val textLength = currentText.length
                // A selection index can be -1 when the field has no cursor, so both ends are
                // clamped to 0..length; for example, -1 on "abc" inserts at 0.
                var start = editText.selectionStart.coerceAtLeast(0)
                start = start.coerceAtMost(textLength)
                var end = editText.selectionEnd.coerceAtLeast(0)
                end = end.coerceAtMost(textLength)
                // The ends are ordered because a backward selection gives start greater than end;
                // start 5 and end 2 replace the range 2..5.
                currentText.replace(minOf(start, end), maxOf(start, end), pasteText)
                var newCursor = minOf(start, end) + pasteText.length
                // The cursor is capped at the new length in case input filters shortened the
                // inserted text.
                newCursor = newCursor.coerceAtMost(currentText.length)
                editText.setSelection(newCursor)
            }
        }
    }
}
