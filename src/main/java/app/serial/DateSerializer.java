/*
 * Serializes java.util.Date for kotlinx.serialization as a single long of milliseconds since the
 * epoch, so any format that handles longs can carry it. INSTANCE is the shared, stateless
 * instance.
 */
package app.serial;

import kotlin.jvm.internal.Intrinsics;

import java.util.Date;

import kotlinx.serialization.KSerializer;

import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import org.jetbrains.annotations.NotNull;

public final class DateSerializer implements KSerializer<Date> {

    @NotNull
    public static final DateSerializer INSTANCE = new DateSerializer();

    @Override
    public @NotNull SerialDescriptor getDescriptor() {
        // Declared as a LONG primitive named Date, so formats treat it as a plain long.
        return SerialDescriptorsKt.PrimitiveSerialDescriptor("Date", PrimitiveKind.LONG.INSTANCE);
    }

    @Override
    public @NotNull Date deserialize(@NotNull Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Reverses serialize by wrapping the decoded milliseconds back into a Date.
        return new Date(decoder.decodeLong());
    }

    @Override
    public void serialize(@NotNull Encoder encoder, @NotNull Date value) {
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        encoder.encodeLong(value.getTime());
    }
}
