/*
 * Finds classes in the running server's version-named CraftBukkit and Minecraft packages and sends
 * packets to a player by reflection; every lookup needs Bukkit.getServer() to be set first.
 */
package ga.minedavexd.entity_modifier;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ReflectionHelper {

    private static String getVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        // With the server class in org.bukkit.craftbukkit.v1_8_R3, this returns v1_8_R3.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    public static Class<?> getBukkitClass(String name) throws ClassNotFoundException {
        return Class.forName("org.bukkit.craftbukkit." + getVersion() + "." + name);
    }

    public static Class<?> getNMSClass(String name) throws ClassNotFoundException {
        return Class.forName("net.minecraft.server." + getVersion() + "." + name);
    }

    public static void sendPacket(Object packet, Player player) throws Exception {
        Object handle = player.getClass().getMethod("getHandle").invoke(player);
        Object connection = handle.getClass().getField("playerConnection").get(handle);
        // getMethod matches the declared parameter type, so the packet's own class would not find
        // the method.
        connection.getClass().getMethod("sendPacket", getNMSClass("Packet")).invoke(connection, packet);
    }

}
