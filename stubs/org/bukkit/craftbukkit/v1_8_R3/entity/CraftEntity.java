// Stand-in for CraftBukkit 1.8's CraftEntity and the Minecraft entity it wraps (getHandle() is itself).
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.UUID;

import net.minecraft.server.v1_8_R3.NBTTagCompound;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.LivingEntity;

public class CraftEntity implements LivingEntity {

    private static int lastId;

    public float yaw;
    public float pitch;
    private final UUID uniqueId = UUID.randomUUID();
    private final int entityId = ++lastId;
    private final String name;
    private final World world;
    private final double x;
    private boolean noAI;

    public CraftEntity(String name, World world, double x) {
        this.name = name;
        this.world = world;
        this.x = x;
    }

    public CraftEntity getHandle() {
        return this;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public World getWorld() {
        return world;
    }

    @Override
    public Location getLocation() {
        // Y and z are always 0 here, where CraftBukkit gives the entity's real position.
        return new Location(world, x, 0, 0, yaw, pitch);
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public void sendMessage(String message) {
    }

    public void c(NBTTagCompound tag) {
        b(tag);
    }

    public void b(NBTTagCompound tag) {
        tag.setInt("NoAI", noAI ? 1 : 0);
    }

    public void f(NBTTagCompound tag) {
        noAI = tag.getInt("NoAI") == 1;
    }

}
