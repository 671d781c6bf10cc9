// Stands in for Joda-Time's DateTime (built from a java.util.Date, plusDays), handing on to java.time in the default zone.
package h.a.a;

import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

public class b_2 {
	final ZonedDateTime dateTime;

	public b_2(Date date) {
		this(ZonedDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()));
	}

	private b_2(ZonedDateTime dateTime) {
		this.dateTime = dateTime;
	}

	/** plusDays */
	public b_2 a(int days) {
		return new b_2(dateTime.plusDays(days));
	}
}
