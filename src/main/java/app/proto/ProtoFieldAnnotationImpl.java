/*
 * Supplies a ProtoFieldAnnotation built at run time from a plain tag number, behaving like one
 * read from a field.
 */
package app.proto;

import java.lang.annotation.Annotation;

/** A ProtoFieldAnnotation made at run time for a field descriptor. */
public final class ProtoFieldAnnotationImpl implements ProtoFieldAnnotation {
    private final int tag;

    public ProtoFieldAnnotationImpl(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ProtoFieldAnnotation.class;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ProtoFieldAnnotation && ((ProtoFieldAnnotation) o).tag() == tag;
    }

    @Override
    public int hashCode() {
        // Follows the Annotation hashCode rule for the one member tag: 127 times the hash of the
        // name "tag", XORed with the int value itself.
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@app.proto.ProtoFieldAnnotation(tag=" + tag + ")";
    }
}
