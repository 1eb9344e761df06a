/*
 * Turns an Input into an Output, or combines an Input with an existing Output into one.
 */
package app.transform;


public interface ResultConverter<Input, Output>
{
	Output convert(Input input);

	Output merge(Input inputBase, Output input);
}
