/*
 * Stand-in for sun.misc.Service, which Java 9 removed and jME 2.0's DisplaySystem still calls.
 * It is compiled into the module jdk.unsupported with --patch-module (see pom.xml and README.md).
 */
package sun.misc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Finds the providers of a service listed in META-INF/services/{service class name} on the class
 * path, and instantiates each with its no-argument constructor.
 */
public final class Service {

	private Service() {
	}

	public static <S> Iterator<S> providers(Class<S> service) throws ServiceConfigurationError {
		ClassLoader loader = ClassLoader.getSystemClassLoader();
		List<S> providers = new ArrayList<S>();
		try {
			Enumeration<URL> files = loader.getResources("META-INF/services/" + service.getName());
			while (files.hasMoreElements()) {
				URL file = files.nextElement();
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(file.openStream(), StandardCharsets.UTF_8))) {
					String line;
					while ((line = reader.readLine()) != null) {
						String className = line.replaceAll("#.*", "").trim();
						if (!className.isEmpty()) {
							providers.add(service.cast(Class.forName(className, true, loader).getDeclaredConstructor().newInstance()));
						}
					}
				}
			}
		} catch (IOException | ReflectiveOperationException | ClassCastException e) {
			throw new ServiceConfigurationError(service.getName() + ": " + e);
		}
		return providers.iterator();
	}

}
