/*
 * An immutable record of one send: the transport context, transport name, event, payload
 * transformer to bytes, and encoding. The accessors return the stored fields. equals compares
 * against any SendRequestBase through its accessors, hashCode mixes all five fields, and toString
 * lists them.
 */
package app.metrics;

import app.transport.PayloadEncoding;
import app.transport.PayloadTransformer;
import app.transport.TransportEvent;

public final class SendRequest extends SendRequestBase
{
    public final TransportEvent<?> event;
    public final PayloadEncoding encoding;
    public final PayloadTransformer<?, byte[]> transformer;
    public final TransportContext transportContext;
    public final String transportName;
    /**
     * Arguments are stored without checks. Every field must be non-null, because equals and
     * hashCode call methods on each one.
     */
    public SendRequest(final TransportContext transportContext, final String transportName, final TransportEvent<?> event, final PayloadTransformer<?, byte[]> transformer, final PayloadEncoding encoding)
    {
        this.transportContext = transportContext;
        this.transportName = transportName;
        this.event = event;
        this.transformer = transformer;
        this.encoding = encoding;
    }
    @Override
    public final PayloadEncoding encoding()
    {
        return this.encoding;
    }
    @Override
    public final TransportEvent<?> event()
    {
        return this.event;
    }
    @Override
    public final PayloadTransformer<?, byte[]> transformer()
    {
        return this.transformer;
    }
    @Override
    public final TransportContext transportContext()
    {
        return this.transportContext;
    }
    @Override
    public final String transportName()
    {
        return this.transportName;
    }
    /**
     * Any SendRequestBase with equal values counts as equal, not only a SendRequest. The fields
     * are compared in order and the check stops at the first mismatch. b is always true, so b2
     * becomes true only when all five fields match.
     */
    @Override
    public final boolean equals(final Object o)
    {
        final boolean b = true;
        if (o == this) {
            return true;
        }
        if (o instanceof SendRequestBase)
        {
            final SendRequestBase sendRequestBase = (SendRequestBase)o;
            boolean b2 = false;
            if (this.transportContext.equals(sendRequestBase.transportContext()))
            {
                if (this.transportName.equals(sendRequestBase.transportName()))
                {
                    if (this.event.equals(sendRequestBase.event()))
                    {
                        if (this.transformer.equals(sendRequestBase.transformer()))
                        {
                            final boolean equals = this.encoding.equals(sendRequestBase.encoding());
                            if (equals) {
                                b2 = b;
                            }
                        }
                    }
                }
            }
            return b2;
        }
        return false;
    }
    @Override
    public final int hashCode()
    {
        // Follows h = 1; then for each field in order, h = h * 1000003 ^ field.hashCode(). 0xF4243
        // is 1000003, so the first step is 1 * 1000003 ^ transportContext.hashCode(). Because
        // equals accepts other SendRequestBase types, they must hash the same way for equal
        // objects to give equal hashes.
        return ((((this.transportContext.hashCode() ^ 0xF4243) * 1000003 ^ this.transportName.hashCode()) * 1000003 ^ this.event.hashCode()) * 1000003 ^ this.transformer.hashCode()) * 1000003 ^ this.encoding.hashCode();
    }
    @Override
    public final String toString()
    {
        return "SendRequest{transportContext=" + this.transportContext + ", transportName=" + this.transportName + ", event=" + this.event + ", transformer=" + this.transformer + ", encoding=" + this.encoding + "}";
    }
}
