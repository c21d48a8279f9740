// Stand-in for the game's IFinishedRecipe (a recipe ready to be written), written from the mod's callers.
package net.minecraft.data;

import com.google.gson.JsonObject;
import net.minecraft.util.ResourceLocation;

public interface IFinishedRecipe {
	ResourceLocation getId();
	JsonObject toJson();
}
