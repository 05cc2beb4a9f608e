/*
 * Declares an empty final class that is visible only within its package.
 */
package unnamed;

final class EnumSwitchMaps2 {
}
