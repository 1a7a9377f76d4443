/*
 * Bridges kotlinx.serialization to an Android Parcel. encodeToParcel walks a value with its
 * serializer through a ParcelEncoder that writes each primitive straight to the parcel, and
 * decodeFromParcel reads it back through a ParcelDecoder. No field names, element indices or
 * structure markers are written, so the stream is just the primitives in serializer order.
 * Decoding therefore needs the same serializer that encoded the data and must start at the
 * position where writing began. A nullable value is preceded by a one-byte flag, and a collection
 * by an int size.
 */
package app.serial;

import android.os.Parcel;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.ExperimentalSerializationApi;
import kotlinx.serialization.SerializationStrategy;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ParcelCodec {
    /**
     * Holds no state; each call builds its own encoder or decoder around the given parcel.
     */
    @NotNull
    public static final ParcelCodec INSTANCE = new ParcelCodec();

    /**
     * Reading starts at the parcel's current data position, so a parcel that was just written must
     * first be rewound with setDataPosition(0). The parcel advances past everything the
     * deserializer reads.
     */
    public final <T> T decodeFromParcel(@NotNull DeserializationStrategy<? extends T> deserializer, @NotNull Parcel parcel) {
        Intrinsics.checkNotNullParameter(deserializer, "deserializer");
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return deserializer.deserialize(new ParcelDecoder(parcel));
    }

    /**
     * Appends at the parcel's current data position and leaves the parcel positioned after the
     * written data.
     */
    public final <T> void encodeToParcel(@NotNull SerializationStrategy<? super T> serializer, @NotNull Parcel parcel, T value) {
        Intrinsics.checkNotNullParameter(serializer, "serializer");
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        serializer.serialize(new ParcelEncoder(parcel), value);
    }

    /**
     * Writes values in the order the serializer emits them, so a class with fields (Int a, String
     * b) becomes writeInt(a) then writeString(b) with nothing between. The encoder keeps no state
     * besides the parcel.
     */
    public static final class ParcelEncoder implements Encoder, CompositeEncoder {
        public final @NotNull Parcel parcel;
        public final @NotNull SerializersModule serializersModule;


        public ParcelEncoder(@NotNull Parcel parcel) {
            super();
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            this.parcel = parcel;
            // Each encoder gets a fresh, empty module, so no contextual or polymorphic serializers
            // are registered for lookups made through it.
            serializersModule = new SerializersModuleBuilder().build();
        }


        @Override
        public @NotNull SerializersModule getSerializersModule() {
            return serializersModule;
        }

        /**
         * Nothing is written when a structure ends, so nested objects are flattened into their
         * parent's stream.
         */
        @Override
        public void endStructure(@NotNull SerialDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        }

        /**
         * Returns itself instead of a nested encoder, because writing needs no per-structure
         * state.
         */
        @Override
        @NotNull
        public final CompositeEncoder beginStructure(@NotNull SerialDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return this;
        }

        @Override
        public void encodeByte(byte value) {
            parcel.writeByte(value);
        }

        @Override
        public void encodeBooleanElement(@NotNull SerialDescriptor descriptor, int index, boolean value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            encodeBoolean(value);
        }

        @Override
        public void encodeBoolean(boolean value) {
            // A boolean takes one byte, 1 for true and 0 for false. decodeBoolean treats any
            // non-zero byte as true.
            encodeByte((byte) (value ? 1 : 0));
        }

        @Override
        public void encodeStringElement(@NotNull SerialDescriptor descriptor, int index, @NotNull String value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            Intrinsics.checkNotNullParameter(value, "value");
            encodeString(value);
        }

        @Override
        public void encodeString(@NotNull String value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // The null check above keeps a null string out of the parcel, which decodeString
            // relies on when it reads the value back.
            parcel.writeString(value);
        }

        @Override
        public void encodeDoubleElement(@NotNull SerialDescriptor descriptor, int index, double value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            encodeDouble(value);
        }

        @Override
        public void encodeDouble(double value) {
            parcel.writeDouble(value);
        }

        @Override
        public void encodeIntElement(@NotNull SerialDescriptor descriptor, int index, int value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            encodeInt(value);
        }

        @Override
        public void encodeInt(int value) {
            parcel.writeInt(value);
        }

        @Override
        public void encodeLongElement(@NotNull SerialDescriptor descriptor, int index, long value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            encodeLong(value);
        }

        @Override
        public void encodeLong(long value) {
            parcel.writeLong(value);
        }

        @Override
        public void encodeChar(char value) {
            // A char is widened to a full int, and decodeChar narrows it back.
            encodeInt(value);
        }

        @Override
        public void encodeCharElement(@NotNull SerialDescriptor descriptor, int index, char value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            encodeChar((char) value);
        }

        @Override
        public void encodeShort(short value) {
            // A short is also written as a four-byte int, and decodeShort casts it back, so every
            // short value round-trips unchanged.
            encodeInt(value);
        }

        @Override
        public void encodeShortElement(@NotNull SerialDescriptor descriptor, int index, short value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            encodeShort((short) value);
        }

        @Override
        public void encodeByteElement(@NotNull SerialDescriptor descriptor, int index, byte value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            encodeByte(value);
        }

        @Override
        public void encodeFloatElement(@NotNull SerialDescriptor descriptor, int index, float value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            encodeFloat(value);
        }

        @Override
        public void encodeFloat(float value) {
            parcel.writeFloat(value);
        }

        @Override
        public void encodeEnum(@NotNull SerialDescriptor enumDescriptor, int index) {
            Intrinsics.checkNotNullParameter(enumDescriptor, "enumDescriptor");
            // An enum is stored by its element index in the descriptor, not by name, so reordering
            // enum constants changes what older parcels decode to.
            encodeInt(index);
        }

        @ExperimentalSerializationApi
        @Override
        public boolean shouldEncodeElementDefault(@NotNull SerialDescriptor descriptor, int index) {
            // The library default encodes every element, including those equal to their defaults,
            // which keeps the positional layout complete for the decoder.
            return CompositeEncoder.DefaultImpls.shouldEncodeElementDefault(this, descriptor, index);
        }

        @ExperimentalSerializationApi
        @Override
        public <T> void encodeNullableSerializableElement(@NotNull SerialDescriptor descriptor, int index, @NotNull SerializationStrategy<? super T> serializer, @Nullable T value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            Intrinsics.checkNotNullParameter(serializer, "serializer");
            encodeNullableSerializableValue(serializer, value);
        }

        @ExperimentalSerializationApi
        @Override
        public <T> void encodeNullableSerializableValue(@NotNull SerializationStrategy<? super T> serializer, @Nullable T value) {
            // The library default writes encodeNull for a null, or encodeNotNullMark followed by
            // the value.
            Encoder.DefaultImpls.encodeNullableSerializableValue(this, serializer, value);
        }

        @ExperimentalSerializationApi
        @Override
        public void encodeNotNullMark() {
            encodeBoolean(true);
        }

        /**
         * A null is just the 0 flag byte, with no placeholder for the value, which matches
         * decodeNull reading nothing.
         */
        @ExperimentalSerializationApi
        @Override
        public void encodeNull() {
            encodeBoolean(false);
        }

        /**
         * Inline value classes are written as their underlying value, with no wrapper.
         */
        @ExperimentalSerializationApi
        @Override
        public @NotNull Encoder encodeInlineElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return this;
        }

        @ExperimentalSerializationApi
        @NotNull
        @Override
        public Encoder encodeInline(@NotNull SerialDescriptor inlineDescriptor) {
            Intrinsics.checkNotNullParameter(inlineDescriptor, "inlineDescriptor");
            return this;
        }

        @Override
        public <T> void encodeSerializableElement(@NotNull SerialDescriptor descriptor, int index, @NotNull SerializationStrategy<? super T> serializer, T value) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            Intrinsics.checkNotNullParameter(serializer, "serializer");
            encodeSerializableValue(serializer, value);
        }

        @Override
        public <T> void encodeSerializableValue(@NotNull SerializationStrategy<? super T> serializer, T value) {
            // Calls serializer.serialize(this, value), so nested values go into the same parcel.
            Encoder.DefaultImpls.encodeSerializableValue(this, serializer, value);
        }

        @Override
        @NotNull
        public CompositeEncoder beginCollection(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            // The int parameter carries the collection size and is written first so
            // decodeCollectionSize can read it. For example, a three-element list writes 3 and
            // then its three elements.
            encodeInt(index);
            // The default then calls beginStructure, which returns this encoder.
            return Encoder.DefaultImpls.beginCollection(this, descriptor, index);
        }
    }


    /**
     * Mirrors ParcelEncoder: each decode call reads the next primitive at the parcel's current
     * position. Calls must therefore match the encoded order and types exactly, and a mismatch
     * shifts every later read.
     */
    public static final class ParcelDecoder implements Decoder, CompositeDecoder {
        public final @NotNull Parcel parcel;
        public final @NotNull SerializersModule serializersModule;


        public ParcelDecoder(@NotNull Parcel parcel) {
            super();
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            this.parcel = parcel;
            // Like the encoder, it uses an empty module with no registered serializers.
            serializersModule = new SerializersModuleBuilder().build();
        }


        @Override
        @NotNull
        public final SerializersModule getSerializersModule() {
            return serializersModule;
        }

        /**
         * Structures have no start or end markers to read, so beginStructure and endStructure only
         * return or accept this decoder.
         */
        @Override
        public void endStructure(@NotNull SerialDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        }

        @Override
        @NotNull
        public final CompositeDecoder beginStructure(@NotNull SerialDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return this;
        }

        @Override
        public byte decodeByte() {
            return parcel.readByte();
        }

        @Override
        public boolean decodeBoolean() {
            // Any non-zero byte reads as true; the encoder writes only 0 or 1.
            return decodeByte() != (byte) 0;
        }

        @ExperimentalSerializationApi
        @Override
        public boolean decodeNotNullMark() {
            // Reads the flag byte written by encodeNotNullMark or encodeNull, where true means a
            // value follows.
            return decodeBoolean();
        }

        @NotNull
        @Override
        public String decodeString() {
            String string = parcel.readString();
            // If readString returns null, checkNotNull throws a NullPointerException instead of
            // handing the null to the caller.
            Intrinsics.checkNotNull(string);
            Intrinsics.checkNotNullExpressionValue(string, "parcel.readString()!!");
            return string;
        }

        @Override
        public double decodeDouble() {
            return parcel.readDouble();
        }

        @Override
        public int decodeInt() {
            return parcel.readInt();
        }

        @Override
        public long decodeLong() {
            return parcel.readLong();
        }

        @Override
        public short decodeShort() {
            // Reads the four-byte int that encodeShort wrote and narrows it.
            return (short) decodeInt();
        }

        @Override
        public byte decodeByteElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeByte();
        }

        @Override
        public float decodeFloat() {
            return parcel.readFloat();
        }

        @Override
        public int decodeEnum(@NotNull SerialDescriptor enumDescriptor) {
            Intrinsics.checkNotNullParameter(enumDescriptor, "enumDescriptor");
            return decodeInt();
        }

        @Override
        public int decodeElementIndex(@NotNull SerialDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            // Generated serializers check decodeSequentially, which is true here, and then read
            // elements in order without calling this.
            return decodeInt();
        }

        @Override
        public char decodeChar() {
            // Narrows the int written by encodeChar back to a char.
            return (char) decodeInt();
        }

        @ExperimentalSerializationApi
        @NotNull
        @Override
        public Decoder decodeInline(@NotNull SerialDescriptor inlineDescriptor) {
            Intrinsics.checkNotNullParameter(inlineDescriptor, "inlineDescriptor");
            return this;
        }

        @Override
        public boolean decodeBooleanElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeBoolean();
        }

        @Override
        public int decodeCollectionSize(@NotNull SerialDescriptor descriptor) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            // Reads the size that beginCollection wrote ahead of the elements. The collection
            // deserializer then reads exactly that many elements in order.
            return decodeInt();
        }

        @NotNull
        @Override
        public String decodeStringElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeString();
        }

        @Override
        public short decodeShortElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeShort();
        }

        @Override
        public long decodeLongElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeLong();
        }

        @Override
        public float decodeFloatElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeFloat();
        }

        @Override
        public char decodeCharElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeChar();
        }

        @Override
        public double decodeDoubleElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeDouble();
        }

        @Override
        public int decodeIntElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return decodeInt();
        }

        // Elements are always read back in the order they were written.
        @ExperimentalSerializationApi
        @Override
        public boolean decodeSequentially() {
            return true;
        }

        @ExperimentalSerializationApi
        @Override
        public <T> @Nullable T decodeNullableSerializableValue(@NotNull DeserializationStrategy<? extends T> deserializer) {

            // The library default reads the flag with decodeNotNullMark, then either decodes the
            // value or returns decodeNull.
            return Decoder.DefaultImpls.decodeNullableSerializableValue(this, deserializer);
        }

        @Override
        public <T> T decodeSerializableElement(@NotNull SerialDescriptor descriptor, int index, @NotNull DeserializationStrategy<? extends T> deserializer, @Nullable T previous) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            Intrinsics.checkNotNullParameter(deserializer, "deserializer");
            // previous is ignored, and the element is always read fresh from the parcel.
            return decodeSerializableValue(deserializer);
        }

        @ExperimentalSerializationApi
        @Override
        public <T> @Nullable T decodeNullableSerializableElement(@NotNull SerialDescriptor descriptor, int index, @NotNull DeserializationStrategy<? extends T> deserializer, @Nullable T previous) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            Intrinsics.checkNotNullParameter(deserializer, "deserializer");
            return decodeNullableSerializableValue(deserializer);
        }

        @Override
        public <T> T decodeSerializableValue(@NotNull DeserializationStrategy<? extends T> deserializer) {
            // Calls deserializer.deserialize(this), so nested values continue from the same parcel
            // position.
            return Decoder.DefaultImpls.decodeSerializableValue(this, deserializer);
        }

        @ExperimentalSerializationApi
        @Override
        public @Nullable Void decodeNull() {
            // Returns null without reading anything, because a null was written as its flag byte
            // alone and decodeNotNullMark has already consumed it.
            return null;
        }

        /**
         * Inline elements have no wrapper, so reading continues on this decoder, matching
         * encodeInlineElement.
         */
        @ExperimentalSerializationApi
        @NotNull
        @Override
        public Decoder decodeInlineElement(@NotNull SerialDescriptor descriptor, int index) {
            Intrinsics.checkNotNullParameter(descriptor, "descriptor");
            return this;
        }

    }
}
