/*
 * Second injection qualifier, usable on fields, methods and parameters, to pick another same-typed
 * binding.
 */
package app.qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface SecondaryQualifier {

}
