package analytics;

public interface SwitchListener {
	void onCountdown(int countdown);
}
