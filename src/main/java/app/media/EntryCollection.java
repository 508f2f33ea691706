package app.media;

import java.util.ArrayList;

public final class EntryCollection {
    /**
     * Ordering puts wider entries after narrower ones.
     */
    public final class Entry implements Comparable {

        public int width;
        public String lang;
        public String url;

        @Override // java.lang.Comparable
        public final int compareTo(Object obj) {
            Entry entry = (Entry)obj;
            // With equal widths an entry whose lang is null sorts after one whose lang is set;
            // otherwise equal widths compare as equal.
            return this.width != entry.width ? (this.width > entry.width ? 1 : -1) : (this.lang == null ? 1 : 0) - (entry.lang == null ? 1 : 0);
        }

        @Override // java.lang.Object
        public final String toString() {
            return "Entry{width="
                + this.width
                + ", lang='"
                + this.lang
                + "', url='"
                + this.url
                + "'}";
        }


    }

    public ArrayList entries;

    public EntryCollection() {
        this.entries = new ArrayList();
    }

    /**
     * Leaves entries null, so callers must assign it before use.
     */
    public EntryCollection(int i) {
    }
}
