// Stand-in for Minecraft's CustomPacketPayload (part of the host): a mod's network message and its type id.
package net.minecraft.network.protocol.common.custom;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }

    static <T extends CustomPacketPayload> StreamCodec<FriendlyByteBuf, T> codec(BiConsumer<T, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, T> decoder) {
        return new StreamCodec<>() {
            @Override
            public T decode(FriendlyByteBuf buffer) {
                return decoder.apply(buffer);
            }

            @Override
            public void encode(FriendlyByteBuf buffer, T value) {
                encoder.accept(value, buffer);
            }
        };
    }
}
