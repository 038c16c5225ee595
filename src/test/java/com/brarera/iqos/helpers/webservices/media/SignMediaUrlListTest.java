/*
 * Runs the media signing flow end to end against the local backend. A three-byte package is
 * written under a temporary folder the backend serves, and SignMediaUrlList signs its name while
 * no token is set. The JSON reply is parsed into SignedMediaUrl entries, and the first URL is
 * downloaded and compared. The backend's recorded requests then show the token request first and
 * the signing request second, which carries that token.
 */
package com.brarera.iqos.helpers.webservices.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brarera.iqos.helpers.configuration.GsonHelper;
import com.brarera.iqos.helpers.usermanager.UserSettings;
import com.brarera.iqos.helpers.webservices.callbacks.BaseCallback;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.backend.Backend;
import standin.backend.BackendServer;

/**
 * Remote configuration: before any sign-in the app takes an anonymous token, then the media
 * service signs the utility package's name and the signed URL serves the package.
 */
@RunWith(RobolectricTestRunner.class)
public class SignMediaUrlListTest {

    @After
    public void tearDown() throws Exception {
        Backend.clear();
    }

    @Test
    public void signedUrlServesThePackage() throws Exception {
        Path files = Files.createTempDirectory("media");
        // The same string is both the path the file is written to and the media id sent for
        // signing, so the signed id and the served file match.
        String name = SignMediaUrlList.getFlexibleEnvPath("utility_package_NBW.zip");
        Files.createDirectories(files.resolve(name).getParent());
        Files.write(files.resolve(name), new byte[] {1, 2, 3});
        // Set before Backend.fresh() so the backend it starts reads files from this folder.
        System.setProperty("backend.files", files.toString());
        BackendServer backend = Backend.fresh();
        // With no current token the token request comes first, which is why request 0 below is
        // /authentication/token.
        UserSettings.getInstance().setCurrentToken(null);

        AtomicReference<String> reply = new AtomicReference<>();
        new SignMediaUrlList(Collections.singletonList(name), new BaseCallback() {
            @Override
            public void onErrorResponse(String response, int code) {
                reply.set(response);
            }
        }).execute();
        // execute() returns before the reply arrives; the wait ends once the callback has stored a
        // response.
        Backend.await(() -> reply.get() != null);

        List<SignedMediaUrl> urls = GsonHelper.fromJsonType(reply.get(), new TypeToken<List<SignedMediaUrl>>() {
        }.getType());
        assertEquals(name, urls.get(0).getMediaId());
        try (InputStream in = new URL(urls.get(0).getUrl()).openStream()) {
            assertArrayEquals(new byte[] {1, 2, 3}, in.readAllBytes());
        }
        assertEquals("/authentication/token", backend.requests().get(0).path);
        // Request 1 is the signing call, and its header must carry the token that the first
        // request stored.
        assertEquals("Bearer " + UserSettings.getInstance().getCurrentToken().getAccessToken(),
                backend.requests().get(1).headers.get("authorization"));
    }
}
