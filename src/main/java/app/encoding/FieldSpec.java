package app.encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.Map;

/** A field's name and its annotations (such as its proto tag), keyed by annotation type. */
public final class FieldSpec {
    public final String name;
    public final Map<Class<?>, Object> properties;

    public FieldSpec(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldSpec of(String name) {
        return new FieldSpec(name, Collections.emptyMap());
    }

    public <T extends Annotation> T getProperty(Class<T> type) {
        return type.cast(properties.get(type));
    }

    @Override
    public String toString() {
        return "FieldSpec{name=" + name + ", properties=" + properties.values() + "}";
    }
}
