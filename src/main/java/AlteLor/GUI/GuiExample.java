/*
 * Draws status text when constructed, from public static fields any caller may change between
 * frames: the city at (15, 15), the plot at (15, 30) and, when buildingName is non-null, the
 * building at (15, 45).
 */
package AlteLor.GUI;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IngameGui;
import net.minecraft.util.text.StringTextComponent;

public class GuiExample extends IngameGui {
	public static String cityName = "AlteLor!";
	public static String plotText = "not bought";
	public static String buildingName = "not bought";
	public static boolean screenShotOnWatch = false;
	
    public GuiExample(Minecraft mcIn, MatrixStack matrixStack) {
		super(mcIn);
		StringTextComponent textComponent = new StringTextComponent(cityName);
		this.func_175179_f().func_243248_b(matrixStack, textComponent, 15, 15, 16);
		// cityName must not be null, since contains is called on it; any name containing
		// "Wilderness", such as "Wilderness North", skips the plot line.
		if (!cityName.contains("Wilderness")) {
			StringTextComponent textComponent2 = new StringTextComponent("Plot: " + plotText);
			this.func_175179_f().func_243248_b(matrixStack, textComponent2, 15, 30, 16);
		}
		if (buildingName != null) {
			StringTextComponent textComponent2 = new StringTextComponent(buildingName);
			this.func_175179_f().func_243248_b(matrixStack, textComponent2, 15, 45, 16);
		}
	}
}
