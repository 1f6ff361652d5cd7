package de.velbenor.fancytnt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.FallingBlock;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

public class Main extends JavaPlugin implements Listener{
	
	//Stores the UUIDs of the exploded falling blocks to prevent them from forming
	ArrayList<UUID> ExplodedFallingSands = new ArrayList<UUID>();
	
	/**
	 * Loads the plugin
	 */
	@Override
	public void onEnable() {
		initConfig();
		new C4(this);
		getCommand("fancytnt").setExecutor(new Command(this));
		getServer().getPluginManager().registerEvents(this, this);
	}
	
	/**
	 * Initializes the config
	 */
	private void initConfig(){
		this.reloadConfig();
		getConfig().options().header("You can edit the configuration file using the /ftnt command too.");
		getConfig().addDefault("Regenerate", false);
		getConfig().addDefault("FormBlocks", true);
		getConfig().addDefault("lang", "en");
	}
	
	/**
	 * Gets a boolean value from the config by path
	 * 
	 * @param Path
	 * @return the value that was found under <i>Path</i>
	 */
	public boolean getBooleanFromConfig(String Path){
		String strresult = getConfig().getString(Path);
		boolean result = false;
		if(strresult.contains("true")){
			result = true;
		}
		return result;
	}
	
	/**
	 * Handles the explode event
	 * 
	 * @param event
	 */
	@EventHandler
	public void onExplode(EntityExplodeEvent event){
		int delay = 200;
		
		//gets the value "Regenerate" from the config
		boolean Reg = getBooleanFromConfig("Regenerate");
		
		//This map stores blocks whose regeneration is deferred until after all other blocks
		HashMap<Block, Object[]> queuedBlocks = new HashMap<Block, Object[]>();
		
		//Iterates all blocks that should be exploded
		for(final Block b : event.blockList()){
			
			//store the location, material, and data byte for each block
			final Location loc = b.getLocation();
			final Material mat = b.getType();
			final byte dat = b.getData();
			
			//Randomizes the velocity for the FallingBlocks with a value between -1.0 and 1.0
			float x = -1.0F + (float) (Math.random() * 2.0);
			float y = -1.0F + (float) (Math.random() * 2.0);
			float z = -1.0F + (float) (Math.random() * 2.0);
			
			//Spawns the FallingBlock which should explode here
			FallingBlock fallingBlock = b.getWorld().spawnFallingBlock(b.getLocation(), b.getType(), b.getData());
			
			//Disable the drops and sets the velocity
			fallingBlock.setDropItem(false);
			fallingBlock.setVelocity(new Vector(x, y, z));
			ExplodedFallingSands.add(fallingBlock.getUniqueId());
			
			if(Reg){
				//stores the listed blocks within a HashMap to regenerate them last
				if(mat == Material.ACACIA_DOOR || mat == Material.ACTIVATOR_RAIL || mat == Material.CACTUS ||
						mat == Material.ANVIL || mat == Material.BANNER || mat == Material.BIRCH_DOOR ||
						mat == Material.DARK_OAK_DOOR || mat == Material.SPRUCE_DOOR || mat == Material.IRON_DOOR ||
						mat == Material.JUNGLE_DOOR || mat == Material.WOODEN_DOOR || mat == Material.VINE ||
						mat == Material.LADDER || mat == Material.IRON_TRAPDOOR || mat == Material.CARPET ||
						mat == Material.FLOWER_POT || mat == Material.YELLOW_FLOWER || mat == Material.RED_ROSE ||
						mat == Material.LONG_GRASS || mat == Material.LEVER || mat == Material.STONE_BUTTON ||
						mat == Material.WOOD_BUTTON || mat == Material.GOLD_PLATE || mat == Material.IRON_PLATE ||
						mat == Material.WOOD_PLATE || mat == Material.STONE_PLATE || mat == Material.REDSTONE_WIRE ||
						mat == Material.RAILS || mat == Material.DETECTOR_RAIL || mat == Material.RED_MUSHROOM ||
						mat == Material.BROWN_MUSHROOM || mat == Material.PUMPKIN_STEM || mat == Material.MELON_STEM ||
						mat == Material.SEEDS || mat == Material.POTATO || mat == Material.CARROT ||
						mat == Material.REDSTONE_COMPARATOR_OFF || mat == Material.REDSTONE_COMPARATOR_ON ||
						mat == Material.REDSTONE_TORCH_OFF || mat == Material.REDSTONE_TORCH_ON ||
						mat == Material.GRAVEL || mat == Material.SAND || mat == Material.TRIPWIRE ||
						mat == Material.TRIPWIRE_HOOK || mat == Material.TORCH || mat == Material.POWERED_RAIL ||
						mat == Material.SAPLING || mat == Material.WATER_LILY || mat == Material.SIGN ||
						mat == Material.WALL_BANNER || mat == Material.WALL_SIGN || mat == Material.DIODE_BLOCK_OFF ||
						mat == Material.DIODE_BLOCK_ON || mat == Material.SNOW || mat == Material.COCOA){
					queuedBlocks.put(b, new Object[]{b.getTypeId(), b.getData()});
				}else{
					//regenerates the block with a delay of "delay"
					Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
						public void run() {
							Block bl = loc.getBlock();
							bl.setType(mat);
							bl.setData(dat);
							loc.getWorld().playEffect(loc, Effect.STEP_SOUND, mat.getId(), 10);
						}
					}, delay);
				}
			}
			//remove the block
			b.setType(Material.AIR);
			//increases the delay
			delay += 10;
		}
		//IF THE "Regenerate" VALUE IN THE CONFIG IS SET TO TRUE:
		//Regenerates the queued blocks (from the HashMap queuedBlocks) after all other blocks
		for(final Block b : queuedBlocks.keySet()){

			final Material mat = Material.getMaterial((Integer)queuedBlocks.get(b)[0]);
			final byte dat = (Byte)queuedBlocks.get(b)[1];

			Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
				public void run() {
					b.setType(mat);
					b.setData(dat);
					b.getLocation().getWorld().playEffect(b.getLocation(), Effect.STEP_SOUND, mat.getId(), 10);
					
				}
			}, delay);

			delay += 10;
		}
	}
	
	/**
	 * Handles a {@link FallingBlock} landing on the ground
	 * 
	 * @param event
	 */
	@EventHandler
	public void onEntityChangeBlockEvent(EntityChangeBlockEvent event){
		if(event.getEntityType() != EntityType.FALLING_BLOCK){
			return;
		}
		if(!ExplodedFallingSands.contains(event.getEntity().getUniqueId())){
			return;
		}
		if(getBooleanFromConfig("FormBlocks")){
			return;
		}
		event.setCancelled(true);
	}
}
