/*
 * Injection qualifier for fields, methods and parameters that tells apart bindings of one type.
 */
package app.qualifiers;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

@Qualifier
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface PrimaryQualifier {

}
