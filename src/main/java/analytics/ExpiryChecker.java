package analytics;

import java.util.Calendar;

public class ExpiryChecker
{
	public ExpiryChecker()
	{
	}
	// Returns 0 when no expiry is set, -1 when expired, 1 when still valid.
	public static int checkExpiry(long expiresInTime, String expiresIn) {
		long curTime = Calendar.getInstance().getTimeInMillis() / 1000;
		if (expiresIn == null || "".equals(expiresIn))
			expiresIn = "0";
		long expTime = Long.parseLong(expiresIn);
		if (expTime == 0)
			return 0;
		// Both times are in seconds. For example, saved at 1000 with expiresIn "3600", this
		// returns -1 once now reaches 4600. A non-numeric expiresIn throws NumberFormatException.
		if (curTime - expiresInTime >= expTime)
			return -1;
		else
			return 1;
	}
}
