/* Framework stand-in: posts a request to the bank's front end over HTTP. */
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;

import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import lombok.Setter;

@Setter
public class ConnectionFactory {
    @Setter
    private static String frontEnd;
    private String uri;

    public String send(String request) {
        Charset charset = Charset.forName(RequestContextUtils.getCharset());
        HttpRequest post = HttpRequest.newBuilder(URI.create(frontEnd + uri))
                .POST(HttpRequest.BodyPublishers.ofString(request, charset)).build();
        try {
            return HttpClient.newHttpClient().send(post, HttpResponse.BodyHandlers.ofString(charset)).body();
        } catch (IOException | InterruptedException e) {
            throw EBExceiptionUtil.serviceException(e.getMessage(), e);
        }
    }
}
