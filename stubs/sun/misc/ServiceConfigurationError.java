/*
 * Stand-in for sun.misc.ServiceConfigurationError, which Java 9 removed; named in the throws clause
 * of sun.misc.Service.providers.
 */
package sun.misc;

/**
 * A provider file that cannot be read, or a provider that cannot be instantiated.
 */
public class ServiceConfigurationError extends Error {

	private static final long serialVersionUID = 1L;

	public ServiceConfigurationError(String message) {
		super(message);
	}

}
