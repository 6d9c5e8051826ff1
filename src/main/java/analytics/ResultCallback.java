package analytics;

/**
 * Description: result callback
 */

public interface ResultCallback {
    /**
     * Receives whatever ShareManager.dispatch passes on, such as the url from checkShare.
     */
    void onResult(String result);
}
