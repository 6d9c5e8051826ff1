package analytics;

/**
 * Thrown when the key-value store is used before {@link Config#init} or a write cannot be committed.
 */
public class ConfigException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ConfigException(String message) {
        super(message);
    }
}
