// Stand-in for the Bukkit 1.8 API.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Entity extends CommandSender {

    UUID getUniqueId();

    String getName();

    World getWorld();

    Location getLocation();

    int getEntityId();

}
