/*
 * Empty final class that declares no fields or methods of its own.
 */
package net.elvalia.analyticslib.eventbox.internal.user;

public final class UserPropertiesHolder {}
