// Stands in for the host platform's Log.
package kd.bos.logging;

public interface Log {
	void info(String format, Object... args);

	void error(String msg);
}
