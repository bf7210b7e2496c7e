// Stand-in for Minecraft 1.8's PacketPlayOutEntity.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutEntity implements Packet {

    private final int entityId;

    public PacketPlayOutEntity(int entityId) {
        this.entityId = entityId;
    }

    @Override
    public String toString() {
        return "PacketPlayOutEntity(entity " + entityId + ")";
    }

}
