/*
 * Removes spaces, tabs and line breaks from an EditText as the user types. A TextWatcher rewrites
 * the text after each change.
 */
package app.files;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public final class EditTextWhitespaceKt {
    public static final void trimInputWhitespace(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                String newText =
                        String.valueOf(editable)
                                .replace(" ", "")
                                .replace("\n", "")
                                .replace("\r", "")
                                .replace("\t", "");
                // setText fires afterTextChanged again, and this check stops that second pass,
                // because the cleaned text no longer changes. The caret is then moved to the end,
                // so typing "a b" leaves "ab" with the cursor after b.
                if (!String.valueOf(editable).equals(newText)) {
                    editText.setText(newText);
                    editText.setSelection(newText.length());
                }
            }
        });
    }
}
