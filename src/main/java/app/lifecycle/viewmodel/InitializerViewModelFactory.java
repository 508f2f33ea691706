/*
 * Creates view models from a fixed array of ViewModelInitializer entries by matching the requested
 * class and running that entry's initializer on the creation extras. The class-only method a
 * always throws.
 */
package app.lifecycle.viewmodel;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.e0_2;

import app.checks.ObjectUtils;

public final class InitializerViewModelFactory implements e0_2.a_2 {
    public final ViewModelInitializer<?>[] initializers;

    public InitializerViewModelFactory(ViewModelInitializer<?>... initializers) {
        ObjectUtils.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public final c0_2 a(Class cls) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    @Override
    public final c0_2 b(Class cls, MutableCreationExtras extras) {
        c0_2 viewModel = null;
        // The loop has no break, so with duplicate entries for one class the last match wins. If
        // that match returns something other than a c0_2, the result is null and the exception
        // below follows.
        for (ViewModelInitializer<?> viewModelInitializer : this.initializers) {
            if (ObjectUtils.areEqual(viewModelInitializer.clazz, cls)) {
                Object created = viewModelInitializer.initializer.convert(extras);
                viewModel = created instanceof c0_2 ? (c0_2) created : null;
            }
        }
        // Reached when no entry's clazz equals cls.
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
        }
        return viewModel;
    }
}
