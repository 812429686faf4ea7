/*
 * Stores per-player statistics in one SQLite table and serves them through futures. The
 * constructor opens the connection and creates the table, with one REAL column per StatColumn.
 * Every later query goes through submit, which runs it on a single worker thread, so queries
 * finish in the order they were made. Writers either add 1 to a counter or overwrite synced
 * counters and turn balance changes into earned and spent totals. Readers return a snapshot or a
 * sorted leaderboard, and close must come last.
 */
package io.github.symelia.statsPlugin;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * One row per player UUID, with a column per StatColumn and the last balance seen. All work runs on
 * one thread, in the order it was asked for.
 */
public class Database {

    /**
     * Block counts are read with getLong from REAL columns, so any fraction is cut off, while
     * money stays double.
     */
    public record Snapshot(long blocksPlaced, long blocksBroken, double moneyEarned, double moneySpent) {
    }

    public record LeaderboardEntry(UUID uuid, double value) {
    }

    /**
     * The one worker thread gives first-in, first-out order, so a read queued after a write sees
     * that write.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Connection connection;

    public Database(File file) throws SQLException {
        // SQLite cannot create its file in a folder that does not exist, so the data folder is
        // made first.
        file.getParentFile().mkdirs();
        connection = DriverManager.getConnection("jdbc:sqlite:" + file);
        // IF NOT EXISTS leaves an existing table as it is, columns included.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS stats (uuid TEXT PRIMARY KEY, lastBalance REAL");
        for (StatColumn stat : StatColumn.values()) {
            sql.append(", ").append(stat.column()).append(" REAL NOT NULL DEFAULT 0");
        }
        try (PreparedStatement statement = prepare(sql + ")")) {
            statement.executeUpdate();
        }
    }

    private PreparedStatement prepare(String sql, Object... values) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }

    private CompletableFuture<Void> update(String sql, Object... values) {
        return submit(() -> {
            try (PreparedStatement statement = prepare(sql, values)) {
                statement.executeUpdate();
            }
            return null;
        });
    }

    /**
     * Checked exceptions are wrapped in CompletionException, so the future fails and join rethrows
     * it with the SQLException as its cause. Once close has shut the executor, this call throws
     * RejectedExecutionException at once and returns no future.
     */
    private <T> CompletableFuture<T> submit(Callable<T> work) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return work.call();
            } catch (Exception e) {
                throw new CompletionException(e);
            }
        }, executor);
    }

    public CompletableFuture<Void> incrementAsync(UUID uuid, StatColumn stat) {
        String column = stat.column();
        // The column name comes from the StatColumn enum and is joined into the SQL, because JDBC
        // cannot bind identifiers; only the UUID is a parameter. A new row starts the column at 1,
        // and an existing row adds 1.
        return update("INSERT INTO stats (uuid, " + column + ") VALUES (?, 1) ON CONFLICT(uuid) DO UPDATE SET "
                + column + " = " + column + " + 1", uuid.toString());
    }

    /**
     * The first balance seen is only stored; after that a rise is added to moneyEarned and a fall to
     * moneySpent. A null balance makes every difference null, counted as 0, and keeps the last one.
     */
    public CompletableFuture<Void> syncPlayerAsync(UUID uuid, int kills, int deaths, int mobKills,
                                                   int playtimeTicks, Double balance) {
        // excluded is the row that failed to insert. For example, a lastBalance of 100 and a new
        // 150 add MAX(50,0)=50 to earned and MAX(-50,0)=0 to spent. A row made by incrementAsync
        // has a null lastBalance, so its first sync earns nothing.
        return update("INSERT INTO stats (uuid, kills, deaths, mobKills, playtimeTicks, lastBalance)"
                + " VALUES (?, ?, ?, ?, ?, ?) ON CONFLICT(uuid) DO UPDATE SET kills = excluded.kills,"
                + " deaths = excluded.deaths, mobKills = excluded.mobKills, playtimeTicks = excluded.playtimeTicks,"
                + " moneyEarned = moneyEarned + MAX(IFNULL(excluded.lastBalance - lastBalance, 0), 0),"
                + " moneySpent = moneySpent + MAX(IFNULL(lastBalance - excluded.lastBalance, 0), 0),"
                + " lastBalance = IFNULL(excluded.lastBalance, lastBalance)",
                uuid.toString(), kills, deaths, mobKills, playtimeTicks, balance);
    }

    /**
     * All zero for a player without a row.
     */
    public CompletableFuture<Snapshot> getSnapshotAsync(UUID uuid) {
        return submit(() -> {
            try (PreparedStatement statement = prepare("SELECT blocksPlaced, blocksBroken, moneyEarned, moneySpent"
                    + " FROM stats WHERE uuid = ?", uuid.toString()); ResultSet result = statement.executeQuery()) {
                return result.next()
                        ? new Snapshot(result.getLong(1), result.getLong(2), result.getDouble(3), result.getDouble(4))
                        : new Snapshot(0, 0, 0, 0);
            }
        });
    }

    /**
     * Highest first, at most limit entries, values of 0 left out.
     */
    public CompletableFuture<List<LeaderboardEntry>> getTopAsync(StatColumn stat, int limit) {
        String column = stat.column();
        return submit(() -> {
            // The limit is bound as a parameter, and a negative LIMIT means no limit in SQLite.
            try (PreparedStatement statement = prepare("SELECT uuid, " + column + " FROM stats WHERE " + column
                    + " > 0 ORDER BY " + column + " DESC LIMIT ?", limit); ResultSet result = statement.executeQuery()) {
                List<LeaderboardEntry> entries = new ArrayList<>();
                while (result.next()) {
                    entries.add(new LeaderboardEntry(UUID.fromString(result.getString(1)), result.getDouble(2)));
                }
                return entries;
            }
        });
    }

    /**
     * Finishes the work already queued, then closes the connection.
     */
    public void close() {
        // After shutdown, new work is rejected but queued tasks still run. The wait is capped at
        // 10 seconds, and then the connection is closed.
        executor.shutdown();
        try {
            executor.awaitTermination(10, TimeUnit.SECONDS);
            connection.close();
        } catch (InterruptedException | SQLException e) {
            throw new IllegalStateException("Could not close the stats database", e);
        }
    }
}
