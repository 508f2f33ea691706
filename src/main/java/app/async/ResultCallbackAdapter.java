/*
 * Forwards each result it receives to the static helper w0_2.T, together with the callback and
 * exception given at construction.
 */
package app.async;

import com.applovin.impl.jc_2;
import com.applovin.impl.w0_2;
import com.applovin.impl.x0_2;

public final class ResultCallbackAdapter implements jc_2.a_2
{
    public final Object callback, exception;

    public ResultCallbackAdapter(x0_2.a_2 callback, Object exception) {
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public final void a(Object result) {
        // The casts throw ClassCastException if a stored field or the result has another type. A
        // null value passes the cast.
        w0_2.T(
                (x0_2.a_2) callback,
                (Exception)exception,
                (x0_2)result);
    }
}
