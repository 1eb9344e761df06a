package interceptor;

import app.gson.Gsons;
import app.model.ApiException;
import app.model.ServiceError;

import com.google.gson.JsonParseException;
import com.talvaro.podcast.net.RequestContext;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Puts the common headers of RequestContext on every API request (a header the request sets itself
 * wins), and turns an error status into ApiException carrying the status and the body's err_msg.
 */
public final class ApiInterceptor implements Interceptor {

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        // The request's own headers are merged with the common ones, and a header the request sets
        // itself wins.
        Response response = chain.proceed(request.newBuilder().headers(RequestContext.INSTANCE.mergeHeaders(request.headers())).build());
        if (response.isSuccessful()) {
            return response;
        }
        String message = null;
        // The error response is never returned, so its body is closed here.
        try (ResponseBody body = response.body()) {
            // An empty body parses to null, leaving message null.
            ServiceError error = body == null ? null : Gsons.INSTANCE.getGson().fromJson(body.string(), ServiceError.class);
            message = error == null ? null : error.getErrorMessageText();
        } catch (JsonParseException ignored) {
            // Not a JSON error body: no server message.
        }
        // Every non-2xx status ends here, so callers never receive an error Response.
        throw new ApiException(response.code(), message);
    }
}
