/*
 * Single-method source of an untyped Object, which callers must cast themselves.
 */
package app.paywall2;

public interface ValueProvider {

  Object getValue();
}
