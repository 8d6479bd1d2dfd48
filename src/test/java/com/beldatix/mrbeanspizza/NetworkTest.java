/*
 * Checks the network helpers and background tasks. HttpHandler returns a GET body or null on
 * failure, and RequestHandler returns "" on failure. The two bgtask tasks deliver the reply or the
 * error text to their callback on the main thread.
 */
package com.beldatix.mrbeanspizza;

import android.os.Looper;

import com.beldatix.mrbeanspizza.bgtask.HttpUrlEncodedTask;
import com.beldatix.mrbeanspizza.bgtask.HttpUrlEncodedTaskGet;
import com.beldatix.mrbeanspizza.bgtask.RequestHandler;
import com.beldatix.mrbeanspizza.calbacks.FRequestCallback;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NetworkTest extends AppTestBase {

    /**
     * Nothing listens on port 1 of the loopback address here, so connecting fails at once with a
     * refused connection.
     */
    static final String UNREACHABLE = "http://127.0.0.1:1/";

    @Test
    public void helpersReturnTheBodyOrTheirFailureValue() {
        assertTrue(new HttpHandler().makeServiceCall("http://www.shop.example/sv/ts.php").contains("\"Riverton Mall\""));
        assertNull(new HttpHandler().makeServiceCall(UNREACHABLE));
        assertEquals("", new RequestHandler().sendPostRequest(UNREACHABLE, new HashMap<String, String>()));
    }

    @Test
    public void tasksHandTheReplyOrTheErrorToTheCallbackOnTheUiThread() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below. The handler echoes
        // the request method and the raw request body.
        HttpServer echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        echo.createContext("/", ex -> {
            byte[] body = (ex.getRequestMethod() + " " + new String(ex.getRequestBody().readAllBytes())).getBytes();
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
        echo.start();
        String url = "http://127.0.0.1:" + echo.getAddress().getPort() + "/";
        StringBuilder results = new StringBuilder();
        FRequestCallback callback = new FRequestCallback() {
            @Override
            public void complete(String reason, Boolean success) {
                results.append(reason).append(' ').append(success).append(' ')
                        .append(Looper.myLooper() == Looper.getMainLooper()).append('|');
            }
        };
        HashMap<String, String> params = new HashMap<>();
        params.put("regId", "token 1");
        params.put("other", "left out");
        try {
            new HttpUrlEncodedTask(callback, params).execute(url);
            new HttpUrlEncodedTaskGet(callback).execute(url);
            new HttpUrlEncodedTask(callback, params).execute(UNREACHABLE);
            waitFor(AppTestBase::tasksDone);
        } finally {
            echo.stop(0);
        }
        // The POST body holds only regId, with the space encoded as +, so the task sends that key
        // alone. The GET sends no body, and the refused connection reports its message with false.
        // The three results come in order because the counted tasks run one by one on the serial
        // executor.
        assertEquals("POST regId=token+1 true true|GET \n true true|Connection refused false true|", results.toString());
    }
}
