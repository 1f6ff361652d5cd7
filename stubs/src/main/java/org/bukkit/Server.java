// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Two worlds with a stone floor, two players, the plug-ins it loads, and a console to drive them. */
public class Server {

    public final PrintStream out;
    private final File folder;
    final List<World> worlds = List.of(new World("world"), new World("world_nether"));
    public final Map<String, Player> players = new LinkedHashMap<>();
    final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final CommandSender console = new CommandSender() {
    };

    /** A server whose plug-ins keep their files under folder/plugins/. */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        // Each new Server replaces the one Bukkit.getServer gives, whereas Bukkit's setServer
        // refuses to set a second server.
        Bukkit.server = this;
        players.put("Steve", new Player("Steve", true, new Location(worlds.get(0), 16, 4, 16, 0, 45)));
        players.put("Alex", new Player("Alex", false, new Location(worlds.get(1), 16, 4, 16, 0, 45)));
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    /** The command of that name or alias. */
    public PluginCommand getPluginCommand(String label) {
        return commands.get(label.toLowerCase());
    }

    /** Loads the plug-in whose plugin.yml the class loader holds, and enables it. */
    public void load(ClassLoader loader) throws IOException, ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        for (Map.Entry<String, Map<String, Object>> entry : description.getCommands().entrySet()) {
            PluginCommand command = new PluginCommand(entry.getKey());
            commands.put(entry.getKey(), command);
            // Aliases must be a YAML list here, and a single string alias gives a
            // ClassCastException, whereas Bukkit also takes one alias written as a plain string.
            for (Object alias : (List<?>) entry.getValue().getOrDefault("aliases", List.of())) {
                commands.put(alias.toString(), command);
            }
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
        // Only onEnable is called, whereas Bukkit calls a plug-in's onLoad first, when it loads
        // the plug-in, and calls onEnable later.
        plugin.onEnable();
        out.println("Enabled " + description.getName() + " " + description.getVersion());
    }

    /** One console line, as README lists them. */
    public void console(String line) {
        String[] words = line.trim().split(" +");
        if (words[0].startsWith("/")) {
            dispatch(console, words);
        } else if (words[0].equals("set")) {
            world(words[1]).getBlockAt(Integer.parseInt(words[2]), Integer.parseInt(words[3]), Integer.parseInt(words[4]))
                    .setType(Material.valueOf(words[5]));
        } else if (words[0].equals("explode")) {
            World world = world(words[1]);
            world.createExplosion(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4])), Float.parseFloat(words[5]), false);
        } else if (words[0].equals("tick")) {
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                tick();
            }
        } else if (words[0].equals("status")) {
            status(world(words[1]));
        } else if (players.containsKey(words[0]) && words[1].startsWith("/")) {
            dispatch(players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
        } else if (players.containsKey(words[0]) && words[1].equals("use")) {
            Player player = players.get(words[0]);
            ItemStack item = player.getInventory().getItem(Integer.parseInt(words[2]));
            pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item));
        } else {
            out.println("Unknown console line: " + line);
        }
    }

    /** words: "/label" and the arguments. */
    private void dispatch(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        PluginCommand command = getPluginCommand(label);
        if (command == null) {
            out.println("Unknown command: " + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, 1, words.length));
        }
    }

    private World world(String name) {
        return worlds.stream().filter(w -> w.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no world " + name));
    }

    /** Runs the tasks that are due, then moves every entity. */
    public void tick() {
        scheduler.tick();
        for (World world : worlds) {
            for (Entity entity : List.copyOf(world.entities)) {
                entity.tick();
            }
        }
    }

    private void status(World world) {
        Map<Material, Integer> blocks = new TreeMap<>();
        world.types.values().forEach(m -> blocks.merge(m, 1, Integer::sum));
        Map<EntityType, Integer> entities = new TreeMap<>();
        world.entities.forEach(e -> entities.merge(e.type, 1, Integer::sum));
        out.println(world.getName() + " blocks: " + blocks);
        out.println(world.getName() + " entities: " + entities);
        for (Player player : players.values()) {
            for (int slot = 0; slot < 36; slot++) {
                ItemStack item = player.getInventory().getItem(slot);
                if (item != null) {
                    out.println(player.name + " slot " + slot + ": " + item.getType() + " " + item.getAmount() + " "
                            + item.getItemMeta().getDisplayName());
                }
            }
        }
    }

    /** java -jar stubs.jar PLUGIN.jar...: enables each plug-in, then reads console lines until the input ends. */
    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        for (String jar : args) {
            server.load(new URLClassLoader(new URL[]{new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            try {
                if (!line.isBlank()) {
                    server.console(line);
                }
            } catch (RuntimeException e) {
                server.out.println("Error: " + e);
            }
        }
    }
}
