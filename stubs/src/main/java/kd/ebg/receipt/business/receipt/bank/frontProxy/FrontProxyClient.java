// Stand-in for the EBG host (not served), written from the plug-in's calls.
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.time.Duration;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.receipt.exception.ConnectionException;

/** Talks to the bank's front-end at the current bank login's {@code ip}, {@code exchangePort} and {@code timeout} (seconds). */
public class FrontProxyClient {
    /** Posts the text in the bank login's {@code charset} and returns the answer. */
    public static String send(String text) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        return new String(exchange("/", text.getBytes(charset)), charset);
    }

    /** Posts {@code body} to {@code path}, or gets it when {@code body} is null; the answer's bytes when it is 200. */
    public static byte[] exchange(String path, byte[] body) {
        String url = "http://" + RequestContextUtils.getBankParameterValue("ip") + ":"
                + RequestContextUtils.getBankParameterValue("exchangePort") + path;
        Duration timeout = Duration.ofSeconds(Long.parseLong(RequestContextUtils.getBankParameterValue("timeout")));
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url)).timeout(timeout);
        try {
            HttpResponse<byte[]> response = HttpClient.newBuilder().connectTimeout(timeout).build().send(
                    body == null ? request.GET().build() : request.POST(HttpRequest.BodyPublishers.ofByteArray(body)).build(),
                    HttpResponse.BodyHandlers.ofByteArray());
            if (response.statusCode() != 200) {
                throw new ConnectionException(url + " answered HTTP " + response.statusCode(), null);
            }
            return response.body();
        } catch (IOException | InterruptedException e) {
            throw new ConnectionException(url + ": " + e, e);
        }
    }
}
