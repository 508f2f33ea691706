/*
 * Encodes a DroppedEvents value as two fields: the dropped count as a long with number 1, and the
 * reason as a nested object with number 3. Number 2 is not used here, so the numbers have a gap.
 * One shared instance is created when the class loads.
 */
package app.metrics;

import app.encoding.EncoderContext;
import app.encoding.FieldSpec;
import app.encoding.ValueEncoder;

import app.metrics.data.DroppedEvents;

import utils.AppUtils;

import app.proto.ProtoFieldAnnotation;
import app.proto.ProtoFieldAnnotationImpl;

import app.util.StringBuilderUtil;

import java.io.IOException;
import java.util.HashMap;

public final class EventsDroppedEncoder implements ValueEncoder
{
    public static final EventsDroppedEncoder instance;
    public static final FieldSpec eventsDroppedCountDescriptor;
    public static final FieldSpec reasonDescriptor;
    /**
     * The count goes through addLong and the reason through addObject. The arguments are cast, so
     * a wrong type throws ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException
    {
        final DroppedEvents droppedEvents = (DroppedEvents)o;
        final EncoderContext context = (EncoderContext)o2;
        context.addLong(EventsDroppedEncoder.eventsDroppedCountDescriptor, droppedEvents.count);
        context.addObject(EventsDroppedEncoder.reasonDescriptor, droppedEvents.reason);
    }
    static
    {
        instance = new EventsDroppedEncoder();
        final HashMap hashMap = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(1));
        eventsDroppedCountDescriptor = new FieldSpec("eventsDroppedCount", StringBuilderUtil.unmodifiableCopy(hashMap));
        final HashMap hashMap2 = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(3));
        reasonDescriptor = new FieldSpec("reason", StringBuilderUtil.unmodifiableCopy(hashMap2));
    }
}
