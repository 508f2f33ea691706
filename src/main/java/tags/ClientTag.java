package tags;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Objects;

/**
 * Names a client of the dialog and result machinery: a screen by its name, within the tag of the
 * screen that hosts it ("root" for the activity). Equal tags name the same client.
 */
public final class ClientTag implements Cloneable, Serializable {
    public final String name;
    public final ClientTag parent;

    public ClientTag(String name) {
        this(name, null);
    }

    public ClientTag(String name, ClientTag parent) {
        this.name = name;
        this.parent = parent;
    }

    @NonNull
    @Override
    public ClientTag clone() {
        return new ClientTag(name, parent == null ? null : parent.clone());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClientTag && name.equals(((ClientTag) o).name) && Objects.equals(parent, ((ClientTag) o).parent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, parent);
    }

    @NonNull
    @Override
    public String toString() {
        return parent == null ? name : parent + "/" + name;
    }
}
