/*
 * Declares an empty final class that has no fields or methods.
 */
package evderix.particlelwpfree;

public final class EmptyHolder {
}
