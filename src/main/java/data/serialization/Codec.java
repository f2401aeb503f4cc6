package data.serialization;

import gb.d_2;

/**
 * One object both decodes and encodes, so getDescriptor covers both directions.
 */
public interface Codec extends Serializer {

    /** Using the encoder, serialize an object graph.
     * @param encoder An encoder that is used to serialize an object graph.
     * @param value An object graph that should be serialized.
     */
    void serialize(d_2 encoder, Object value);

}
