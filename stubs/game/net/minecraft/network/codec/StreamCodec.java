// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    /** A value of one field: the field is written with codec and the value rebuilt from it by factory. */
    static <B, V, T1> StreamCodec<B, V> composite(StreamCodec<? super B, T1> codec, Function<V, T1> getter, Function<T1, V> factory) {
        return new StreamCodec<>() {
            public void encode(B buffer, V value) {
                codec.encode(buffer, getter.apply(value));
            }

            public V decode(B buffer) {
                return factory.apply(codec.decode(buffer));
            }
        };
    }
}
