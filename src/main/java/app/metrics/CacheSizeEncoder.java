/*
 * Writes a StorageData value's current and maximum cache sizes into an EncoderContext as two long
 * fields. The static block builds one FieldSpec for each field. Each FieldSpec holds a
 * ProtoFieldAnnotation carrying its number: 1 for the current size and 2 for the maximum. One
 * shared instance is created when the class loads.
 */
package app.metrics;

import app.encoding.EncoderContext;
import app.encoding.FieldSpec;
import app.encoding.ValueEncoder;

import app.metrics.data.StorageData;

import utils.AppUtils;

import app.proto.ProtoFieldAnnotation;
import app.proto.ProtoFieldAnnotationImpl;

import app.util.StringBuilderUtil;

import java.io.IOException;
import java.util.HashMap;

public final class CacheSizeEncoder implements ValueEncoder
{
    public static final CacheSizeEncoder instance;
    public static final FieldSpec currentCacheSizeDescriptor;
    public static final FieldSpec maxCacheSizeDescriptor;
    /**
     * The first argument must be a StorageData and the second an EncoderContext; any other type
     * throws ClassCastException. The fields are written in the order of their numbers, current
     * size first.
     */
    @Override
    public final void encode(final Object o, final Object o2) throws IOException
    {
        final StorageData storageData = (StorageData)o;
        final EncoderContext context = (EncoderContext)o2;
        final long currentCacheSizeBytes = storageData.currentCacheSizeBytes;
        context.addLong(CacheSizeEncoder.currentCacheSizeDescriptor, currentCacheSizeBytes);
        context.addLong(CacheSizeEncoder.maxCacheSizeDescriptor, storageData.maxCacheSizeBytes);
    }
    static
    {
        instance = new CacheSizeEncoder();
        final HashMap hashMap = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(1));
        currentCacheSizeDescriptor = new FieldSpec("currentCacheSizeBytes", StringBuilderUtil.unmodifiableCopy(hashMap));
        final HashMap hashMap2 = AppUtils.mapOf(ProtoFieldAnnotation.class, new ProtoFieldAnnotationImpl(2));
        maxCacheSizeDescriptor = new FieldSpec("maxCacheSizeBytes", StringBuilderUtil.unmodifiableCopy(hashMap2));
    }
}
