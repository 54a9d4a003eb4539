// Stand-in for DataFixerUpper's Codec (not served here): writes a value as JSON and reads it back,
// for the attachments the host saves with each player.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public JsonElement encode(Integer value) {
            return new JsonPrimitive(value);
        }

        @Override
        public Integer decode(JsonElement json) {
            return json.getAsInt();
        }
    };

    JsonElement encode(A value);

    A decode(JsonElement json);
}
