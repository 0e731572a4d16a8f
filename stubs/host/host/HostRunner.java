/*
 * Host stand-in: the Robolectric runner that the tests and AppStart run under. It starts the host
 * (Host.start) before Robolectric creates the app, since the app asks its server at start.
 */
package host;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

public class HostRunner extends RobolectricTestRunner {

    static {
        Host.start();
    }

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }
}
