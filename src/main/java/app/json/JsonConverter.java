/*
 * Store parser that turns a buffered response body into a typed value through a Moshi adapter for
 * the target type given at construction.
 */
package app.json;

import com.nytimes.android.external.store3.base.Parser;

import okio.BufferedSource;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import com.nytimes.android.external.store3.util.ParserException;

import java.io.IOException;
import java.lang.reflect.Type;

public class JsonConverter<Parsed> implements Parser<BufferedSource, Parsed> {

    private final JsonAdapter<Parsed> parser;

    public JsonConverter(Moshi moshi, Type target) {
        // The adapter is resolved once here, so every apply call reuses it.
        this.parser = moshi.adapter(target);
    }

    @Override
    public Parsed apply(BufferedSource rawResponse) throws ParserException {
        try {
            return parser.fromJson(rawResponse);
        } catch (IOException e) {
            // An IOException raised while reading is rethrown as the Store ParserException,
            // keeping the original as its cause.
            throw new ParserException(e.getMessage(), e);
        }
    }
}
