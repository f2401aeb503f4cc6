package data.serialization;

import fb.g_2;
import gb.c_2;

/**
 * Decodes values described by getDescriptor; Codec extends it to add encoding.
 */
public interface Serializer {

    /** Return the [g_2] of values that this deserializer decodes.
     *
     * @return A [g_2] that is used for decoding.
     */
    g_2 getDescriptor();


    /** Using the decoder, deserialize an object graph.
     *
     * @param decoder A decoder that is used to deserialize an object graph.
     * @return An object that was deserialized.
     */
    Object deserialize(c_2 decoder);

}
