/*
 * Encodes a MetricsReport into an EncoderContext as four nested object fields: the time window,
 * the per-log-source metrics, the global metrics and the app namespace. Each value is handed to
 * the context through addObject. Each descriptor holds a ProtoFieldAnnotation numbered 1 to 4,
 * following the order in which encode writes the fields.
 */
package app.metrics;

import app.encoding.EncoderContext;
import app.encoding.FieldSpec;
import app.encoding.ValueEncoder;

import app.metrics.data.MetricsReport;
import app.metrics.data.TimeRange;

import utils.AppUtils;

import app.proto.ProtoFieldAnnotation;
import app.proto.ProtoFieldAnnotationImpl;

import app.util.StringBuilderUtil;

import java.io.IOException;
import java.util.HashMap;

public final class ClientMetricsEncoder implements ValueEncoder
{
    public static final ClientMetricsEncoder instance;
    public static final FieldSpec windowDescriptor;
    public static final FieldSpec logSourceMetricsDescriptor;
    public static final FieldSpec globalMetricsDescriptor;
    public static final FieldSpec appNamespaceDescriptor;
    /**
     * Both arguments are cast, so a wrong type throws ClassCastException. The report's values are
     * passed on unchecked, so the context decides how to handle a null field.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException
    {
        final MetricsReport report = (MetricsReport)o;
        final EncoderContext context = (EncoderContext)o2;
        final TimeRange window = report.window;
        context.addObject(ClientMetricsEncoder.windowDescriptor, window);
        context.addObject(ClientMetricsEncoder.logSourceMetricsDescriptor, report.logSourceMetrics);
        context.addObject(ClientMetricsEncoder.globalMetricsDescriptor, report.globalMetrics);
        context.addObject(ClientMetricsEncoder.appNamespaceDescriptor, report.appNamespace);
    }
    /**
     * Each descriptor pairs a field name with a one-entry annotation map. The map goes through
     * StringBuilderUtil.unmodifiableCopy before FieldSpec receives it. The numbers follow the
     * order in which encode writes the fields.
     */
    static
    {
        instance = new ClientMetricsEncoder();
        final HashMap hashMap = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(1));
        windowDescriptor = new FieldSpec("window", StringBuilderUtil.unmodifiableCopy(hashMap));
        final HashMap hashMap2 = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(2));
        logSourceMetricsDescriptor = new FieldSpec("logSourceMetrics", StringBuilderUtil.unmodifiableCopy(hashMap2));
        final HashMap hashMap3 = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(3));
        globalMetricsDescriptor = new FieldSpec("globalMetrics", StringBuilderUtil.unmodifiableCopy(hashMap3));
        final HashMap hashMap4 = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(4));
        appNamespaceDescriptor = new FieldSpec("appNamespace", StringBuilderUtil.unmodifiableCopy(hashMap4));
    }
}
