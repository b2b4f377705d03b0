/*
 * Runs the processor against a local HTTP server: each test sets the status, body and content type
 * the server answers with, sends one speech event, and then checks what the server saw and the
 * directives parsed from the answer.
 */
package com.amazon.alexa.voice.core.processor.superbowl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.amazon.alexa.voice.core.Directive;
import com.amazon.alexa.voice.core.VoiceProcessorException;
import com.amazon.alexa.voice.core.processor.superbowl.directives.AudioStopDirective;
import com.amazon.alexa.voice.core.processor.superbowl.directives.SynthesizeSpeechDirective;
import com.amazon.alexa.voice.core.processor.superbowl.events.SpeechStartedEvent;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UnknownFormatConversionException;
import okhttp3.OkHttpClient;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Voice: an event goes to the voice service, and its multipart answer comes back as directives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperbowlProcessorTest {
    /**
     * The fields below hold the answer to give and what the last request carried; they are set
     * before execute and read after it.
     */
    private HttpServer server;
    private int status;
    private byte[] answer;
    private String answerType;
    private String seenPath;
    private String seenAuthorization;
    private String seenBody;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which processor() reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seenPath = exchange.getRequestURI().getPath();
            seenAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                seenBody = body.toString("UTF-8");
            }
            if (answerType != null) {
                exchange.getResponseHeaders().add("Content-Type", answerType);
            }
            // A length of -1 sends no body; otherwise the exact byte count is declared before the
            // bytes are written.
            exchange.sendResponseHeaders(status, answer == null ? -1 : answer.length);
            if (answer != null) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * A new processor per call, each pointing at the local server with a fixed token, so the
     * Authorization header can be checked.
     */
    private SuperbowlProcessor processor() {
        return new SuperbowlProcessor.Builder()
                .endpoint("http://127.0.0.1:" + server.getAddress().getPort())
                .httpClient(new OkHttpClient())
                .accessToken(() -> "token-1")
                .build();
    }

    private static SpeechStartedEvent event() {
        return new SpeechStartedEvent.Builder().token("speech-7")
                .messageId("m-1").dialogRequestId("d-1").build();
    }

    /**
     * Builds a multipart body with boundary b0: each part opens with --b0 and the last is followed
     * by the closing --b0--, so two parts give three boundary lines.
     */
    private void answerWith(String... parts) {
        StringBuilder body = new StringBuilder();
        for (String part : parts) {
            body.append("--b0\r\n").append(part).append("\r\n");
        }
        body.append("--b0--\r\n");
        status = 200;
        answerType = "multipart/related; boundary=b0; type=\"application/json\"";
        answer = body.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * One JSON part carrying a directive with the given namespace, name and payload; the blank
     * line separates the part's headers from its body.
     */
    private static String directive(String namespace, String name, String payload) {
        return "Content-Type: application/json; charset=UTF-8\r\n\r\n"
                + "{\"directive\":{\"header\":{\"namespace\":\"" + namespace + "\",\"name\":\"" + name
                + "\",\"messageId\":\"r-1\",\"dialogRequestId\":\"d-1\"},\"payload\":" + payload + "}}";
    }

    @Test
    public void aSpeakAnswerBecomesASpeechDirectiveWithItsAttachedAudio() throws Exception {
        // The speech directive points at its audio by cid:audio-1, and the second part carries
        // that Content-ID, so the parser must join the two.
        answerWith(directive("SpeechSynthesizer", "Speak", "{\"token\":\"t-9\",\"url\":\"cid:audio-1\"}"),
                "Content-ID: <audio-1>\r\nContent-Type: application/octet-stream\r\n\r\nMP3DATA");

        Directive[] directives = processor().execute(event());

        // The event goes to the versioned events path with the token as a Bearer credential, and
        // its name and token appear in the JSON body.
        assertEquals("/v20160207/events", seenPath);
        assertEquals("Bearer token-1", seenAuthorization);
        assertTrue(seenBody, seenBody.contains("\"SpeechStarted\"") && seenBody.contains("\"speech-7\""));
        assertEquals(1, directives.length);
        SynthesizeSpeechDirective speak = (SynthesizeSpeechDirective) directives[0];
        assertEquals("t-9", speak.getToken());
        Content audio = speak.getContent();
        // The content is a slice of a larger array, so only size bytes from offset are compared.
        byte[] bytes = new byte[audio.size()];
        System.arraycopy(audio.data(), audio.offset(), bytes, 0, audio.size());
        assertArrayEquals("MP3DATA".getBytes(StandardCharsets.UTF_8), bytes);
    }

    @Test
    public void noContentGivesNoDirectivesAndOtherCodesFail() throws Exception {
        // A 204 comes with no body, since answer is still null, and must give an empty array
        // rather than an error.
        status = 204;
        assertEquals(0, processor().execute(event()).length);

        status = 500;
        try {
            processor().execute(event());
            fail();
        } catch (VoiceProcessorException expected) {
            // The HTTP code survives as the cause of the processor's exception.
            assertEquals(500, ((SuperbowlException) expected.getCause()).getCode());
        }
    }

    @Test
    public void anUnknownDirectiveFailsUnlessTheHandlerTakesIt() throws Exception {
        // The first directive has no known class; the second does.
        answerWith(directive("Alerts", "SetAlert", "{}"),
                directive("AudioPlayer", "Stop", "{}"));
        SuperbowlProcessor processor = processor();
        try {
            processor.execute(event());
            fail();
        } catch (UnknownFormatConversionException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("Alerts.SetAlert"));
        }

        // A handler returning true accepts the unknown directive, which is then dropped while the
        // known one is kept.
        processor.setUnsupportedDirectiveHandler((json, reason) -> true);
        Directive[] directives = processor.execute(event());
        assertEquals(1, directives.length);
        assertTrue(directives[0] instanceof AudioStopDirective);
    }
}
