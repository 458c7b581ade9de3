package com.mojang.nbt.tags;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the game's saved-data tag: it keeps named shorts.
 */
public class CompoundTag {
    private final Map<String, Short> shorts = new HashMap<>();

    public void putShort(String name, short value) {
        shorts.put(name, value);
    }

    /** 0 when the tag holds no such name. */
    public short getShort(String name) {
        Short value = shorts.get(name);
        return value == null ? 0 : value;
    }
}
