// Stands in for the host platform's DispatchServiceHelper: calls services registered in this process.
package kd.bos.servicehelper;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

public class DispatchServiceHelper {
	private static final Map<String, Function<Object[], Object>> SERVICES = new HashMap<>();

	/** A null service takes the registration away, as when the service is not deployed. */
	public static void register(String cloudId, String appId, String serviceName, String methodName, Function<Object[], Object> service) {
		SERVICES.put(String.join("/", cloudId, appId, serviceName, methodName), service);
	}

	public static Object invokeBizService(String cloudId, String appId, String serviceName, String methodName, Object... params) {
		String key = String.join("/", cloudId, appId, serviceName, methodName);
		Function<Object[], Object> service = SERVICES.get(key);
		if (service == null) {
			throw new IllegalStateException("service not deployed: " + key);
		}
		return service.apply(params);
	}
}
