// Stand-in for the Xiaomi push SDK's MiPushCommandMessage (plain stand-in, not the real SDK).
package analytics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of a Xiaomi push command (register, set-alias, unset-alias, subscribe-topic,
 * unsubscibe-topic, accept-time): result code 0 on success and the command's arguments.
 */
public class MiPushCommandResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String command;
	private final long resultCode;
	private final String reason;
	private final ArrayList<String> commandArguments;

	public MiPushCommandResult(String command, long resultCode, String reason, List<String> arguments) {
		this.command = command;
		this.resultCode = resultCode;
		this.reason = reason;
		this.commandArguments = arguments == null ? null : new ArrayList<String>(arguments);
	}

	public String getCommand() {
		return command;
	}

	public long getResultCode() {
		return resultCode;
	}

	public String getReason() {
		return reason;
	}

	public List<String> getCommandArguments() {
		return commandArguments;
	}

	@Override
	public String toString() {
		return "command=" + command + ", resultCode=" + resultCode + ", reason=" + reason + ", arguments="
				+ commandArguments;
	}
}
