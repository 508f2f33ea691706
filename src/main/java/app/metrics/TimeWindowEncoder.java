/*
 * Encodes a TimeRange as two long fields, startMs numbered 1 and endMs numbered 2, each written
 * with addLong. The values are written as stored, with no check that start comes before end.
 */
package app.metrics;

import app.encoding.EncoderContext;
import app.encoding.FieldSpec;
import app.encoding.ValueEncoder;

import app.metrics.data.TimeRange;

import utils.AppUtils;

import app.proto.ProtoFieldAnnotation;
import app.proto.ProtoFieldAnnotationImpl;

import app.util.StringBuilderUtil;

import java.io.IOException;
import java.util.HashMap;

public final class TimeWindowEncoder implements ValueEncoder
{
    public static final TimeWindowEncoder instance;
    public static final FieldSpec startMsDescriptor;
    public static final FieldSpec endMsDescriptor;
    /**
     * The arguments are cast, so a wrong type throws ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException
    {
        final TimeRange timeRange = (TimeRange)o;
        final EncoderContext context = (EncoderContext)o2;
        context.addLong(TimeWindowEncoder.startMsDescriptor, timeRange.startMs);
        context.addLong(TimeWindowEncoder.endMsDescriptor, timeRange.endMs);
    }
    static
    {
        instance = new TimeWindowEncoder();
        final HashMap hashMap = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(1));
        startMsDescriptor = new FieldSpec("startMs", StringBuilderUtil.unmodifiableCopy(hashMap));
        final HashMap hashMap2 = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(2));
        endMsDescriptor = new FieldSpec("endMs", StringBuilderUtil.unmodifiableCopy(hashMap2));
    }
}
