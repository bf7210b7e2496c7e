// Stand-in for CraftBukkit 1.8's CraftPlayer: keeps and prints what the player is sent.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_8_R3.PlayerConnection;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class CraftPlayer extends CraftEntity implements Player {

    /**
     * Sits on the player itself here; CraftBukkit keeps it on the wrapped server player.
     */
    public final PlayerConnection playerConnection = new PlayerConnection();
    public final List<String> messages = new ArrayList<>();

    public CraftPlayer(String name, World world, double x) {
        super(name, world, x);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + getName() + "] " + message);
    }

}
