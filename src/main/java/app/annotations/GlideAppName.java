/*
 * Declares a type annotation kept in class files but not at runtime, with a single string element
 * that defaults to "GlideApp" when a use omits it.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface GlideAppName
{
	String glideName() default "GlideApp";
}
