package app.proto;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The proto tag number of a field. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoFieldAnnotation {
    int tag();
}
