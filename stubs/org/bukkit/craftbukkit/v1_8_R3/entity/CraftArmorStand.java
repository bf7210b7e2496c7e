// Stand-in for CraftBukkit 1.8's CraftArmorStand.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.World;
import org.bukkit.entity.ArmorStand;

public class CraftArmorStand extends CraftEntity implements ArmorStand {

    public CraftArmorStand(String name, World world, double x) {
        super(name, world, x);
    }

}
