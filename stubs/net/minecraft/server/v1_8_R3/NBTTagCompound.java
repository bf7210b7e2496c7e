// Stand-in for Minecraft 1.8's NBTTagCompound: integer tags only.
package net.minecraft.server.v1_8_R3;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound {

    private final Map<String, Integer> ints = new HashMap<>();

    public boolean hasKey(String key) {
        return ints.containsKey(key);
    }

    public int getInt(String key) {
        return ints.getOrDefault(key, 0);
    }

    public void setInt(String key, int value) {
        ints.put(key, value);
    }

}
