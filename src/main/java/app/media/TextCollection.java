package app.media;

import java.util.ArrayList;

public final class TextCollection {
    public ArrayList items;

    public final class TextItem implements Comparable<TextItem> {
        public String text;

        @Override
        public final int compareTo(TextItem textItem) {
            // Items whose text is set order before items whose text is null.
            return (this.text != null ? 0 : 1) - (textItem.text != null ? 0 : 1);
        }


        public String label;
    }

    public TextCollection() {
        this.items = new ArrayList();
    }

    public TextCollection(int i) {
    }
}
