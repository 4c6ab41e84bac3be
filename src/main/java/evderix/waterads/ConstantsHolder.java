/*
 * Empty final class that declares no fields or methods.
 */
package evderix.waterads;

public final class ConstantsHolder {
}
