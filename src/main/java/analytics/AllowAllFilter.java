/*
 * Host filter whose accept returns true for every host string; it keeps a reference to the
 * StatConfig that creates it.
 */
package analytics;

class AllowAllFilter implements HostFilter {
    // the enclosing config instance.
    final StatConfig statManager;

    AllowAllFilter(StatConfig manager) {
        this.statManager = manager;
    }

    @Override
    public boolean accept(String host) {
        return true;
    }
}
