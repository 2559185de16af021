/*
 * Declares an empty class with no fields, constructors or methods beyond the defaults.
 */
package jp.caldazo.mall.event;

public class CleanEvent {
}
