// Stands in for the host platform's DBServiceHelper: ids unique within this process.
package kd.bos.servicehelper;

import java.util.concurrent.atomic.AtomicLong;

public class DBServiceHelper {
	private static final AtomicLong LAST_ID = new AtomicLong();

	public static long genGlobalLongId() {
		return LAST_ID.incrementAndGet();
	}
}
