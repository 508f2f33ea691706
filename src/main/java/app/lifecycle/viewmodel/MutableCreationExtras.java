/*
 * Creation extras that start as a copy of another extras' entries, or of BaseExtras.Empty.INSTANCE
 * when none is given.
 */
package app.lifecycle.viewmodel;

import app.checks.ObjectUtils;

public final class MutableCreationExtras extends BaseExtras {
    public MutableCreationExtras(BaseExtras initialExtras) {
        super();
        ObjectUtils.checkNotNullParameter(initialExtras, "initialExtras");
        this.map.putAll(initialExtras.map);
    }

    public MutableCreationExtras() {
        this(BaseExtras.Empty.INSTANCE);
    }
}
