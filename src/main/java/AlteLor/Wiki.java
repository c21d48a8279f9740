/*
 * Builds a chat message holding a link chosen by a page title, then sends it either to one player
 * or through the server object. Both methods choose the link the same way: "map" and "techtree"
 * match case-insensitively to fixed links, and any other title is appended to a wiki base link.
 * The title and the chosen link are passed to BuildingsManager.addLink. The two methods differ
 * only in the message prefix and in how the message is delivered.
 */
package AlteLor;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Wiki {
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Sends the message to the given player only, through main.send, and always returns 1. A null
     * title throws NullPointerException at the first equalsIgnoreCase.
     */
    public static int giveWikiPage(PlayerEntity playerEntity, String title){

        Player.getByName(playerEntity.func_195047_I_());

        IFormattableTextComponent ichat;
        ichat = new StringTextComponent("");

        // The comparison ignores case, so "Map" and "MAP" also take this branch.
        if(title.equalsIgnoreCase("map")){
            ichat.func_240702_b_("Map link: ");
            BuildingsManager.addLink(ichat,title,"http://civ-site.example/projects/altelor/map.png");
            main.send(playerEntity,ichat);
        }
        else if(title.equalsIgnoreCase("techtree")){
            ichat.func_240702_b_("Tech Tree link: ");
            BuildingsManager.addLink(ichat,title,"http://civ-site.example/projects/altelor/techTree.php");
            main.send(playerEntity,ichat);
        }
        else {
            ichat.func_240702_b_("Wiki link: ");
            // Any other title is appended unchanged to the wiki base link. For example, "Foo"
            // yields that base link ending in Foo.
            BuildingsManager.addLink(ichat,title,"http://civ-site.example/civwiki/index.php?title=" + title);
            main.send(playerEntity,ichat);
        }
        return 1;
    }

    /**
     * Like giveWikiPage, but the text starts with the player's name followed by "> ". The message
     * goes to main.currentServer's func_184103_al() with ChatType.SYSTEM and the player's
     * func_110124_au() value, rather than to the player alone. It always returns 1.
     */
    public static int sayWikiPage(PlayerEntity playerEntity, String title){
        //Show a link to the wiki page
        Player player = Player.getByName(playerEntity.func_195047_I_());

        IFormattableTextComponent ichat;
        ichat = new StringTextComponent("");

        if(title.equalsIgnoreCase("map")){
            ichat.func_240702_b_(player.getName() + "> Map link: ");
            BuildingsManager.addLink(ichat,title,"http://civ-site.example/projects/altelor/map.png");
            // The same delivery call appears in all three branches, so only the prefix and the
            // link vary with the title.
            main.currentServer.func_184103_al().func_232641_a_(ichat, ChatType.SYSTEM, playerEntity.func_110124_au());
        }
        else if(title.equalsIgnoreCase("techtree")){
            ichat.func_240702_b_(player.getName() + "> Tech Tree link: ");
            BuildingsManager.addLink(ichat,title,"http://civ-site.example/projects/altelor/techTree.php");
            main.currentServer.func_184103_al().func_232641_a_(ichat, ChatType.SYSTEM, playerEntity.func_110124_au());
        }
        else {
            ichat.func_240702_b_(player.getName() + "> Wiki link: ");
            BuildingsManager.addLink(ichat,title,"http://civ-site.example/civwiki/index.php?title=" + title);
            main.currentServer.func_184103_al().func_232641_a_(ichat, ChatType.SYSTEM, playerEntity.func_110124_au());
        }

        return 1;
    }

}
