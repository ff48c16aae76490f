/*
 * Reads a whole response body as text and parses it with FastJson into the type Retrofit asked
 * for, using the parser config, feature mask and features fixed at construction.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FastResponseConverter<T> implements Converter<ResponseBody, T> {
    private Type mType;
    /**
     * Used when no features were given, so the parser never receives a null array.
     */
    private static final Feature[] EMPTY_SERIALIZER_FEATURES = new Feature[0];

    private ParserConfig config;
    private int featureValues;
    private Feature[] features;

    FastResponseConverter(Type type, ParserConfig config, int featureValues, Feature... features) {
        this.mType = type;
        this.config = config;
        this.featureValues = featureValues;
        this.features = features;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            // string() buffers the entire body in memory before parsing.
            String zipResult = value.string();
            return JSON.parseObject(zipResult, mType, config, featureValues,
                    features != null ? features : EMPTY_SERIALIZER_FEATURES);
        } finally {
            // Closing in finally releases the body even when reading or parsing throws.
            value.close();
        }
    }
}
