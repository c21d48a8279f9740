/*
 * Registers a "biome" command tree that looks up crop and biome data for the calling player and
 * sends the answer as a chat line through main.send. The "crop" branch passes its text to
 * getCropInfo, which hands lists of several crops to getCropInfoMultiple so their biome lists can
 * be intersected. The "near" branch parses a range and defers to City.showNearBiomes. A bare
 * argument looks up one biome's crops, and the command with no argument looks up the biome at the
 * player's own position.
 */
package AlteLor.Commands;

import AlteLor.BiomeManager;
import AlteLor.City;
import AlteLor.CropsManager;
import AlteLor.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.MessageArgument;
import net.minecraft.entity.player.PlayerEntity;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BiomeCommand {
    private static final Logger LOGGER = LogManager.getLogger();
    public static void register(CommandDispatcher<CommandSource> dispatcher){

        // The literals "crop" and "near" sit beside the catch-all "biome" argument; Brigadier
        // picks a matching literal first, so "biome crop wheat" reaches the crop branch rather
        // than a biome named "crop wheat".
        LiteralArgumentBuilder<CommandSource> biomeCommand = Commands.func_197057_a("biome")

        .then(Commands.func_197057_a("crop")
        .then(Commands.func_197056_a("cropname", MessageArgument.func_197123_a()).executes((commandContext) -> {
            // MessageArgument takes the rest of the input, so the crop text may hold spaces, e.g.
            // "wheat carrot", which getCropInfo sends down the multiple-crop path.
            return getCropInfo((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "cropname").getString());
        }))
        )
        .then(Commands.func_197057_a("near")
        .then(Commands.func_197056_a("range", MessageArgument.func_197123_a()).executes((commandContext) -> {
            // The range text is parsed as an int here, before City.showNearBiomes receives it, and
            // that method's return value becomes the command result.
            return City.showNearBiomes((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), Integer.parseInt(MessageArgument.func_197124_a(commandContext, "range").getString()));
        }))
        )
        .then(Commands.func_197056_a("biome", MessageArgument.func_197123_a()).executes((commandContext) -> {
            // The biome text may contain spaces; getBiomeInfo turns them into underscores before
            // the lookup but shows the text as typed.
            return getBiomeInfo((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()), MessageArgument.func_197124_a(commandContext, "biome").getString());
        }))
        .executes((commandContext) -> {
            // With no argument, the biome is taken from the player's current world and position
            // instead of from typed text.
            return getBiomeInfo2((PlayerEntity) Objects.requireNonNull(commandContext.getSource().func_197022_f()));
        });

        dispatcher.register(biomeCommand);

    }
    /**
     * Any space in the text means several crops, whose common biomes are reported instead of one
     * crop's list.
     */
    static int getCropInfo(PlayerEntity playerEntity, String cropName){

        if(cropName.contains(" ")){
            return getCropInfoMultiple(playerEntity, cropName);
        }

        String cropBiomes =  CropsManager.getCropBiomes(cropName);
        String biomeInfo= "Crop Info: " + cropName + " = " + cropBiomes;
        main.send(playerEntity, biomeInfo);
        return 1;
    }

    /**
     * Intersects the comma-separated biome lists of each crop, e.g. "plains, forest, swamp" and
     * "forest, swamp, desert" leave {forest, swamp}. The split relies on CropsManager separating
     * entries with ", " exactly.
     */
    static int getCropInfoMultiple(PlayerEntity playerEntity, String cropName){

        // Null marks that no crop has been processed yet, so the first crop seeds the set instead
        // of being intersected with an empty one.
        Set<String> commonBiomes = null;
        // Consecutive spaces yield an empty crop name that is also looked up. Text made only of
        // spaces splits into an empty array, which leaves the set null.
        String[] cropNames = cropName.split(" ");
        for(String crop:cropNames){
            String[] cropBiomes = CropsManager.getCropBiomes(crop).split(", ");

            if(commonBiomes==null){
                commonBiomes = new HashSet<>(Arrays.asList(cropBiomes));
            }else{
                Set<String> cropBiomeSet = new HashSet<>(Arrays.asList(cropBiomes));
                // Once the intersection is empty it stays empty for every later crop.
                commonBiomes.retainAll(cropBiomeSet); // Retain only the biomes that are common
            }
        }

        // "none" covers both an empty intersection and a set that was never created.
        String result = "none";
        if(commonBiomes!=null && commonBiomes.size()>0){
            // HashSet iteration order is unspecified, so the joined biomes may come out in a
            // different order than in the crop lists.
            result = String.join(", ", commonBiomes);
        }
        LOGGER.info("list result = " + result);
        String biomeInfo= "Crop Info: " + cropName + "  = " + result;
        main.send(playerEntity, biomeInfo);
        return 1;
    }
    static int getBiomeInfo(PlayerEntity playerEntity, String biomeName){

        try {
            // Spaces become underscores for the lookup, e.g. "dark forest" becomes "dark_forest".
            String biomeName2 = biomeName.replace(" ", "_");
            String biomeCrops =  BiomeManager.getBiomeCrops(biomeName2);
            if(biomeCrops.equals("")){biomeCrops = "none";}

            String biomeInfo= "Biome " + biomeName + " Info, Crops: " + biomeCrops;
            main.send(playerEntity, biomeInfo);


        }catch (Exception e){
            // On any exception the stack trace is printed, the player gets no message, and the
            // method still returns 1.
            e.printStackTrace();
        }
        return 1;
    }
    static int getBiomeInfo2(PlayerEntity playerEntity){

        try {
            main.getServer();
            // The biome id has its "minecraft:" and "biomesoplenty:" prefixes removed; ids from
            // other namespaces keep theirs.
            String biomeName = BiomeManager.getChunkBiome(playerEntity.func_130014_f_(), playerEntity.func_233580_cy_()).replace("minecraft:", "").replace("biomesoplenty:", "");

            String biomeName2 = biomeName.replace(" ", "_");
            // Unlike getBiomeInfo, an empty crop list is sent as it is, not replaced with "none".
            String biomeCrops =  BiomeManager.getBiomeCrops(biomeName2);

            String biomeInfo= "Biome " + biomeName + " Crops: " + biomeCrops;
            main.send(playerEntity, biomeInfo);

        }catch (Exception e){
            e.printStackTrace();
        }
        return 1;
    }

}
