package app.transform;

import conversion.Input;
import conversion.Output;

/**
 * Turns an input into an output, or folds an input into an existing output.
 */
public interface ResultConverter
{
	Output convert(Input input);

	Output merge(Input inputBase, Output input);
}
