package app.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets the id be read by reflection. It can be placed only on types.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
/**
 * An annotation used to associate a screen identifier with a class at runtime.
 */
public @interface ScreenId {

    /**
     * The screen identifier to be associated with the annotated class.
     */
    int value();
}
