// Stand-in for the phone: what a device does for the app in every Robolectric test (trusts the server stand-in's CA, sets http.agent, delivers Retrofit callbacks on the main thread).
package stub.server;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Stands in for the phone the app runs on, in every Robolectric test (registered in
 * src/test/resources/META-INF/services): see {@link ZesStubServer#phoneRuntime()}.
 */
public class PhoneRuntime implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ZesStubServer.phoneRuntime();
    }
}
