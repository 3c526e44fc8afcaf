/*
 * Checks that each ServiceFactory service reaches its own base URL and sends the Key-App-Version
 * header. A JDK HttpServer on a free local port records the path and header of every request and
 * answers "{}". The API, secure API and base URLs point at the public, protected and portal
 * prefixes of that one server, so a recorded path shows which base URL a call used. Teardown stops
 * the server and nulls the statics again.
 */
package app.api.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.net.ClientConfig;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceFactoryTest {
    private HttpServer server;
    /**
     * Synchronized because entries are added on the server's handler thread and read on the test
     * thread.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back when the URLs are
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Each entry is the path, a space, then the header value; a request without the header
            // shows as "null".
            requests.add(exchange.getRequestURI().getPath() + " " + exchange.getRequestHeaders().getFirst("Key-App-Version"));
            byte[] body = "{}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        ServiceFactory.Companion.setApiUrl(root + "public/");
        ServiceFactory.Companion.setApiSecureUrl(root + "protected/");
        ServiceFactory.Companion.setBaseUrl(root + "portal/");
        // The header configuration App.onCreate installs.
        ClientConfig.instance = new ClientConfig(false, Collections.singletonMap("Key-App-Version", "3.1.7"), null);
    }

    @After
    public void stopServer() {
        server.stop(0);
        ServiceFactory.Companion.setApiUrl(null);
        ServiceFactory.Companion.setApiSecureUrl(null);
        ServiceFactory.Companion.setBaseUrl(null);
        ClientConfig.instance = null;
    }

    @Test
    public void eachServiceReachesItsBaseUrlWithTheAppHeader() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // execute() runs each call synchronously, so all three entries are in the list, in call
        // order, when it is compared.
        ServiceFactory.VersionServiceFactory.INSTANCE.create(context).getVersion().execute();
        ServiceFactory.ChallengeServiceFactory.INSTANCE.create(context).state().execute();
        ServiceFactory.CguServiceFactory.INSTANCE.create(context).getCgu().execute();

        // Version goes under public, the challenge state under protected and the terms PDF under
        // portal, each carrying the 3.1.7 value set in ClientConfig.
        assertEquals(Arrays.asList(
                "/public/esante-manager/version/android 3.1.7",
                "/protected/esante-authentication/state 3.1.7",
                "/portal/assets/docs/cgu.pdf 3.1.7"), requests);
    }
}
