/*
 * Empty interface with no methods, so implementing it only marks a type.
 */
package analytics;

public interface SimpleRequestType {
}
