/*
 * Drives HttpRepository.authorize against a ZesStubServer on port 18080 and checks its result
 * codes: 0 and an authorized repository when the token is granted, -2 when the server refuses the
 * secret, -3 when the answer's body code is not 200, and -1 when nothing listens. Each test starts
 * a new server and builds a new repository, and changes the server's behaviour only through its
 * config properties.
 */
package com.torvemex.system.mvm.network.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torvemex.system.mvm.network.http.legacy.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.ZesStubServer;

/** authorize(): the server's RSA key, the encrypted account and the token, and its error codes. */
@RunWith(RobolectricTestRunner.class)
public class HttpRepositoryTest {
    private ZesStubServer server;
    private HttpRepository repository;

    @Before
    public void setUp() {
        server = ZesStubServer.start(18080);
        RetrofitClient.init(RuntimeEnvironment.getApplication());
        repository = new HttpRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // A test that stops the server itself sets the field to null, so tearDown does not stop it
        // a second time.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void authorizeWithTheManifestSettingsGetsAToken() {
        assertEquals(0, repository.authorize());
        assertTrue(repository.isAuthorized());
    }

    @Test
    public void aRefusedTokenRequestGivesMinus2() {
        // The stub reads its config when it answers, so changing the secret after start is enough
        // for the token request to be refused.
        server.config().setProperty("secret", "another-secret");
        assertEquals(-2, repository.authorize());
        assertFalse(repository.isAuthorized());
    }

    @Test
    public void aBodyCodeOtherThan200GivesMinus3() {
        server.config().setProperty("maintenance", "Y");
        assertEquals(-3, repository.authorize());
    }

    @Test
    public void noServerGivesMinus1() {
        server.stop();
        // Clearing the field tells tearDown the server is already stopped.
        server = null;
        assertEquals(-1, repository.authorize());
    }
}
