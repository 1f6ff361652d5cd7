package de.velbenor.fancytnt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public class C4 implements Listener {

    Main plugin;

    // Los C4 arrojados se guardan por jugador, para que el detonador de un jugador solo haga explotar sus propios C4.
    HashMap<Player, List<Entity>> ThrownC4s = new HashMap<>();

    public C4(Main plugin) {
        this.plugin = plugin;
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerInteractEvent(PlayerInteractEvent event) {
        if (event.getAction() != Action.RIGHT_CLICK_AIR && event.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        if (event.getItem() == null || event.getItem().getType() == Material.AIR) return;
        // Se verifica si el jugador interactuo con un C4 o con el detonador. El C4 se lanza en la direccion en la que
        // mira el jugador ("try", porque un item sin displayname provoca un NullPointerException).

        try {
            if (event.getItem().getItemMeta().getDisplayName().contains("§4§lC4")) {
                Player p = event.getPlayer();
                ItemStack item = event.getItem();
                if (item.getAmount() == 1) {
                    p.getInventory().remove(item);
                } else {
                    item.setAmount(item.getAmount() - 1);
                }
                Item tnt = p.getWorld().dropItem(p.getEyeLocation(), new ItemStack(Material.TNT));
                tnt.setVelocity(p.getLocation().getDirection().multiply(1));
                tnt.setPickupDelay(Integer.MAX_VALUE);
                List<Entity> al = new ArrayList<>();
                if (ThrownC4s.containsKey(p)) {
                    al = ThrownC4s.get(p);
                }
                al.add(tnt);
                ThrownC4s.put(p, al);
                event.setCancelled(true);
                return;
            }
            if (!event.getItem().getItemMeta().getDisplayName().contains("§4§oC4 Detonator")) return;

            // Por ultimo, tambien se verifica si el jugador ha interactuado con un detonador. Cuando es así, se verifica
            // si existen C4s arrojados, y explotan. Una vez hecho esto se remueve la entrada del jugador en el HashMap

            Player p = event.getPlayer();
            if (ThrownC4s.containsKey(p)) {
                for (Entity ent : ThrownC4s.get(p)) {
                    ent.getWorld().createExplosion(ent.getLocation(), 2f, false);
                    ent.remove();
                }
                ThrownC4s.remove(p);
                event.setCancelled(true);
            }
        } catch (Exception e) {
            return;
        }
    }

}
