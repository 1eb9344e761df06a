/*
 * Rewrites the EditText's whole content inside onTextChanged, working in the shared buffer, and
 * stores the intended caret position in pendingSelection. afterTextChanged then applies the stored
 * caret position and passes the final string to the optional listener.
 */
package app.ui.widget;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.ranges.RangesKt;

import kotlin.sequences.SequencesKt;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.Unit;

/**
 * Cleans up whitespace while the user is typing by:
 *
 * - Replacing newline / tab characters with a single space
 * - Collapsing repeated spaces
 * - Dropping a leading space
 *
 * The watcher rewrites the input and restores the caret after the edit.
 */
public final class SpaceNormalizingWatcher implements TextWatcher {

    public final EditText editText;
    public final Function1<String, Unit> listener;

    /**
     * Tabs and line breaks become single spaces first; the second pattern then collapses any run
     * of two or more whitespace characters.
     */
    public final Regex newlinePattern = new Regex("[\t\r\n]");
    public final Regex spacePattern = new Regex("(\\s){2,}");
    public final String space = " ";

    public final StringBuilder buffer = new StringBuilder();
    public int pendingSelection = -1;

    public SpaceNormalizingWatcher(EditText editText, Function1<? super String, Unit> listener) {
        Intrinsics.checkNotNullParameter(editText, "editText");
        this.editText = editText;
        this.listener = (Function1<String, Unit>) listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Unused – change handling happens in onTextChanged.
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Editable editable = editText.getText();
        if (editable == null) {
            return;
        }
        if (charSequence == null) {
            pendingSelection = -1;
            return;
        }

        StringsKt.clear(buffer);
        var newlineLength = SequencesKt.count(newlinePattern.findAll(editable, 0));
        CharSequence working = editable;

        if (newlineLength > 0) {
            working = newlinePattern.replace(editable, space);
        }

        buffer.append(working);

        var spaceSequenceCount = SequencesKt.count(spacePattern.findAll(buffer, 0));
        // Nothing to change: return without writing. This check also ends the nested call set off
        // by the replace below.
        if (newlineLength <= 0
                && spaceSequenceCount <= 0
                && !StringsKt.startsWith(buffer, space, false)) {
            return;
        }

        // Replacing a tab or line break by one space keeps the length the same, so start and count
        // still index the inserted text in buffer.
        String inserted = buffer.substring(start, start + count);
        Intrinsics.checkNotNullExpressionValue(inserted, "substring(...)");
        var compressedInserted = spacePattern.replace(inserted, space);
        var insertedLength = compressedInserted.length();

        if (StringsKt.startsWith(compressedInserted, space, false)) {
            // If the inserted text begins with a space and the character before it is also a
            // space, the two merge, so the caret moves one less.
            Character prevChar = StringsKt.getOrNull(buffer, start - 1);
            if (Intrinsics.areEqual(
                    prevChar != null ? prevChar.toString() : null,
                    space)) {
                // Example: "ab " with " c" typed at 3 makes "ab  c"; the insert counts as 1, the
                // buffer collapses to "ab c", and the caret lands at 4, after "c".
                insertedLength -= 1;
            }
        }

        if (spaceSequenceCount > 0) {
            buffer.replace(0, buffer.length(),
                    spacePattern.replace(buffer, space));
        }

        if (StringsKt.startsWith(buffer, space, false)) {
            insertedLength -= 1;
            // Dropping the leading space also pulls the caret back; typing a space into an empty
            // field leaves an empty buffer with the caret at 0.
            buffer.replace(0, 1, "");
        }

        // Clamped so the caret never passes the new text length.
        int selection = RangesKt.coerceIn(start + insertedLength, -1, buffer.length());
        pendingSelection = selection;

        // This replace runs the watcher again; that pass finds nothing to normalize and returns
        // early, leaving pendingSelection in place.
        editable.replace(0, editable.length(), buffer);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable == null) {
            return;
        }
        String string = editable.toString();
        if (string == null) {
            return;
        }

        // -1 means no rewrite happened, so the user's own caret is kept.
        if (pendingSelection != -1) {
            Selection.setSelection(editable, pendingSelection);
            pendingSelection = -1;
        }

        Function1<String, Unit> listener = this.listener;
        if (listener != null) {
            listener.invoke(string);
        }
    }

    public /* synthetic */ SpaceNormalizingWatcher(EditText editText, Function1 listener, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask bit 2 replaces the listener with null, so no listener is called.
        this(editText, (mask & 2) != 0 ? null : listener);
    }
}
