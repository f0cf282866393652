/*
 * Single-method source of a String, fetched on demand through getText.
 */
package app.paywall2;

public interface TextProvider {

  String getText();
}
