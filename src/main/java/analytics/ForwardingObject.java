package analytics;

/**
 * An object that forwards its calls to another one, {@link #delegateObject()}.
 */
public abstract class ForwardingObject {

	protected ForwardingObject() {
	}

	/** The object the calls are forwarded to. */
	protected abstract Object delegateObject();

	@Override
	public String toString() {
		return delegateObject().toString();
	}
}
