/*
 * Changes an entity's rotation and AI state, using Bukkit methods where the server provides them
 * and otherwise reaching the server's internal entity through reflection. The rotation setters
 * unwrap the entity through CraftEntity.getHandle and write its public yaw or pitch field. The AI
 * methods first try hasAI or setAI on the entity's runtime class and fall back to an
 * NBTTagCompound round trip. Failures are printed and swallowed, so callers never receive an
 * exception.
 */
package ga.minedavexd.entity_modifier;

import java.lang.reflect.Field;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public class EntityModifierAPI {

    public static void setYaw(Entity e, float yaw) {
        try {
            Object craftEntity = ReflectionHelper.getBukkitClass("entity.CraftEntity").cast(e);
            Object nmsEntity = craftEntity.getClass().getMethod("getHandle").invoke(craftEntity);
            // getField only finds public fields, so this throws NoSuchFieldException, caught
            // below, if the handle's class exposes no public yaw field.
            Field yawField = nmsEntity.getClass().getField("yaw");
            yawField.setAccessible(true);
            // No packet is sent here, so nearby clients are not told of the new yaw.
            yawField.setFloat(nmsEntity, yaw);
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public static void setPitch(Entity e, float pitch) {
        try {
            Object craftEntity = ReflectionHelper.getBukkitClass("entity.CraftEntity").cast(e);
            Object nmsEntity = craftEntity.getClass().getMethod("getHandle").invoke(craftEntity);
            Field pitchField = nmsEntity.getClass().getField("pitch");
            pitchField.setAccessible(true);
            pitchField.setFloat(nmsEntity, pitch);
            // Notify nearby players so the new pitch becomes visible
            for (Player p : Bukkit.getOnlinePlayers()) {
                // The world check comes first because Location.distance throws
                // IllegalArgumentException across worlds; only players under 48 blocks away
                // receive the packet.
                if (p.getWorld().equals(e.getWorld()) && p.getLocation().distance(e.getLocation()) < 48) {
                    Object packet = ReflectionHelper.getNMSClass("PacketPlayOutEntity").getConstructor(int.class).newInstance(e.getEntityId());
                    ReflectionHelper.sendPacket(packet, p);
                }
            }
        } catch (Exception x) {
            x.printStackTrace();
        }
    }

    public static boolean hasAI(LivingEntity e) {
        try {
            // Calling through reflection lets this run where LivingEntity lacks hasAI; there
            // getMethod throws NoSuchMethodException and the fallback runs.
            return (boolean) e.getClass().getMethod("hasAI").invoke(e);
        } catch (Exception x) {
            // Fallback for servers without hasAI(): read the NoAI tag from the entity's NBT
            try {
                Object craftEntity = ReflectionHelper.getBukkitClass("entity.CraftEntity").cast(e);
                Object nmsEntity = craftEntity.getClass().getMethod("getHandle").invoke(craftEntity);
                Object nbtTag = ReflectionHelper.getNMSClass("NBTTagCompound").newInstance();
                nmsEntity.getClass().getMethod("c", ReflectionHelper.getNMSClass("NBTTagCompound")).invoke(nmsEntity, nbtTag);
                nmsEntity.getClass().getMethod("b", ReflectionHelper.getNMSClass("NBTTagCompound")).invoke(nmsEntity, nbtTag);
                // Reports no AI only when NoAI is present and equals 1; a missing key or any other
                // value counts as having AI.
                if ((boolean) nbtTag.getClass().getMethod("hasKey", String.class).invoke(nbtTag, "NoAI") && (int) nbtTag.getClass().getMethod("getInt", String.class).invoke(nbtTag, "NoAI") == 1)
                    return false;
                else
                    return true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Reached only when the fallback itself fails, so such an entity is reported as having
            // no AI, which lets rotation edits proceed.
            return false;
        }
    }

    public static void setAI(LivingEntity e, boolean value) {
        try {
            e.getClass().getMethod("setAI", boolean.class).invoke(e, value);
        } catch (Exception x) {
            // Fallback for servers without setAI(): write the NoAI tag into the entity's NBT
            try {
                Object craftEntity = ReflectionHelper.getBukkitClass("entity.CraftEntity").cast(e);
                Object nmsEntity = craftEntity.getClass().getMethod("getHandle").invoke(craftEntity);
                Object nbtTag = ReflectionHelper.getNMSClass("NBTTagCompound").newInstance();
                nmsEntity.getClass().getMethod("c", ReflectionHelper.getNMSClass("NBTTagCompound")).invoke(nmsEntity, nbtTag);
                nmsEntity.getClass().getMethod("b", ReflectionHelper.getNMSClass("NBTTagCompound")).invoke(nmsEntity, nbtTag);
                // true writes NoAI 0 and false writes 1, the inverse of the flag's name.
                nbtTag.getClass().getMethod("setInt", String.class, int.class).invoke(nbtTag, "NoAI", value ? 0 : 1);
                nmsEntity.getClass().getMethod("f", ReflectionHelper.getNMSClass("NBTTagCompound")).invoke(nmsEntity, nbtTag);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
