/*
 * Encodes a GlobalMetricsData as one nested field, storageMetrics, numbered 1. It does this by
 * passing that field's value to the context's addObject. No other field of GlobalMetricsData is
 * written.
 */
package app.metrics;

import app.encoding.EncoderContext;
import app.encoding.FieldSpec;
import app.encoding.ValueEncoder;

import app.metrics.data.GlobalMetricsData;

import utils.AppUtils;

import app.proto.ProtoFieldAnnotation;
import app.proto.ProtoFieldAnnotationImpl;

import app.util.StringBuilderUtil;

import java.io.IOException;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ValueEncoder
{
    public static final StorageMetricsEncoder instance;
    public static final FieldSpec storageMetricsDescriptor;
    /**
     * The arguments are cast, so a wrong type throws ClassCastException.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException
    {
        ((EncoderContext)o2).addObject(StorageMetricsEncoder.storageMetricsDescriptor, ((GlobalMetricsData)o).storageMetrics);
    }
    static
    {
        instance = new StorageMetricsEncoder();
        final HashMap hashMap = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(1));
        storageMetricsDescriptor = new FieldSpec("storageMetrics", StringBuilderUtil.unmodifiableCopy(hashMap));
    }
}
