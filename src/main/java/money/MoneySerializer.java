/*
 * Converts Moneta Money values to and from JSON for the serializer and parser framework, through
 * one shared INSTANCE. write emits an object holding the stripped amount and the currency code
 * string. deserialze reads a whole object back and accepts the currency either as a code string or
 * as a nested object with currencyCode. It then builds Money from whichever numeric type the
 * parser produced.
 */
package money;

import deserializer.ObjectDeserializer;

import serializer.JSONSerializer;
import serializer.ObjectSerializer;
import serializer.SerializeWriter;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.money.Monetary;

import org.javamoney.moneta.Money;

import parser.DefaultJSONParser;

public class MoneySerializer implements ObjectSerializer, ObjectDeserializer {
    public static final MoneySerializer INSTANCE = new MoneySerializer();

    @Override
    public void write(JSONSerializer serializer, Object object, Object fieldName, Type fieldType, int features) {
        Money value = (Money) object;
        if (value == null) {
            serializer.writeNull();
            return;
        }

        SerializeWriter writer = serializer.out;

        // getNumberStripped drops trailing zeros, so 10.50 is written as 10.5.
        writer.writeFieldValue('{', "numberStripped", value.getNumberStripped());
        writer.writeFieldValue(',', "currency", value.getCurrency().getCurrencyCode());
        // Char 125 is '}', which closes the object opened by the '{' passed in the first field
        // write.
        writer.write(125);

    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        JSONObject jsonObject = parser.parseObject();
        Object currency = jsonObject.get("currency");
        String currencyCode = null;
        // The plain string form matches what write emits; the nested form is read through its
        // currencyCode field.
        if (currency instanceof JSONObject) {
            currencyCode = ((JSONObject) currency).getString("currencyCode");
        } else if (currency instanceof String) {
            currencyCode = (String) currency;
        }

        Object numberObj = jsonObject.get("numberStripped");

        // The number's Java type depends on how the parser read the literal. Only BigDecimal,
        // Integer, Long and BigInteger are handled. Any other type, or a missing field, throws.
        if (numberObj instanceof BigDecimal) {
            return (T) Money.of((BigDecimal) numberObj, Monetary.getCurrency(currencyCode));
        }
        if (numberObj instanceof Integer) {
            return (T) Money.of((Integer) numberObj, Monetary.getCurrency(currencyCode));
        }
        if (numberObj instanceof Long) {
            return (T) Money.of((Long) numberObj, Monetary.getCurrency(currencyCode));
        }
        if (numberObj instanceof BigInteger) {
            return (T) Money.of((BigInteger) numberObj, Monetary.getCurrency(currencyCode));
        }

        throw new UnsupportedOperationException();
    }

    @Override
    public int getFastMatchToken() {
        return 0;
    }
}
