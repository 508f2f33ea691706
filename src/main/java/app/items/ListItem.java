package app.items;

/** One alarm profile in the profile list: its row id and name. */
public class ListItem {
    public final long id;
    public final String name;

    public ListItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
