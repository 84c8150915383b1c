package tv.galsania.edu.art.util;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The type of a link's jump parameters read again after URL decoding: a map of names to values.
 */
class DecodedStringMapTypeToken extends TypeToken<Map<String, String>> {
}
