// Stands in for Joda-Time's DateTimeComparator.getDateOnlyInstance(): compares the calendar dates only, handing on to java.time.
package h.a.a;

import java.util.Comparator;

public class c_2 implements Comparator<Object> {
	private static final c_2 DATE_ONLY = new c_2();

	private c_2() {
	}

	/** getDateOnlyInstance */
	public static c_2 c() {
		return DATE_ONLY;
	}

	@Override
	public int compare(Object first, Object second) {
		return Integer.signum(((b_2) first).dateTime.toLocalDate().compareTo(((b_2) second).dateTime.toLocalDate()));
	}
}
