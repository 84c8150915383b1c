package yusi.network.base;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

/**
 * The parameters of a request, in the order they were put: sent as a multipart form, or as a
 * query string when the request puts its parameters in the URL. A null value is not sent.
 */
public class RequestParams {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Set<String> raw = new HashSet<>();

    public void put(String key, Object value) {
        if (value != null) {
            values.put(key, String.valueOf(value));
            raw.remove(key);
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        put(key, file, "application/octet-stream");
    }

    /**
     * A file, sent as a file part of the given type.
     */
    public void put(String key, File file, String contentType) throws FileNotFoundException {
        if (file != null) {
            if (!file.isFile()) {
                throw new FileNotFoundException(file.getPath());
            }
            values.put(key, new FilePart(file, contentType));
        }
    }

    /**
     * A value that goes into the query string as it is, not URL-encoded.
     */
    public void putRaw(String key, String value) {
        if (value != null) {
            values.put(key, value);
            raw.add(key);
        }
    }

    public MultipartBody.Builder newBodyBuilder() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() instanceof FilePart) {
                FilePart part = (FilePart) e.getValue();
                builder.addFormDataPart(e.getKey(), part.file.getName(), RequestBody.create(MediaType.parse(part.contentType), part.file));
            } else {
                builder.addFormDataPart(e.getKey(), (String) e.getValue());
            }
        }
        return builder;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : values.entrySet()) {
            if (e.getValue() instanceof FilePart) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = (String) e.getValue();
            sb.append(encode(e.getKey())).append('=').append(raw.contains(e.getKey()) ? value : encode(value));
        }
        return sb.toString();
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static class FilePart {
        final File file;
        final String contentType;

        FilePart(File file, String contentType) {
            this.file = file;
            this.contentType = contentType;
        }
    }
}
