/*
 * Empty final class with no fields, methods or behaviour.
 */
package evderix.particlelwpfree;

public final class Placeholder {
}
