/*
 * Hooks two client render events. After the experience element of the overlay it builds a
 * GuiExample, whose constructor draws the status text. After the world is drawn it outlines a
 * one-block cube at a fixed world spot by undoing the player's position first and then applying a
 * constant offset.
 */
package AlteLor.GUI;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderWorldLastEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(Dist.CLIENT)
public class RenderGuiHandler {

    private static final Logger LOGGER = LogManager.getLogger();
    
    @SubscribeEvent
    public void onRenderGui(RenderGameOverlayEvent.Post event) {
        // Post fires for each overlay element, so filtering to EXPERIENCE draws the text after
        // that element only rather than after every element.
        if (event.getType() != RenderGameOverlayEvent.ElementType.EXPERIENCE) return;

        Minecraft minecraft = Minecraft.func_71410_x();
        
        // drawing happens in the GuiExample constructor
        new GuiExample(minecraft,event.getMatrixStack());
    }
    @SubscribeEvent
    public static void onRenderWorldLast(RenderWorldLastEvent event) {
        renderBlockOutline(event.getPartialTicks());
    }

    public static void renderBlockOutline(float partialTicks) {
        ClientPlayerEntity playerEntity = Minecraft.func_71410_x().field_71439_g;
        // Returns before any GlStateManager call when there is no client player, so no state
        // change is left without its counterpart.
        if (playerEntity == null) {
            return;
        }

        double x = playerEntity.func_226277_ct_();
        double y = playerEntity.func_226278_cu_();
        double z = playerEntity.func_226281_cx_();

        GlStateManager.func_227626_N_();

        // For a player at (10, 70, -4) this offset is (-10, -70 - func_70047_e(), 4); the next
        // offset of (-9, 63, 6) is added on top of it, so the cube stays put in world space as the
        // player moves.
        GlStateManager.func_227670_b_(-x, -y - (double)playerEntity.func_70047_e(), -z);

        // fixed world position of the rendered cube
        GlStateManager.func_227670_b_(-9, 63,6);
                    GlStateManager.func_227605_A_();
                    GlStateManager.func_227731_j_();
                    GlStateManager.func_227621_I_();
                    GlStateManager.func_227702_d_(1.0F, 1.0F, 1.0F, 1.0F);  // highlight style

                    Tessellator tessellator = Tessellator.func_178181_a();
                    BufferBuilder bufferBuilder = tessellator.func_178180_c();

                    // The eight vertices form two groups of four, each tracing a unit square in
                    // order: first the bottom face at y = 0, then the top face at y = 1.
                    bufferBuilder.func_181668_a(7, DefaultVertexFormats.field_181705_e);
                    bufferBuilder.func_225582_a_(0.0, 0.0, 0.0).func_181675_d();
                    bufferBuilder.func_225582_a_(1.0, 0.0, 0.0).func_181675_d();
                    bufferBuilder.func_225582_a_(1.0, 0.0, 1.0).func_181675_d();
                    bufferBuilder.func_225582_a_(0.0, 0.0, 1.0).func_181675_d();
                    bufferBuilder.func_225582_a_(0.0, 1.0, 0.0).func_181675_d();
                    bufferBuilder.func_225582_a_(1.0, 1.0, 0.0).func_181675_d();
                    bufferBuilder.func_225582_a_(1.0, 1.0, 1.0).func_181675_d();
                    bufferBuilder.func_225582_a_(0.0, 1.0, 1.0).func_181675_d();
                    tessellator.func_78381_a();

        GlStateManager.func_227734_k_();
        GlStateManager.func_227619_H_();
        GlStateManager.func_227627_O_();
    }
}
