// Stand-in for the Paper server (see README): loads the plug-in from plugin.yml, keeps players,
// fires events, runs the scheduler, and reads console lines from standard input.
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Statistic;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StubServer {

    public final PluginManager pluginManager = new PluginManager();
    public final BukkitScheduler scheduler = new BukkitScheduler();
    public final ServicesManager servicesManager = new ServicesManager();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final Map<String, StubPlayer> players = new HashMap<>();
    private final Map<UUID, Double> balances = new HashMap<>();
    public final List<String> consoleMessages = new ArrayList<>();
    public final CommandSender console = message -> {
        consoleMessages.add(plain(message));
        System.out.println("[console] " + plain(message));
    };
    public final JavaPlugin plugin;

    /**
     * Loads plugin.yml from the class path and enables its main class. Vault, with an economy whose
     * balances the console sets, is present only with economy.
     */
    @SuppressWarnings("unchecked")
    public StubServer(File pluginsFolder, boolean economy) throws ReflectiveOperationException {
        // Assigning the field lets a later StubServer replace this one, where Bukkit.setServer
        // throws UnsupportedOperationException once a server is set.
        Bukkit.server = this;
        pluginManager.plugins.put("PlaceholderAPI", new Plugin() {
        });
        if (economy) {
            pluginManager.plugins.put("Vault", new Plugin() {
            });
            servicesManager.register(Economy.class, player -> balances.getOrDefault(player.getUniqueId(), 0D));
        }
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        String name = (String) yml.get("name");
        plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(new PluginDescriptionFile(name, String.valueOf(yml.get("version"))), new File(pluginsFolder, name));
        for (String command : ((Map<String, Object>) yml.get("commands")).keySet()) {
            commands.put(command, new PluginCommand());
        }
        pluginManager.plugins.put(name, plugin);
        plugin.onEnable();
    }

    public static String plain(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /**
     * The title, then a line for each slot whose item has a visible name: slot, material, name and
     * lore.
     */
    public static String render(Inventory inventory) {
        StringBuilder text = new StringBuilder(plain(inventory.title()));
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            ItemMeta meta = item != null ? item.getItemMeta() : null;
            if (meta == null || meta.displayName() == null || plain(meta.displayName()).isBlank()) {
                continue;
            }
            text.append("\n  ").append(slot).append(' ').append(item.getType()).append(' ').append(plain(meta.displayName()));
            for (Component line : meta.lore()) {
                text.append(" | ").append(plain(line));
            }
        }
        return text.toString();
    }

    /**
     * Players get the UUID that an offline-mode server derives from the name.
     */
    public StubPlayer player(String name) {
        return players.computeIfAbsent(name.toLowerCase(), key ->
                new StubPlayer(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name));
    }

    /**
     * A UUID the server has never seen gives a player without a name.
     */
    public StubPlayer player(UUID uuid) {
        return players.values().stream().filter(player -> player.getUniqueId().equals(uuid)).findFirst()
                .orElseGet(() -> new StubPlayer(uuid, null));
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            scheduler.tick();
        }
    }

    /**
     * Runs one console line; false after stop.
     */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            // Joining fires no PlayerJoinEvent here, unlike Paper.
            case "join" -> player(words[1]).online = true;
            case "quit" -> {
                StubPlayer player = player(words[1]);
                pluginManager.callEvent(new PlayerQuitEvent(player));
                player.online = false;
                player.lastPlayed = System.currentTimeMillis();
                player.screen = null;
            }
            case "place", "break" -> {
                StubPlayer player = player(words[1]);
                BlockEvent event = words[0].equals("place") ? new BlockPlaceEvent(player) : new BlockBreakEvent(player);
                event.setCancelled(words.length > 2 && words[2].equals("cancelled"));
                pluginManager.callEvent(event);
            }
            case "stat" -> player(words[1]).statistics.put(Statistic.valueOf(words[2]), Integer.parseInt(words[3]));
            case "balance" -> balances.put(player(words[1]).getUniqueId(), Double.parseDouble(words[2]));
            case "cmd" -> {
                CommandSender sender = words[1].equals("console") ? console : player(words[1]);
                // A name not listed under commands in plugin.yml gives null and throws on the next
                // line, which main prints as an error, where Paper tells the sender the command is
                // unknown.
                PluginCommand command = commands.get(words[2]);
                // The result of onCommand is ignored, so a false result never sends the usage text
                // from plugin.yml as Paper does.
                command.getExecutor().onCommand(sender, command, words[2], Arrays.copyOfRange(words, 3, words.length));
            }
            case "click" -> {
                StubPlayer player = player(words[1]);
                InventoryClickEvent event = new InventoryClickEvent(player, player.screen, Integer.parseInt(words[2]));
                pluginManager.callEvent(event);
                System.out.println("[" + words[1] + "] click " + words[2] + (event.isCancelled() ? " cancelled" : " not cancelled"));
            }
            case "papi" -> System.out.println(PlaceholderAPI.setPlaceholders(player(words[1]), line.trim().split(" +", 3)[2]));
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            default -> System.out.println("Unknown line: " + line);
        }
        return true;
    }

    /**
     * The main thread ticks 20 times a second and runs at most one console line a tick.
     */
    public static void main(String[] args) throws Exception {
        StubServer server = new StubServer(new File("plugins"), !Arrays.asList(args).contains("--no-economy"));
        System.out.println(server.plugin.getDescription().getName() + " enabled");
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        while (true) {
            // The sleep is a fixed 50 ms however long the tick and the console line take, so ticks
            // fall behind real time, while Paper allows for the time a tick took.
            Thread.sleep(50);
            server.tick(1);
            String line = console.ready() ? console.readLine() : null;
            try {
                if (line != null && !line.isBlank() && !server.run(line)) {
                    System.exit(0);
                }
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }
}
