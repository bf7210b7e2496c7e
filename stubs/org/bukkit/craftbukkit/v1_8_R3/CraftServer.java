// Stand-in for a CraftBukkit 1.8 server: enables the plug-in from plugin.yml; a console for one player.
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftServer implements Server, PluginManager {

    public final List<Player> players = new ArrayList<>();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<String, String> commands = new HashMap<>();
    private JavaPlugin plugin;

    public JavaPlugin enable() throws Exception {
        Bukkit.setServer(this);
        String command = null;
        BufferedReader yml = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
        for (String line; (line = yml.readLine()) != null; ) {
            String value = line.substring(line.indexOf(':') + 1).trim();
            if (line.startsWith("main:")) {
                plugin = (JavaPlugin) Class.forName(value).newInstance();
            } else if (line.matches("  \\w+:")) {
                command = line.trim().replace(":", "");
                commands.put(command.toLowerCase(), command);
            } else if (command != null && line.contains("aliases:")) {
                for (String alias : value.replaceAll("[\\[\\]]", "").split(",")) {
                    commands.put(alias.trim().toLowerCase(), command);
                }
            }
        }
        plugin.onEnable();
        return plugin;
    }

    @Override
    public PluginManager getPluginManager() {
        // Returns itself, where CraftBukkit returns a separate plugin manager.
        return this;
    }

    @Override
    public List<Player> getOnlinePlayers() {
        // Gives the live list that the tests add players to; CraftBukkit returns an unmodifiable
        // view.
        return players;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Ignores the plugin, so it skips Bukkit's check that the plugin is enabled.
        listeners.add(listener);
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        String name = commands.get(words[0].toLowerCase());
        if (name == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        return plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    public boolean hit(Player player, Entity entity) throws Exception {
        EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(player, entity);
        // Calls each matching handler in listener and reflection order and ignores EventPriority,
        // which Bukkit uses to order handlers.
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
        return !event.isCancelled();
    }

    public static void main(String[] args) throws Exception {
        CraftServer server = new CraftServer();
        server.enable();
        World world = new World() {};
        CraftPlayer steve = new CraftPlayer("Steve", world, 0);
        server.players.add(steve);
        CraftEntity zombie = new CraftEntity("Zombie", world, 2);
        CraftEntity armorStand = new CraftArmorStand("ArmorStand", world, 3);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            CraftEntity target = line.equals("hit zombie") ? zombie : line.equals("hit armorstand") ? armorStand : null;
            if (line.startsWith("/")) {
                server.dispatchCommand(steve, line.substring(1));
            } else if (target != null) {
                System.out.println("Hit went through: " + server.hit(steve, target) + "; yaw " + target.yaw + ", pitch " + target.pitch);
            } else if (!line.isEmpty()) {
                server.dispatchCommand(System.out::println, line);
            }
        }
    }

}
