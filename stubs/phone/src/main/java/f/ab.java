// Stand-in for OkHttp 3's Request under its renamed name f.ab: hands on to okhttp3.Request.
package f;

public final class ab {
    final okhttp3.Request real;

    ab(okhttp3.Request real) {
        this.real = real;
    }

    /** Request.Builder */
    public static final class a_2 {
        private final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();

        /** url */
        public a_2 a(String url) {
            builder.url(url);
            return this;
        }

        /** get */
        public a_2 a() {
            builder.get();
            return this;
        }

        /** post */
        public a_2 a(ac body) {
            builder.post(body.real());
            return this;
        }

        /** tag */
        public a_2 a(Object tag) {
            builder.tag(tag);
            return this;
        }

        /** build */
        public ab d() {
            return new ab(builder.build());
        }
    }
}
