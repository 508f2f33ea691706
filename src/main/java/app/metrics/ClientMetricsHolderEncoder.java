/*
 * Encodes a ClientMetrics holder by writing the object returned by getClientMetrics as a single
 * nested field named clientMetrics. Unlike the numbered encoders, its descriptor comes from
 * FieldSpec.of and carries no field-number annotation.
 */
package app.metrics;

import app.encoding.EncoderContext;
import app.encoding.FieldSpec;
import app.encoding.ValueEncoder;

import java.io.IOException;

public final class ClientMetricsHolderEncoder implements ValueEncoder
{
    public static final ClientMetricsHolderEncoder instance;
    public static final FieldSpec clientMetricsDescriptor;

    @Override
    public final void encode(final Object o, final Object o2) throws IOException
    {
        ((EncoderContext)o2).addObject(ClientMetricsHolderEncoder.clientMetricsDescriptor, ((ClientMetrics)o).getClientMetrics());
    }

    static
    {
        instance = new ClientMetricsHolderEncoder();
        clientMetricsDescriptor = FieldSpec.of("clientMetrics");
    }
}
