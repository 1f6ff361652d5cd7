// Stand-in for the Bukkit server (see README): written from what FancyTNT calls, not from Bukkit.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** A plug-in's plugin.yml. */
public class PluginDescriptionFile {

    private final Map<String, Object> yaml;

    public PluginDescriptionFile(InputStream in) {
        yaml = new Yaml().load(in);
    }

    public String getName() {
        return (String) yaml.get("name");
    }

    public String getMain() {
        return (String) yaml.get("main");
    }

    public String getVersion() {
        // No version gives "null". Bukkit rejects such a file.
        return String.valueOf(yaml.get("version"));
    }

    /** Each command's name with its settings (aliases, ...). */
    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        return (Map<String, Map<String, Object>>) yaml.getOrDefault("commands", Map.of());
    }
}
