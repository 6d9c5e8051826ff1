/*
 * Subclasses AsyncJob with no added members, so all behaviour comes from AsyncJob.
 */
package analytics;

public class DefaultRequest extends AsyncJob {

}
