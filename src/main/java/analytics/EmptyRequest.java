/*
 * Declares a class with no fields, methods or superclass beyond Object.
 */
package analytics;

public class EmptyRequest {
}
