/*
 * Normalizes an EditText's text as the user types and reports its length. Each onTextChanged
 * replaces tabs, carriage returns and newlines with spaces, collapses runs of two or more
 * whitespace characters into one space and drops a leading space. It then writes the result back
 * into the field and stores where the cursor should go. afterTextChanged applies that cursor
 * position and passes the length to the callback, and the two callbacks share the buffer and
 * selectionPos fields.
 */
package app.chat;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;

import kotlin.sequences.SequencesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import app.log.Logger;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class EditTextKt {
    public static final void watchLength(@NotNull EditText $this$watchLength, @NotNull Function1<? super Integer, Unit> lengthChanged) {
        Intrinsics.checkNotNullParameter($this$watchLength, "<this>");
        Intrinsics.checkNotNullParameter(lengthChanged, "lengthChanged");
        $this$watchLength.addTextChangedListener(new TextWatcher() {
            public final Regex controlCharRegex = new Regex("[\t\r\n]");
            public final Regex spacesRegex = new Regex("(\\s){2,}");
            public final String space = " ";
            public final StringBuilder buffer = new StringBuilder();
            // -1 means no cursor move is pending.
            public int selectionPos = -1;

            @Override
            public void afterTextChanged(Editable s) {
                int length = s != null ? s.length() : 0;
                int selectionPos = this.selectionPos;
                // Applied here, after onTextChanged has replaced the text, then reset so it is
                // used only once.
                if (selectionPos != -1) {
                    Selection.setSelection(s, selectionPos);
                    this.selectionPos = -1;
                }
                String str = "length:" + length;
                Logger.i(str);
                lengthChanged.invoke(length);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int beforeCount, int afterCount) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int beforeCount, int afterCount) {
                if (s == null) {
                    this.selectionPos = -1;
                    return;
                }
                StringsKt.clear(this.buffer);
                Editable input = $this$watchLength.getText();
                Intrinsics.checkNotNullExpressionValue(input, "getText(...)");
                // Each control character maps to exactly one space, so buffer indices still line
                // up with the field's and the inserted range taken below stays in bounds.
                int controlCharSize = SequencesKt.count(this.controlCharRegex.findAll(input, 0));
                CharSequence text = $this$watchLength.getText();
                if (controlCharSize > 0) {
                    Intrinsics.checkNotNullExpressionValue(text, "getText(...)");
                    text = this.controlCharRegex.replace(text, this.space);
                }
                this.buffer.append(text);
                int spaceSize = SequencesKt.count(this.spacesRegex.findAll(this.buffer, 0));
                // Rewrite the text only when control characters or runs of whitespace need collapsing
                if (controlCharSize > 0 || spaceSize > 0 || StringsKt.startsWith(this.buffer, this.space, false)) {
                    int insertCharStart = start;
                    String slice = buffer.substring(insertCharStart, insertCharStart + afterCount);
                    Intrinsics.checkNotNullExpressionValue(slice, "substring(...)");
                    String collapsed = this.spacesRegex.replace(slice, this.space);
                    int count = collapsed.length();
                    if (StringsKt.startsWith(collapsed, this.space, false)) {
                        // When the collapsed insertion starts with a space and the character
                        // before it is already a space, the two merge into one, so the cursor
                        // moves one place less.
                        Character character = StringsKt.getOrNull(this.buffer, insertCharStart - 1);
                        if (Intrinsics.areEqual(character != null ? character.toString() : null, this.space)) {
                            count--;
                        }
                    }
                    if (spaceSize > 0) {
                        this.buffer.replace(0, this.buffer.length(), this.spacesRegex.replace(this.buffer, this.space));
                    }
                    // Removing the leading space shifts everything left by one, so the cursor
                    // shifts with it.
                    if (StringsKt.startsWith(this.buffer, this.space, false)) {
                        count--;
                        buffer.replace(0, 1, "");
                    }

                    // Example: pasting two spaces and "c" after "ab" (start 2, afterCount 3)
                    // collapses the slice to " c" (count 2), the buffer becomes "ab c", and pos is
                    // 4.
                    int pos = insertCharStart + count;
                    // Clamped to the range -1 to buffer length; at -1 afterTextChanged leaves the
                    // cursor where the replacement put it.
                    this.selectionPos = RangesKt.coerceIn(pos, -1, this.buffer.length());
                    Editable output = $this$watchLength.getText();
                    if (output != null) {
                        // Replacing the text notifies this watcher again; that pass finds nothing
                        // left to normalize, so it skips the rewrite.
                        output.replace(0, $this$watchLength.getText().length(), this.buffer);
                    }
                }


            }

        });
    }
}
