package app.transform;

import functions.ConverterFunction;
import java.io.IOException;
import converter.ResultConverter;
import converter.ResultInput;

/**
 * Adapts a {@link ConverterFunction} to a {@link ResultConverter}.
 *
 */
public final class FunctionAdapter<T> implements ResultConverter<T> {
  public final ConverterFunction<ResultInput, T> function;

  public FunctionAdapter(ConverterFunction<? super ResultInput, ? extends T> converterFunction) {
    this.function = (ConverterFunction<ResultInput, T>) converterFunction;
  }

  @Override
  public final T convert(ResultInput input) throws IOException {
      return function.invoke(input);
  }
}
