/*
 * Handles the fancytnt command for players by checking the fancytnt.config permission and then
 * dispatching on the first argument: show help, toggle the Regenerate or FormBlocks config flags,
 * set the language, or hand out C4 items. Each reply is picked by the "lang" config value, matched
 * against "en" or "de" ignoring case. In the help, reg and fb branches, any other value is reset
 * to "en". Toggles read through plugin.getBooleanFromConfig, write through getConfig().set and
 * persist with saveConfig, so all state lives in the config shared with Main.
 */
package de.velbenor.fancytnt;

import org.bukkit.Material;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Command implements CommandExecutor{

	//plugin from Main
	Main plugin;
	
	/**
	 * Sets the plugin from Main
	 * 
	 * @param plugin
	 */
	public Command(Main plugin){
		this.plugin = plugin;
	}
	
	/**
	 * Processes the commands
	 */
	public boolean onCommand(CommandSender sender, org.bukkit.command.Command command, String label, String[] args) {
		// Senders that are not players, such as the console, get no reply; returning true keeps
		// Bukkit from printing the usage text.
		if(!(sender instanceof Player)){
			return true;
		}
		Player p = (Player) sender;
		
		/**
		 * Handles the command "/ftnt" with the listed subcommands
		 */
		if(command.getName().equalsIgnoreCase("fancytnt")){
			if(p.hasPermission("fancytnt.config")){
				// The length test runs first, so args[0] is only read when an argument exists; no
				// argument and "help" both show the list.
				if(args.length == 0 || args[0].equalsIgnoreCase("help")){
					if(plugin.getConfig().getString("lang").equalsIgnoreCase("en")){
						p.sendMessage("§6FancyTNT Configuration");
						p.sendMessage("§6/ftnt reg §7Toggles the regeneration of exploded blocks");
						p.sendMessage("§6/ftnt fb §7Toggles if blocks will be formed when they hit the ground");
						p.sendMessage("§6/ftnt lang <de|en> §7Sets the language of the plugin (German or English)");
						p.sendMessage("§6/ftnt c4 §7Gives you what you need to have fun...");
					}else if(plugin.getConfig().getString("lang").equalsIgnoreCase("de")){
						p.sendMessage("§6FancyTNT Konfiguration");
						p.sendMessage("§6/ftnt reg §7(De)aktiviert die Regeneration von explodierten Blöcken");
						p.sendMessage("§6/ftnt fb §7(De)aktiviert das verfestigen von explodierten Blöcken, wenn diese den Boden berühren");
						p.sendMessage("§6/ftnt lang <de|en> §7Legt die Sprache des Plugins fest (Deutsch oder Englisch)");
						p.sendMessage("§6/ftnt c4 §7Gibt dir alles was du brauchst, um Spaß zu haben...");
					}else{
						// An unrecognised language is replaced with "en" and saved, so later calls
						// take the English branch directly.
						p.sendMessage("§4§lThe language of the plugin was automatically set to English because the value set in the config is invalid.");
						plugin.getConfig().set("lang", "en");
						plugin.saveConfig();
						p.sendMessage("§6FancyTNT Configuration");
						p.sendMessage("§6/ftnt reg §7Toggles the regeneration of exploded blocks");
						p.sendMessage("§6/ftnt fb §7Toggles if blocks will be formed when they hit the ground");
						p.sendMessage("§6/ftnt lang <de|en> §7Sets the language of the plugin (German or English)");
					}
					p.sendMessage("§7§oPlugin by Kestrel");
					return true;
				}else if(args[0].equalsIgnoreCase("reg")){
					if(plugin.getConfig().getString("lang").equalsIgnoreCase("en")){
						// Toggle pattern: the current value decides both the message and the new
						// value. For example, Regenerate true prints "disabled" and stores false,
						// and saveConfig then writes the file.
						if(plugin.getBooleanFromConfig("Regenerate")){
							p.sendMessage("§6[FancyTNT] §3The regeneration of exploded blocks is now §4§ldisabled.");
							plugin.getConfig().set("Regenerate", false);
						}else{
							p.sendMessage("§6[FancyTNT] §3The regeneration of exploded blocks is now §2§lenabled.");
							plugin.getConfig().set("Regenerate", true);
						}
						plugin.saveConfig();
					}else if(plugin.getConfig().getString("lang").equalsIgnoreCase("de")){
						if(plugin.getBooleanFromConfig("Regenerate")){
							p.sendMessage("§6[FancyTNT] §3Die Regeneration von explodierten Blöcken ist nun §4§ldeaktiviert.");
							plugin.getConfig().set("Regenerate", false);
						}else{
							p.sendMessage("§6[FancyTNT] §3Die Regeneration von explodierten Blöcken ist nun §2§laktiviert.");
							plugin.getConfig().set("Regenerate", true);
						}
						plugin.saveConfig();
					}else{
						p.sendMessage("§4§lThe language of the plugin was automatically set to English because the value set in the config is invalid.");
						// The language reset is not saved on its own here; the saveConfig call
						// after the toggle persists both changes together.
						plugin.getConfig().set("lang", "en");
						if(plugin.getBooleanFromConfig("Regenerate")){
							p.sendMessage("§6[FancyTNT] §3The regeneration of exploded blocks is now §4§ldisabled.");
							plugin.getConfig().set("Regenerate", false);
						}else{
							p.sendMessage("§6[FancyTNT] §3The regeneration of exploded blocks is now §2§lenabled.");
							plugin.getConfig().set("Regenerate", true);
						}
						plugin.saveConfig();
					}
					return true;
				}else if(args[0].equalsIgnoreCase("fb")){
					// Same read, announce, invert and save pattern as reg, applied to the
					// FormBlocks key.
					if(plugin.getConfig().getString("lang").equalsIgnoreCase("en")){
						if(plugin.getBooleanFromConfig("FormBlocks")){
							p.sendMessage("§6[FancyTNT] §3Blocks now §4§lwon't be formed §r§3when they hit the ground.");
							plugin.getConfig().set("FormBlocks", false);
						}else{
							p.sendMessage("§6[FancyTNT] §3Blocks now §2§lwill be formed §r§3when they hit the ground.");
							plugin.getConfig().set("FormBlocks", true);
						}
						plugin.saveConfig();
					}else if(plugin.getConfig().getString("lang").equalsIgnoreCase("de")){
						if(plugin.getBooleanFromConfig("FormBlocks")){
							p.sendMessage("§6[FancyTNT] §3Explodierte Blöcke verfestigen sich nun §4§lnicht mehr.");
							plugin.getConfig().set("FormBlocks", false);
						}else{
							p.sendMessage("§6[FancyTNT] §3Explodierte Blöcke §4§lverfestigen sich nun.");
							plugin.getConfig().set("FormBlocks", true);
						}
						plugin.saveConfig();
					}else{
						p.sendMessage("§4§lThe language of the plugin was automatically set to English because the value set in the config is invalid.");
						plugin.getConfig().set("lang", "en");
						if(plugin.getBooleanFromConfig("FormBlocks")){
							p.sendMessage("§6[FancyTNT] §3Blocks now §4§lwon't be formed §r§3when they hit the ground.");
							plugin.getConfig().set("FormBlocks", false);
						}else{
							p.sendMessage("§6[FancyTNT] §3Blocks now §2§lwill be formed §r§3when they hit the ground.");
							plugin.getConfig().set("FormBlocks", true);
						}
						plugin.saveConfig();
					}
					return true;
				}else if(args[0].equalsIgnoreCase("lang")){
					// args.length > 1 guards the read of args[1]. A missing or unknown second
					// argument matches neither branch, sends nothing and still returns true.
					if(args.length > 1 && args[1].equalsIgnoreCase("en")){
						plugin.getConfig().set("lang", "en");
						p.sendMessage("§6[FancyTNT] §3Your language was set to §2§lEnglish.");
					}else if(args.length > 1 && args[1].equalsIgnoreCase("de")){
						plugin.getConfig().set("lang", "de");
						p.sendMessage("§6[FancyTNT] §3Die Sprache wurde umgestellt auf §2§lDeutsch.");
					}
					return true;
				}else if(args[0].equalsIgnoreCase("c4")){
					// Builds a stack of 64 TNT named "C4", then reuses istack and imeta for a
					// single tripwire hook named "C4 Detonator". Each item gets its own meta copy,
					// edited and set back before it is added.
					ItemStack istack = new ItemStack(Material.TNT, 64);
					ItemMeta imeta = istack.getItemMeta();
					imeta.setDisplayName("§4§lC4");
					istack.setItemMeta(imeta);
					p.getInventory().addItem(istack);
					
					istack = new ItemStack(Material.TRIPWIRE_HOOK, 1);
					imeta = istack.getItemMeta();
					imeta.setDisplayName("§4§oC4 Detonator");
					istack.setItemMeta(imeta);
					p.getInventory().addItem(istack);
					
					// The confirmation is sent only when lang is "en" or "de"; with any other
					// value the items are still given, silently.
					if(plugin.getConfig().getString("lang").equalsIgnoreCase("en")){
						p.sendMessage("§6[FancyTNT] §3You were given 64 §4§lC4 §3and 1 §4§oC4 Detonator§r§3.");
					}else if(plugin.getConfig().getString("lang").equalsIgnoreCase("de")){
						p.sendMessage("§6[FancyTNT] §3Du hast 64 §4§lC4 §r§3und 1 §4§oC4 Detonator§r§3 erhalten.");
					}
					return true;
				}else{
					// For an unknown subcommand, German is used only for "de"; every other value,
					// invalid ones included, gets English, and the config is left unchanged.
					if(plugin.getConfig().getString("lang").equalsIgnoreCase("de")){
						p.sendMessage("§6[FancyTNT] §3Unbekannte Argumente. Gib /ftnt ein für mehr Hilfe.");
					}else{
						p.sendMessage("§6[FancyTNT] §3Unknown arguments. Type /ftnt to get more help.");
					}
					return true;
				}
			}else{
				// A player without fancytnt.config gets this reply for every subcommand, help
				// included.
				p.sendMessage("§4You're not permitted to use this command.");
				return true;
			}
		}
		// Returning false for any other command routed to this executor lets Bukkit show that
		// command's usage message.
		return false;
	}

}
