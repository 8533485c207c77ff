// Stands in for the host platform's LogFactory: logs through slf4j.
package kd.bos.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogFactory {
	public static Log getLog(Class<?> type) {
		Logger logger = LoggerFactory.getLogger(type);
		return new Log() {
			public void info(String format, Object... args) {
				logger.info(format, args);
			}

			public void error(String msg) {
				logger.error(msg);
			}
		};
	}
}
