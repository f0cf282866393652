/*
 * Holds mutable static paywall settings that start null and that any code may reassign.
 */
package app.paywall2;

import com.elvalia.paywalllib.PaywallLibConfig;

public final class PaywallGlobals {

  public static PaywallLibConfig config;

  public static TextProvider textProvider;

  public static ValueProvider valueProvider;
}
