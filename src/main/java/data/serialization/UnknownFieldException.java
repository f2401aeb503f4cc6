package data.serialization;

import data.serialization.i_2;

/**
 * Both constructors only build the message; the base class i_2 holds it.
 */
public class UnknownFieldException extends i_2 {

    /** Constructs a new [UnknownFieldException] with a message specifying the unknown [index].
     *
     * @param index The unknown index
     */

    public UnknownFieldException(int index) {
        // The index and the fixed prefix text are passed to a6.b_2.i to form the message.
        super(a6.b_2.i(index, "An unknown field for index "));
    }

    /** Constructs a new [UnknownFieldException] with a custom message.
     *
     * @param message A custom message
     */
    public UnknownFieldException(String message) {
        super(message);
    }
}
