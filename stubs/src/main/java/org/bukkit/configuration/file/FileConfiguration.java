// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML file; paths are dotted ("world.Enabled" is key Enabled under world). */
public class FileConfiguration {

    private final File file;
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();
    private String header;

    public FileConfiguration(File file) {
        this.file = file;
        try {
            if (file.exists()) {
                Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
                if (loaded != null) {
                    root.putAll(loaded);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public FileConfiguration options() {
        return this;
    }

    public FileConfiguration header(String header) {
        this.header = header;
        return this;
    }

    public Object get(String path) {
        Object node = root;
        for (String key : path.split("\\.")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    public boolean contains(String path) {
        // Defaults from addDefault don't count here, whereas Bukkit's contains is also true for a
        // path that only has a default.
        return get(path) != null;
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> node = root;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<String, Object>());
        }
        node.put(keys[keys.length - 1], value);
    }

    /** The value that getString gives where the path holds nothing. */
    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public String getString(String path) {
        Object value = contains(path) ? get(path) : defaults.get(path);
        return value == null ? null : value.toString();
    }

    /** False where the path holds no boolean. */
    public boolean getBoolean(String path) {
        // Defaults from addDefault are not consulted, whereas Bukkit gives a path that holds
        // nothing its boolean default.
        return Boolean.TRUE.equals(get(path));
    }

    /** Writes the header as "# " lines above the YAML. */
    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        StringBuilder text = new StringBuilder();
        if (header != null) {
            for (String line : header.split("\n")) {
                text.append("# ").append(line).append('\n');
            }
        }
        text.append(new Yaml(options).dump(root));
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
