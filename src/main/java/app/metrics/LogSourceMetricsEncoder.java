/*
 * Encodes a LogSourceData as its log source string, field 1, and its dropped-event records, field
 * 2. Both values are written with addObject, so the context decides how the string and the nested
 * records are encoded. One shared instance is created when the class loads.
 */
package app.metrics;

import app.encoding.EncoderContext;
import app.encoding.FieldSpec;
import app.encoding.ValueEncoder;

import app.metrics.data.LogSourceData;

import utils.AppUtils;

import app.proto.ProtoFieldAnnotation;
import app.proto.ProtoFieldAnnotationImpl;

import app.util.StringBuilderUtil;

import java.io.IOException;
import java.util.HashMap;

public final class LogSourceMetricsEncoder implements ValueEncoder
{
    public static final LogSourceMetricsEncoder instance;
    public static final FieldSpec logSourceDescriptor;
    public static final FieldSpec logEventDroppedDescriptor;
    /**
     * The arguments are cast, so a wrong type throws ClassCastException. The two values are passed
     * on without checks.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException
    {
        final LogSourceData logSourceData = (LogSourceData)o;
        final EncoderContext context = (EncoderContext)o2;
        final String logSource = logSourceData.logSource;
        context.addObject(LogSourceMetricsEncoder.logSourceDescriptor, logSource);
        context.addObject(LogSourceMetricsEncoder.logEventDroppedDescriptor, logSourceData.droppedEvents);
    }
    /**
     * The second descriptor is named logEventDropped while the Java field is droppedEvents. The
     * context receives only the descriptor's name.
     */
    static
    {
        instance = new LogSourceMetricsEncoder();
        final HashMap hashMap = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(1));
        logSourceDescriptor = new FieldSpec("logSource", StringBuilderUtil.unmodifiableCopy(hashMap));
        final HashMap hashMap2 = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(2));
        logEventDroppedDescriptor = new FieldSpec("logEventDropped", StringBuilderUtil.unmodifiableCopy(hashMap2));
    }
}
