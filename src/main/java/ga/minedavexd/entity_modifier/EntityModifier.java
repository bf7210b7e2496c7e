/*
 * Lets a player queue a pitch, yaw or AI value with the em command and apply it to the next living
 * entity they hit. onCommand stores the pending value in one of three maps keyed by the player's
 * UUID. hitEntity reads those maps when that player damages an entity, cancels the hit, applies
 * the value through EntityModifierAPI and removes the entry. A queued value stays until it is
 * applied or cleared with cancel.
 */
package ga.minedavexd.entity_modifier;

import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class EntityModifier extends JavaPlugin implements Listener {

    public static EntityModifier instance;

    @Override
    public void onEnable() {
        Bukkit.getPluginManager().registerEvents(this, this);
        instance = this;
    }

    /**
     * Pending edits keyed by player UUID. A player may hold entries in all three maps at once;
     * hitEntity applies just one per hit, in the order pitch, yaw, ai, so with both pitch and yaw
     * pending the first hit sets pitch and the second sets yaw.
     */
    private HashMap<UUID, Float> pitch = new HashMap<>();
    private HashMap<UUID, Float> yaw = new HashMap<>();
    private HashMap<UUID, Boolean> ai = new HashMap<>();

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning true marks the command as handled; the false returns let Bukkit show the
        // command's usage, as happens when a non-player sends it.
        if (command.getName().equalsIgnoreCase("em") && sender instanceof Player) {
            if (args.length == 2) {
                // isDouble only gates the value; it is stored as a float, so "90" becomes 90.0f. A
                // second pitch command replaces the earlier value for that player.
                if (args[0].equalsIgnoreCase("pitch") && isDouble(args[1])) {
                    sender.sendMessage(ChatColor.YELLOW + "[EM]" + ChatColor.WHITE + " Hit the entity whose pitch you wish to change to: " + Float.parseFloat(args[1]) + "f.");
                    pitch.put(((Player) sender).getUniqueId(), Float.parseFloat(args[1]));
                } else if (args[0].equalsIgnoreCase("yaw") && isDouble(args[1])) {
                    sender.sendMessage(ChatColor.YELLOW + "[EM]" + ChatColor.WHITE + " Hit the entity whose yaw you wish to change to: " + Float.parseFloat(args[1]) + "f.");
                    yaw.put(((Player) sender).getUniqueId(), Float.parseFloat(args[1]));
                } else if (args[0].equalsIgnoreCase("ai")) {
                    sender.sendMessage(ChatColor.YELLOW + "[EM]" + ChatColor.WHITE + " Hit the entity whose AI you wish to change to: " + Boolean.parseBoolean(args[1]) + ".");
                    ai.put(((Player) sender).getUniqueId(), Boolean.parseBoolean(args[1]));
                } else {
                    sender.sendMessage(ChatColor.RED + "Invalid Usage: /entitymodifier <pitch|yaw|ai|cancel> <value>");
                }
            } else if (args.length == 1) {
                // cancel is accepted only when the player has at least one pending entry;
                // otherwise it falls through to the usage message.
                if (args[0].equalsIgnoreCase("cancel") && (ai.containsKey(((Player) sender).getUniqueId()) || pitch.containsKey(((Player) sender).getUniqueId()) || yaw.containsKey(((Player) sender).getUniqueId()))) {
                    pitch.remove(((Player) sender).getUniqueId());
                    yaw.remove(((Player) sender).getUniqueId());
                    ai.remove(((Player) sender).getUniqueId());
                    sender.sendMessage(ChatColor.YELLOW + "[EM]" + ChatColor.WHITE + " Cancelled entity modification.");
                } else {
                    sender.sendMessage(ChatColor.RED + "Invalid Usage: /entitymodifier <pitch|yaw|ai|cancel> <value>");
                }
            } else {
                sender.sendMessage(ChatColor.RED + "Invalid Usage: /entitymodifier <pitch|yaw|ai|cancel> <value>");
            }
            return true;
        } else if (!(sender instanceof Player)) {
            sender.sendMessage("Only players can use this command.");
        }
        return false;
    }

    @EventHandler(priority = EventPriority.MONITOR)
    public void hitEntity(EntityDamageByEntityEvent e) {
        if (e.getDamager() instanceof Player) {
            try {
                // The cast throws ClassCastException for targets that are not living entities; the
                // catch below then ends the handler quietly and leaves any pending entry in place.
                LivingEntity le = (LivingEntity) e.getEntity();
                // Armor stands are skipped without cancelling, so the hit goes through and the
                // pending entry waits for the next target.
                if (le instanceof ArmorStand) return;
                if (pitch.containsKey(e.getDamager().getUniqueId())) {
                    // Cancelling keeps the marking hit from damaging the entity, even when the
                    // edit is then refused.
                    e.setCancelled(true);
                    // Rotation edits are refused for entities with AI; the early return keeps the
                    // pending value so the player can hit another entity.
                    if (EntityModifierAPI.hasAI(le)) {
                        e.getDamager().sendMessage(ChatColor.RED + "[EM]" + ChatColor.WHITE + " Editing the rotation of an entity only works if the entity has no AI.");
                        return;
                    }
                    EntityModifierAPI.setPitch(e.getEntity(), pitch.get(e.getDamager().getUniqueId()));
                    e.getDamager().sendMessage(ChatColor.YELLOW + "[EM]" + ChatColor.WHITE + " " + e.getEntity().getName() + "'s pitch has been set to: " + pitch.get(e.getDamager().getUniqueId()) + "f.");
                    pitch.remove(e.getDamager().getUniqueId());
                } else if (yaw.containsKey(e.getDamager().getUniqueId())) {
                    e.setCancelled(true);
                    if (EntityModifierAPI.hasAI(le)) {
                        e.getDamager().sendMessage(ChatColor.RED + "[EM]" + ChatColor.WHITE + " Editing the rotation of an entity only works if the entity has no AI.");
                        return;
                    }
                    EntityModifierAPI.setYaw(e.getEntity(), yaw.get(e.getDamager().getUniqueId()));
                    e.getDamager().sendMessage(ChatColor.YELLOW + "[EM]" + ChatColor.WHITE + " " + e.getEntity().getName() + "'s yaw has been set to: " + yaw.get(e.getDamager().getUniqueId()) + "f.");
                    // setYaw sends no packet to nearby players, unlike setPitch, which is why this
                    // note is sent.
                    e.getDamager().sendMessage(ChatColor.RED + "[EM]" + ChatColor.WHITE + " The changes to the entity's yaw will only be visible after relogging.");
                    yaw.remove(e.getDamager().getUniqueId());
                } else if (ai.containsKey(e.getDamager().getUniqueId())) {
                    e.setCancelled(true);
                    EntityModifierAPI.setAI(le, ai.get(e.getDamager().getUniqueId()));
                    e.getDamager().sendMessage(ChatColor.YELLOW + "[EM]" + ChatColor.WHITE + " " + e.getEntity().getName() + "'s AI has been set to: " + ai.get(e.getDamager().getUniqueId()) + ".");
                    ai.remove(e.getDamager().getUniqueId());
                }
            } catch (Exception e1) {
                return;
            }
        }
    }

    /**
     * Accepts any text Double.parseDouble accepts, such as "1e2", "-45" or "NaN"; the caller then
     * parses it again with Float.parseFloat, which takes the same forms.
     */
    public boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static EntityModifier getInstance() {
        return instance;
    }

}
