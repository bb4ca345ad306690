package com.welrovik.basecomponents.utils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs HTTP traffic line by line through a Logger: request and response lines at BASIC, plus
 * headers at HEADERS, plus text bodies at BODY. Binary bodies (sticker images) are only counted.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    private volatile Level level = Level.NONE;

    public HttpLoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        boolean bodies = level == Level.BODY;

        RequestBody requestBody = request.body();
        logger.log("--> " + request.method() + " " + request.url()
                + (requestBody != null ? " (" + requestBody.contentLength() + "-byte body)" : ""));
        if (headers) {
            if (requestBody != null && requestBody.contentType() != null) {
                logger.log("Content-Type: " + requestBody.contentType());
            }
            logHeaders(request.headers());
            if (bodies && requestBody != null) {
                if (isText(requestBody.contentType()) && !requestBody.isOneShot() && !requestBody.isDuplex()) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    logText(requestBody.contentType(), buffer.readByteArray());
                } else {
                    logger.log("(" + requestBody.contentLength() + "-byte body, not logged)");
                }
            }
            logger.log("--> END " + request.method());
        }

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log("<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        logger.log("<-- " + response.code() + (response.message().isEmpty() ? "" : " " + response.message())
                + " " + response.request().url() + " (" + tookMs + "ms)");
        if (headers) {
            logHeaders(response.headers());
            ResponseBody body = response.body();
            if (bodies && body != null) {
                if (isText(body.contentType())) {
                    // A peeked copy, so the caller can still read the real body.
                    logText(body.contentType(), response.peekBody(Long.MAX_VALUE).bytes());
                } else {
                    // Binary bodies (sticker images) are not buffered just to be counted.
                    logger.log("(" + body.contentLength() + "-byte binary body, not logged)");
                }
            }
            logger.log("<-- END HTTP");
        }
        return response;
    }

    private void logHeaders(Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            logger.log(headers.name(i) + ": " + headers.value(i));
        }
    }

    private void logText(MediaType contentType, byte[] bytes) {
        logger.log("");
        logger.log(new String(bytes, contentType.charset(UTF8)));
        logger.log("(" + bytes.length + "-byte body)");
    }

    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return false;
        }
        String subtype = contentType.subtype();
        return "text".equals(contentType.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }
}
