// Stand-in for Minecraft 1.8's PlayerConnection: keeps and prints each packet sent.
package net.minecraft.server.v1_8_R3;

import java.util.ArrayList;
import java.util.List;

public class PlayerConnection {

    public final List<Packet> packets = new ArrayList<>();

    public void sendPacket(Packet packet) {
        packets.add(packet);
        System.out.println("[packet] " + packet);
    }

}
