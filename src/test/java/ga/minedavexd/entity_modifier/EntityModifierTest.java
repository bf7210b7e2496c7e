/*
 * Drives the plug-in through the stub server. Steve dispatches em commands to set a pending
 * change, and a hit on an entity then applies it. The tests check the entity, whether the hit was
 * cancelled, the packets sent and Steve's last message.
 */
package ga.minedavexd.entity_modifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.World;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftArmorStand;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.junit.Before;
import org.junit.Test;

public class EntityModifierTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, player and
     * zombie; the last constructor argument is the x position.
     */
    private final CraftServer server = new CraftServer();
    private final World world = new World() {};
    private final CraftPlayer steve = new CraftPlayer("Steve", world, 0);
    private final CraftEntity zombie = new CraftEntity("Zombie", world, 2);

    @Before
    public void enable() throws Exception {
        // Must run first: it sets Bukkit's server and loads the plug-in named in plugin.yml, which
        // dispatchCommand needs.
        server.enable();
        server.players.add(steve);
    }

    private String lastMessage() {
        // Throws if Steve has not yet been sent a message.
        return steve.messages.get(steve.messages.size() - 1);
    }

    @Test
    public void aiFalseTurnsTheAiOff() throws Exception {
        server.dispatchCommand(steve, "em ai false");
        // The hit that applies the change comes back cancelled.
        assertFalse(server.hit(steve, zombie));
        assertFalse(EntityModifierAPI.hasAI(zombie));
    }

    @Test
    public void pitchAndYawTurnAMobWithoutAi() throws Exception {
        server.dispatchCommand(steve, "em ai false");
        server.hit(steve, zombie);
        server.dispatchCommand(steve, "em pitch 45");
        server.hit(steve, zombie);
        // The full command name must reach the same command as em.
        server.dispatchCommand(steve, "entitymodifier yaw 90");
        server.hit(steve, zombie);
        assertEquals(45f, zombie.getLocation().getPitch(), 0);
        assertEquals(90f, zombie.getLocation().getYaw(), 0);
        // The id is read rather than written in, since ids come from a static counter that keeps
        // rising across tests; exactly one packet is expected.
        assertEquals("[PacketPlayOutEntity(entity " + zombie.getEntityId() + ")]", steve.playerConnection.packets.toString());
    }

    @Test
    public void rotationIsRefusedWhileTheMobHasAi() throws Exception {
        for (String change : new String[] {"pitch", "yaw"}) {
            server.dispatchCommand(steve, "em " + change + " 45");
            server.hit(steve, zombie);
            assertTrue(lastMessage().contains("only works if the entity has no AI"));
            server.dispatchCommand(steve, "em cancel");
        }
        assertEquals(0f, zombie.pitch, 0);
        assertEquals(0f, zombie.yaw, 0);
    }

    @Test
    public void cancelDropsThePendingChangeAndBadInputIsRefused() throws Exception {
        server.dispatchCommand(steve, "em pitch 45");
        server.dispatchCommand(steve, "em cancel");
        assertTrue(server.hit(steve, zombie));
        // Cancel with nothing pending, a non-number, no arguments and too many arguments must all
        // be refused.
        for (String line : new String[] {"em cancel", "em pitch up", "em", "em ai true false"}) {
            server.dispatchCommand(steve, line);
            assertTrue(line, lastMessage().startsWith("\u00a7cInvalid Usage"));
        }
        StringBuilder console = new StringBuilder();
        // A method reference serves as the console sender, since CommandSender has a single
        // method.
        assertFalse(server.dispatchCommand(console::append, "em pitch 3"));
        assertEquals("Only players can use this command.", console.toString());
    }

    @Test
    public void hittingAnArmorStandLeavesItAndThePendingChangeAlone() throws Exception {
        CraftArmorStand stand = new CraftArmorStand("ArmorStand", world, 3);
        server.dispatchCommand(steve, "em ai false");
        // The armor stand hit goes through and changes nothing, yet the later zombie hit still
        // applies the held change.
        assertTrue(server.hit(steve, stand));
        assertTrue(EntityModifierAPI.hasAI(stand));
        server.hit(steve, zombie);
        assertFalse(EntityModifierAPI.hasAI(zombie));
    }

}
