package com.dradatec.androidtwelve.api.support;

import com.dradatec.androidtwelve.utils.HttpUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Interceptor of the app's API clients. Every request first gets the common parameters of
 * HttpUtils.buildP30 (or buildP30WithSex, for a client of one sex channel) that the server reads with
 * each call. The request and the reply are then logged through the Logger, as much as the Level asks for.
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        /** Nothing is logged. */
        NONE,
        /** Request and reply lines. */
        BASIC,
        /** Lines and headers. */
        HEADERS,
        /** Lines, headers and bodies. */
        BODY
    }

    public interface Logger {
        void log(String message);
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    /**
     * The P31 value sent, or null to send the channel the user picked ("sex_flag_key", "nv" when
     * none is stored).
     */
    private final String sex;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(Logger logger) {
        this(logger, null);
    }

    protected LoggingInterceptor(Logger logger, String sex) {
        this.logger = logger;
        this.sex = sex;
    }

    public LoggingInterceptor setLevel(Level level) {
        if (level == null) throw new NullPointerException("level == null");
        this.level = level;
        return this;
    }

    public Level getLevel() {
        return level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        request = request.newBuilder().url(addCommonParams(request.url())).build();

        Level level = this.level;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean logHeaders = level == Level.HEADERS || level == Level.BODY;
        boolean logBody = level == Level.BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            if (requestBody != null && requestBody.contentType() != null) {
                logger.log("Content-Type: " + requestBody.contentType());
            }
            logHeaders(request.headers());
        }
        if (logBody && requestBody != null) {
            if (isText(requestBody.contentType())) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                logger.log(buffer.readString(charsetOf(requestBody.contentType())));
            } else {
                logger.log("(" + requestBody.contentType() + " body omitted)");
            }
        }
        logger.log("--> END " + request.method());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        logger.log("<-- " + response.code() + ' ' + response.message() + ' '
                + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        ResponseBody responseBody = response.body();
        if (logBody && responseBody != null) {
            if (isText(responseBody.contentType())) {
                // The body is read into the source's buffer and a copy is logged, so the caller
                // still reads the whole body.
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                logger.log(buffer.clone().readString(charsetOf(responseBody.contentType())));
            } else {
                logger.log("(" + responseBody.contentType() + " body omitted)");
            }
        }
        logger.log("<-- END HTTP");
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    /**
     * Text, JSON and form bodies are logged; others (a zip, an image) are not read here.
     */
    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return true;
        }
        String subtype = contentType.subtype();
        return "text".equals(contentType.type()) || subtype.contains("json")
                || subtype.contains("xml") || subtype.contains("javascript")
                || subtype.equals("x-www-form-urlencoded");
    }

    private static Charset charsetOf(MediaType contentType) {
        return contentType != null ? contentType.charset(UTF8) : UTF8;
    }

    private HttpUrl addCommonParams(HttpUrl url) {
        return HttpUrl.parse(sex != null ? HttpUtils.buildP30WithSex(url.toString(), sex) : HttpUtils.buildP30(url.toString()));
    }
}
