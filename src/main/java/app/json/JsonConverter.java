package app.json;

import app.cache.RawParser;

import app.net.RawResponse;

import com.squareup.moshi.h_2;
import com.squareup.moshi.v_2;

import app.parsing.ParsingException;

import java.io.IOException;
import java.lang.reflect.Type;

public class JsonConverter<Parsed> implements RawParser<RawResponse, Parsed> {

    private final h_2<Parsed> parser;

    public JsonConverter(v_2 moshi, Type target) {
        this.parser = moshi.d(target);
    }

    @Override
    public Parsed apply(RawResponse rawResponse) throws ParsingException {
        try {
            return parser.fromJson(rawResponse);
        } catch (IOException e) {
            // Any I/O failure is rethrown as ParsingException with the original as cause, so
            // callers handle one checked type.
            throw new ParsingException(e.getMessage(), e);
        }
    }
}
