// Stand-in for the server's players (see README).
package stub;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;

import net.kyori.adventure.text.Component;

import org.bukkit.Statistic;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class StubPlayer implements Player {

    private final UUID uuid;
    private final String name;
    boolean online;
    long lastPlayed;
    final Map<Statistic, Integer> statistics = new EnumMap<>(Statistic.class);
    /**
     * The screen the player has open, or null.
     */
    public Inventory screen;

    StubPlayer(UUID uuid, String name) {
        this.uuid = uuid;
        this.name = name;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOnline() {
        return online;
    }

    @Override
    public long getLastPlayed() {
        return lastPlayed;
    }

    @Override
    public int getStatistic(Statistic statistic) {
        return statistics.getOrDefault(statistic, 0);
    }

    @Override
    public void sendMessage(Component message) {
        // Prints to standard output instead of sending chat to the player.
        System.out.println("[" + name + "] " + StubServer.plain(message));
    }

    @Override
    public void openInventory(Inventory inventory) {
        screen = inventory;
        System.out.println("[" + name + "] opens " + StubServer.render(inventory));
    }

    @Override
    public void closeInventory() {
        // Only clears the field, while Paper also fires an inventory close event.
        screen = null;
        System.out.println("[" + name + "] closes the screen");
    }
}
