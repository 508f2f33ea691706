/*
 * Tracks which keypad field in a list is active and writes typed text into it. The inner Cursor2
 * keeps an index into the outer fields list and a reference to the current field. advance moves
 * the index and calls findNextVisible, which scans forward from that index for a field whose view
 * is visible (visibility 0). setCurrent then switches the old field off and the new one on.
 * appendText writes a string at the current field's position, either overwriting a character or
 * appending, then moves the position on by one and calls update.
 */
package app.keypad;

import com.drabedex.ui.picker.keyboard.KeyboardView;

import app.picker.KeypadField;

import java.util.ArrayList;

public final class KeyboardPicker implements KeypadCallback
{
    public Cursor2 cursor;
    public ArrayList fields;
    public KeyboardView keyboardView;

    public final class Cursor2
    {
        public int index;
        public KeypadField<?> current;
        public Cursor2()
        {
            // Starting at -1 means the first advance moves the index to 0, so the scan begins at
            // the first field.
            this.index = -1;
        }
        /**
         * While the index is below the field count, advance adds one and searches from the new
         * index. A field it finds has its position reset to 0, so typing starts at its first
         * character. If no visible field remains, current becomes null. Example with 3 fields:
         * index 2 becomes 3, the scan finds nothing, and current is cleared. On the next call the
         * index equals 3, so it wraps to 0 and scans again from the start.
         */
        public static void advance(final Cursor2 cursor2)
        {
            final int index = cursor2.index;
            final KeyboardPicker outer = cursor2.getOuter();
            if (index < outer.fields.size())
            {
                ++cursor2.index;
                final KeypadField<?> next = cursor2.findNextVisible();
                if (next != null)
                {
                    next.position = 0;
                }
                cursor2.setCurrent(next);
            }
            else if (cursor2.index == outer.fields.size())
            {
                // Wraps around to the first visible field
                cursor2.index = 0;
                final KeypadField<?> first = cursor2.findNextVisible();
                if (first != null)
                {
                    first.position = 0;
                }
                cursor2.setCurrent(first);
            }
        }
        /**
         * Deactivates the previous field before activating the new one. Passing null only clears
         * the active field.
         */
        public final void setCurrent(final KeypadField<?> current)
        {
            if (this.current != null)
            {
                this.current.setActive(false);
            }
            if ((this.current = current) != null)
            {
                current.setActive(true);
            }
        }
        /**
         * Searches from index inclusive and leaves index unchanged. It needs index to be 0 or
         * more, as advance ensures before it calls here.
         */
        public final KeypadField<?> findNextVisible()
        {
            final KeyboardPicker outer = KeyboardPicker.this;
            for (int size = outer.fields.size(), i = this.index; i < size; ++i)
            {
                final KeypadField keypadField = (KeypadField)outer.fields.get(i);
                if (keypadField.view.getVisibility() == 0)
                {
                    return keypadField;
                }
            }
            return null;
        }
        /**
         * Returns false when there is no current field or its position has reached maxLength.
         * Example: text "12" at position 1 with s "5" replaces the character at 1, giving "15" and
         * position 2. The next call finds position 2 beyond the last index 1, so it appends.
         */
        public final boolean appendText(final String s)
        {
            final KeypadField<?> current = this.current;
            boolean b = false;
            if (current != null)
            {
                if (current.position < current.maxLength())
                {
                    final KeypadField<?> current2 = this.current;
                    if (current2.position > current2.text.length() - 1)
                    {
                        current2.text.append(s);
                    }
                    else
                    {
                        final KeypadField<?> current3 = this.current;
                        final StringBuffer text = current3.text;
                        final int position = current3.position;
                        text.replace(position, position + 1, s);
                    }
                    final KeypadField<?> current4 = this.current;
                    ++current4.position;
                    this.current.update();
                    b = true;
                }
            }
            return b;
        }
        private KeyboardPicker getOuter()
        {
            return KeyboardPicker.this;
        }
    }
}
