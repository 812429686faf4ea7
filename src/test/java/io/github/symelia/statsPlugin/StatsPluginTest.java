package io.github.symelia.statsPlugin;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stub.StubServer;

class StatsPluginTest {

    @TempDir
    File folder;
    StubServer server;
    Database database;

    @BeforeEach
    void start() throws ReflectiveOperationException {
        start(true);
    }

    /**
     * With vault false the server has no Vault, so the plugin finds no economy.
     */
    void start(boolean vault) throws ReflectiveOperationException {
        server = new StubServer(folder, vault);
        database = ((StatsPlugin) server.plugin).getDatabase();
    }

    @AfterEach
    void stop() {
        server.run("stop");
    }

    /**
     * After each line, waits for the queued database work, then ticks once to open its screens.
     */
    void run(String... lines) {
        for (String line : lines) {
            server.run(line);
            // A read on a random UUID completes only after every write queued before it, because
            // the database runs one task at a time.
            database.getSnapshotAsync(UUID.randomUUID()).join();
            server.tick(1);
        }
    }

    String screen(String name) {
        return StubServer.render(server.player(name).screen);
    }

    Database.Snapshot snapshot(String name) {
        return database.getSnapshotAsync(server.player(name).getUniqueId()).join();
    }

    double top(StatColumn stat) {
        // get(0) throws when no player has a value above zero.
        return database.getTopAsync(stat, 1).join().get(0).value();
    }

    @Test
    void enableOpensTheDatabaseAndBindsTheCommandAndDisableClosesIt() {
        assertTrue(new File(folder, "StatsPlugin/stats.db").exists());
        assertInstanceOf(StatsCommand.class, server.plugin.getCommand("stats").getExecutor());
        server.run("stop");
        // close has shut the executor, so even queuing work throws at once.
        assertThrows(RejectedExecutionException.class, () -> database.incrementAsync(UUID.randomUUID(), StatColumn.KILLS));
    }

    @Test
    void placedAndBrokenBlocksAreCountedUnlessCancelled() {
        run("place Alice", "place Alice cancelled", "break Alice", "break Alice", "break Alice cancelled");
        assertEquals(new Database.Snapshot(1, 2, 0, 0), snapshot("Alice"));
    }

    @Test
    void syncEveryMinuteStoresStatisticsAndBalanceChanges() {
        // 1500 is the first balance seen, so it earns nothing; the drop to 900 adds 600 to
        // moneySpent.
        run("join Alice", "stat Alice PLAYER_KILLS 3", "balance Alice 1500", "tick 1200", "balance Alice 900", "tick 1200");
        assertEquals(3, top(StatColumn.KILLS));
        assertEquals(new Database.Snapshot(0, 0, 0, 600), snapshot("Alice"));
    }

    @Test
    void quitStoresStatistics() {
        run("join Alice", "stat Alice DEATHS 2", "quit Alice");
        assertEquals(2, top(StatColumn.DEATHS));
    }

    @Test
    void firstBalanceEarnsNothingAndNullLeavesMoneyAlone() {
        UUID uuid = UUID.randomUUID();
        // 100 is only stored, 150 earns 50, null changes nothing and keeps 150, and 120 spends 30.
        for (Double balance : new Double[] {100.0, 150.0, null, 120.0}) {
            database.syncPlayerAsync(uuid, 0, 0, 0, 0, balance);
        }
        assertEquals(new Database.Snapshot(0, 0, 50, 30), database.getSnapshotAsync(uuid).join());
        assertEquals(new Database.Snapshot(0, 0, 0, 0), database.getSnapshotAsync(UUID.randomUUID()).join());
    }

    @Test
    void topIsHighestFirstCutAtTheLimitWithoutZeros() {
        // The placed counts are C 3, B 2 and A 1. D only broke a block, so its 0 keeps it off the
        // list of 3.
        run("place A", "place B", "place B", "place C", "place C", "place C", "break D");
        assertEquals(List.of(server.player("C").getUniqueId(), server.player("B").getUniqueId()),
                database.getTopAsync(StatColumn.BLOCKS_PLACED, 2).join().stream().map(Database.LeaderboardEntry::uuid).toList());
        assertEquals(3, database.getTopAsync(StatColumn.BLOCKS_PLACED, 10).join().size());
    }

    @Test
    void statsCommandOpensTheNamedPlayersScreen() {
        run("join Alice", "join Bob", "place Bob", "stat Bob DEATHS 2", "balance Bob 1500", "cmd Alice stats Bob");
        // A balance of 1500 is shown as 1.50K.
        assertTrue(screen("Alice").startsWith("Bob's Stats\n  4 PLAYER_HEAD Bob | Currently online\n  10 EMERALD Money | 1.50K\n"));
        assertTrue(screen("Alice").contains("12 SKELETON_SKULL Deaths | 2 |") && screen("Alice").contains("Blocks Placed | 1 |"));
    }

    @Test
    void consoleGetsAMessageAndNoEconomyShowsNoMoney() throws ReflectiveOperationException {
        run("cmd console stats");
        assertEquals(List.of("Only players can view stats."), server.consoleMessages);
        server.run("stop");
        start(false);
        run("join Alice", "cmd Alice stats");
        assertTrue(screen("Alice").contains("Money | No economy plugin found"));
    }

    @Test
    void leaderboardCategoryHeadAndBackButtons() {
        // Slot 38 opens the first category, whose values match the placed counts: Bob's 2 above
        // Alice's 1.
        run("join Alice", "place Bob", "place Bob", "place Alice", "cmd Alice stats", "click Alice 38");
        assertTrue(screen("Alice").contains("9 PLAYER_HEAD #1 Bob | 2 | Click to view stats\n  10 PLAYER_HEAD #2 Alice | 1 |"));
        // Slot 2 picks the second category, Blocks Broken, where nobody has data.
        run("click Alice 2");
        assertTrue(screen("Alice").startsWith("Leaderboard - Blocks Broken") && screen("Alice").contains("No data yet"));
        // Slot 1 returns to the first category, and slot 9 holds the top head, Bob's.
        run("click Alice 1", "click Alice 9");
        assertTrue(screen("Alice").startsWith("Bob's Stats"));
        run("click Alice 38", "click Alice 0");
        assertTrue(screen("Alice").startsWith("Alice's Stats"));
    }

    @Test
    void refreshCloseAndCancelledClicks() {
        // Slot 42 reopens the screen, so the block placed after it first opened now appears.
        run("join Alice", "cmd Alice stats", "place Alice", "click Alice 42");
        assertTrue(screen("Alice").contains("Blocks Placed | 1 |"));
        // Raw slot 60 lies past the screen, in Alice's own inventory, and the click is still
        // cancelled. A screen with no holder is not one of the plugin's, so its click stays
        // uncancelled.
        InventoryClickEvent own = new InventoryClickEvent(server.player("Alice"), server.player("Alice").screen, 60);
        InventoryClickEvent other = new InventoryClickEvent(server.player("Alice"), new Inventory(null, 9, Component.empty()), 0);
        Bukkit.getPluginManager().callEvent(own);
        Bukkit.getPluginManager().callEvent(other);
        assertTrue(own.isCancelled());
        assertFalse(other.isCancelled());
        run("click Alice 40");
        assertNull(server.player("Alice").screen);
    }

    @Test
    void placeholdersAnswerThroughPlaceholderAPI() {
        // 90000 ticks are 4500 seconds, or 75 minutes, shown as 1h 15m. An unknown placeholder
        // stays as written, and a null player gives an empty string.
        run("join Alice", "place Alice", "stat Alice PLAY_ONE_MINUTE 90000");
        assertEquals("1 1h 15m %statsplugin_nope%", PlaceholderAPI.setPlaceholders(server.player("Alice"),
                "%statsplugin_blocks-placed% %statsplugin_playtime% %statsplugin_nope%"));
        assertEquals("", PlaceholderAPI.setPlaceholders(null, "%statsplugin_kills%"));
        // Queues 2000 writes without waiting, then asks again; the answer must still be the same.
        for (int i = 0; i < 2000; i++) {
            database.incrementAsync(UUID.randomUUID(), StatColumn.BLOCKS_PLACED);
        }
        assertEquals("1h 15m", PlaceholderAPI.setPlaceholders(server.player("Alice"), "%statsplugin_playtime%"));
    }
}
