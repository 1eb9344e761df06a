/*
 * Method-level marker kept at runtime; AfterDeserializationFactory finds these methods and
 * AfterDeserializationAdapter calls them after reading.
 */
package app.gson;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AfterDeserialization {
}
