/*
 * Jackson deserializer that parses a JSON text value into a Date using a fixed pattern with six
 * fractional-second digits and the US locale.
 */
package com.brarorio.rusvpn.api.subscription;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateDeserializer extends StdDeserializer<Date> {
    /**
     * One formatter is built per deserializer instance and reused on every deserialize call.
     */
    private SimpleDateFormat mFormatter;

    public DateDeserializer() {
        this(null);
    }

    private DateDeserializer(Class<?> vc) {
        super(vc);
        mFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.US);
    }

    @Override
    public Date deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
        String value = (p.getText());
        try {
            return mFormatter.parse(value);
        } catch (ParseException e) {
            // A ParseException is wrapped in an unchecked RuntimeException, so text that doesn't
            // match the pattern aborts deserialization with that exception rather than an
            // IOException.
            throw new RuntimeException(e);
        }
    }
}
