/*
 * Empty class with no fields, constructors or methods declared.
 */
package analytics;

public class ConfigStub {
}
