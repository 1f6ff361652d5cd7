/*
 * Checks FancyTNT 001 end to end: before each test a new Server on a fresh temporary folder loads
 * the plug-in and prints into one byte buffer. Tests type console lines and check the text that
 * comes back. A line is either a player's command such as "Steve /ftnt reg", or a line that places
 * a block, sets off an explosion, passes ticks or prints a world's status. Settings are read back
 * from plugins/FancyTNT/config.yml, where Enabled, Regenerate and FormBlocks sit under each
 * world's name.
 */
package de.velbenor.fancytnt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Each job of FancyTNT 001, with the plug-in loaded from its plugin.yml on the stand-in server. */
class FancyTntTest {

    @TempDir
    File folder;
    /**
     * Collects everything the server prints; type() empties it first, so each call returns only
     * the output of its own lines.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder, new PrintStream(out, true, StandardCharsets.UTF_8));
        server.load(getClass().getClassLoader());
    }

    /** Types the console lines and gives what the server printed for them. */
    private String type(String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private File configFile() {
        return new File(folder, "plugins/FancyTNT/config.yml");
    }

    private FileConfiguration config() {
        return new FileConfiguration(configFile());
    }

    /**
     * Takes the count from the first "explosion at ...: N blocks" line and fails, showing the
     * whole output, when there is none; "explosion at world 16 4 10: 27 blocks" gives 27.
     */
    private static int exploded(String output) {
        Matcher explosion = Pattern.compile("explosion at .*: (\\d+) blocks").matcher(output);
        assertTrue(explosion.find(), output);
        return Integer.parseInt(explosion.group(1));
    }

    @Test
    void enablingWritesTheSettingsOfEveryWorld() {
        for (String world : List.of("world", "world_nether")) {
            assertEquals(true, config().get(world + ".Enabled"));
            assertEquals(false, config().get(world + ".Regenerate"));
            assertEquals(true, config().get(world + ".FormBlocks"));
        }
    }

    @Test
    void helpListsTheCommandsInTheLanguageSet() throws Exception {
        String english = type("Steve /ftnt");
        assertTrue(english.startsWith("[Steve] §6FancyTNT Configuration\n[Steve] §6/ftnt toggle §7Toggles"), english);
        assertEquals(english, type("Steve /ftnt help"));
        type("Steve /ftnt lang de");
        assertTrue(type("Steve /ftnt").startsWith("[Steve] §6FancyTNT Konfiguration\n"));

        // Replaces the whole file with lang fr and has start() load it again; the plug-in must
        // fall back to English, warn before the help and save en.
        Files.writeString(configFile().toPath(), "lang: fr\n");
        start();
        String reset = type("Steve /ftnt");
        assertTrue(reset.startsWith("[Steve] §4§lThe language of the plugin was automatically set to English"), reset);
        assertTrue(reset.contains("[Steve] §6FancyTNT Configuration\n"), reset);
        assertEquals("en", config().getString("lang"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', quoteCharacter = '"', value = {
        "toggle|Enabled|FancyTNT is now completely §4§ldisabled|FancyTNT wurde für diese Welt wieder §2§laktiviert.",
        "reg|Regenerate|regeneration of exploded blocks is now §2§lenabled.|ist nun §4§ldeaktiviert.",
        "fb|FormBlocks|Blocks now §4§lwon't be formed|Explodierte Blöcke §4§lverfestigen sich nun."})
    void eachSettingFlipsInThePlayersWorldOnly(String argument, String key, String english, String german) {
        // Each row flips a setting twice, first in English and then, after lang de, in German, so
        // it ends where it began; for toggle, Enabled goes to false with the disabled message and
        // back with aktiviert. Only world, where Steve's commands apply, changes; world_nether
        // keeps its value.
        boolean before = config().getBoolean("world." + key);
        assertTrue(type("Steve /ftnt " + argument).contains(english));
        assertEquals(!before, config().getBoolean("world." + key));
        assertEquals(before, config().getBoolean("world_nether." + key));
        type("Steve /ftnt lang de");
        assertTrue(type("Steve /ftnt " + argument).contains(german));
        assertEquals(before, config().getBoolean("world." + key));
    }

    @Test
    void langSetsGermanOrEnglishAndNothingWithoutALanguage() {
        assertEquals("[Steve] §6[FancyTNT] §3Die Sprache wurde umgestellt auf §2§lDeutsch.\n", type("Steve /ftnt lang de"));
        // lang alone, or lang fr, prints nothing and leaves German set, as the next help shows.
        assertEquals("", type("Steve /ftnt lang", "Steve /ftnt lang fr"));
        assertTrue(type("Steve /ftnt").contains("Konfiguration"));
        assertEquals("[Steve] §6[FancyTNT] §3Your language was set to §2§lEnglish.\n", type("Steve /ftnt lang en"));
    }

    @Test
    void c4GivesSixtyFourC4AndADetonator() {
        assertTrue(type("Steve /ftnt c4").contains("You were given 64 §4§lC4"));
        assertTrue(type("status world").endsWith("Steve slot 0: TNT 64 §4§lC4\nSteve slot 1: TRIPWIRE_HOOK 1 §4§oC4 Detonator\n"));
    }

    @Test
    void versionTellsTheVersionOfPluginYml() {
        String reply = type("Steve /ftnt version");
        // The version needs at least one dot: 1.2 or 1.2.3 match, a bare 1 does not.
        assertTrue(reply.matches("\\[Steve] §6\\[FancyTNT] §3Version §l\\d+(\\.\\d+)+§r§3\\.\n"), reply);
    }

    @Test
    void refusesUnknownArgumentsPlayersWithoutPermissionAndTheConsole() {
        assertEquals("[Steve] §6[FancyTNT] §3Unknown arguments. Type /ftnt to get more help.\n", type("Steve /ftnt boom"));
        assertEquals("[Alex] §4You're not permitted to use this command.\n", type("Alex /ftnt reg"));
        assertEquals("", type("/ftnt reg"));
        assertFalse(config().getBoolean("world_nether.Regenerate"));
    }

    @Test
    void explodedBlocksFlyAndTntIsPrimedUnlessToggledOff() {
        // With FancyTNT toggled off in world, the explosion leaves no entity: nothing flies and
        // the TNT is not primed.
        String off = type("Steve /ftnt toggle", "set world 16 4 10 TNT", "explode world 16 4 10 3", "status world");
        assertTrue(off.contains("world entities: {}\n"), off);

        int blocks = exploded(type("Steve /ftnt toggle", "set world 16 4 25 TNT", "explode world 16 4 25 3"));
        String on = type("status world");
        // The TNT block counts among the exploded blocks but is primed instead of flying: with 27
        // blocks the status shows FALLING_BLOCK=26 and PRIMED_TNT=1.
        assertTrue(on.contains("world entities: {FALLING_BLOCK=" + (blocks - 1) + ", PRIMED_TNT=1}\n"), on);
        // The primed TNT must go off within 20 ticks, sooner than the 80-tick fuse it is created
        // with.
        exploded(type("tick 20"));
    }

    @Test
    void regeneratesExplodedBlocksThoseThatNeedSupportLast() {
        // Regeneration is on and forming off, so only regeneration puts blocks back; the torch
        // joins the 4096 stone the world starts with.
        type("Steve /ftnt reg", "Steve /ftnt fb", "set world 16 4 10 TORCH");
        int blocks = exploded(type("explode world 16 4 10 3"));
        // Nothing is back after 199 ticks: with 27 exploded blocks, the torch among them, 4070
        // stone remain; 261 ticks later (10 × 27 − 9) all stone is back, and the torch follows 10
        // ticks after that.
        assertTrue(type("tick 199", "status world").contains("world blocks: {STONE=" + (4097 - blocks) + "}\n"));
        // Each block 10 ticks after the one before it; the torch, that needs support, after all stone.
        assertTrue(type("tick " + (10 * blocks - 9), "status world").contains("world blocks: {STONE=4096}\n"));
        assertTrue(type("tick 10", "status world").contains("world blocks: {STONE=4096, TORCH=1}\n"));
    }

    @Test
    void debrisFormsNoBlocksWithFormBlocksOff() {
        type("Steve /ftnt fb");
        int blocks = exploded(type("explode world 16 4 10 3"));
        String status = type("tick 300", "status world");
        // With forming off, the debris has gone after 300 ticks without placing a block, and no
        // entity is left.
        assertTrue(status.startsWith("world blocks: {STONE=" + (4096 - blocks) + "}\nworld entities: {}\n"), status);
    }

    @Test
    void c4IsThrownAndOnlyItsThrowersDetonatorSetsItOff() {
        String thrown = type("Steve /ftnt c4", "Steve use 0", "tick 20", "status world");
        // Using slot 0 throws one C4, so 63 are left, and after 20 ticks it lies as the only
        // dropped item.
        assertTrue(thrown.contains("world entities: {DROPPED_ITEM=1}\nSteve slot 0: TNT 63 §4§lC4\n"), thrown);
        // Alex gets a tripwire hook with the detonator's exact name; using it must not set off
        // Steve's C4.
        ItemStack detonator = new ItemStack(Material.TRIPWIRE_HOOK);
        ItemMeta meta = detonator.getItemMeta();
        meta.setDisplayName("§4§oC4 Detonator");
        detonator.setItemMeta(meta);
        server.players.get("Alex").getInventory().addItem(detonator);
        assertEquals("", type("Alex use 0"));
        // Steve's own detonator in slot 1 sets it off and removes the item; used again, with no C4
        // out, it does nothing.
        exploded(type("Steve use 1"));
        assertFalse(type("status world").contains("DROPPED_ITEM"));
        assertEquals("", type("Steve use 1"));

        // With one C4 left, throwing it empties slot 0.
        server.players.get("Steve").getInventory().getItem(0).setAmount(1);
        assertFalse(type("Steve use 0", "status world").contains("Steve slot 0"));
    }
}
