package com.drabedex.utils.system.android.parcelable;

import java.util.Collection;

/** A collection that parcels itself in the ParcelUtils.writeCollection format. */
public interface ParcelableCollection<E> extends Collection<E>, SmartParcelable {
}
