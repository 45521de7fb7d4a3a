// Stand-in for OkHttp's HttpUrl (final, Builder.parse internal): wraps a real one.
package http;

import java.util.List;

import okhttp3.HttpUrl;

public final class Url {
    public final HttpUrl httpUrl;
    public final List<String> pathSegments;

    private Url(HttpUrl httpUrl) {
        this.httpUrl = httpUrl;
        this.pathSegments = httpUrl.pathSegments();
    }

    @Override
    public String toString() {
        return httpUrl.toString();
    }

    public static final class Builder {
        private HttpUrl url;

        /** Throws IllegalArgumentException for a malformed URL. */
        public Builder parse(Url base, String input) {
            url = base == null ? HttpUrl.get(input) : base.httpUrl.resolve(input);
            return this;
        }

        public Url build() {
            return new Url(url);
        }
    }
}
