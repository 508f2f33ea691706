/*
 * Pairs a view model class with the initializer that InitializerViewModelFactory runs for it. The
 * constructor always uses y_2.c, cast unchecked to the expected converter type.
 */
package app.lifecycle.viewmodel;

import androidx.lifecycle.c0_2;
import androidx.lifecycle.y_2;

import app.lambda.ConverterFunction;

public final class ViewModelInitializer<T extends c0_2> {
    public final Class<T> clazz;
    public final ConverterFunction<BaseExtras, T> initializer;

    public ViewModelInitializer(Class clazz) {
        y_2 defaultInitializer = y_2.c;
        this.clazz = clazz;
        this.initializer = (ConverterFunction<BaseExtras, T>) (ConverterFunction) defaultInitializer;
    }
}
