/*
 * Supplies Retrofit with FastJson-based converters: response bodies are parsed into the method's
 * declared type, and request bodies are serialized to JSON bytes. The setters form a fluent
 * builder whose current values go into each converter created afterwards. Converters already
 * created keep the values they were given, while ones Retrofit creates later pick up new values.
 * Set everything before handing the factory to Retrofit.Builder.
 */
package cmj.baselibrary.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class FastJsonFactory extends Converter.Factory {

    /**
     * Starts as FastJson's global parser configuration.
     */
    private ParserConfig mParserConfig = ParserConfig.getGlobalInstance();
    /**
     * Bit mask of parser features, starting from FastJson's default set.
     */
    private int featureValues = JSON.DEFAULT_PARSER_FEATURE;
    /**
     * Null by default; the response converter then substitutes an empty array.
     */
    private Feature[] features;

    /**
     * Null unless set, in which case the request converter calls FastJson without a custom config.
     */
    private SerializeConfig serializeConfig;
    private SerializerFeature[] serializerFeatures;

    private FastJsonFactory() {

    }

    public static FastJsonFactory create() {
        return new FastJsonFactory();
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(
            Type type, Annotation[] annotations, Retrofit retrofit) {
        // Creates a new converter for each Retrofit lookup, holding the target type and the parser
        // settings current at that moment.
        return new FastResponseConverter<>(type, mParserConfig, featureValues, features);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(
            Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serialization does not need the target type, so only the serializer settings are passed.
        return new FastJsonRequestConverter<>(serializeConfig, serializerFeatures);
    }

    public ParserConfig getParserConfig() {
        return mParserConfig;
    }

    public FastJsonFactory setParserConfig(ParserConfig mParserConfig) {
        this.mParserConfig = mParserConfig;
        return this;
    }

    public int getParserFeatureValues() {
        return featureValues;
    }

    public FastJsonFactory setParserFeatureValues(int featureValues) {
        this.featureValues = featureValues;
        return this;
    }

    public Feature[] getParserFeatures() {
        return features;
    }

    public FastJsonFactory setParserFeatures(Feature[] features) {
        this.features = features;
        return this;
    }

    public SerializeConfig getSerializeConfig() {
        return serializeConfig;
    }

    public FastJsonFactory setSerializeConfig(SerializeConfig serializeConfig) {
        this.serializeConfig = serializeConfig;
        return this;
    }

    public SerializerFeature[] getSerializerFeatures() {
        return serializerFeatures;
    }

    public FastJsonFactory setSerializerFeatures(SerializerFeature[] serializerFeatures) {
        this.serializerFeatures = serializerFeatures;
        return this;
    }
}
