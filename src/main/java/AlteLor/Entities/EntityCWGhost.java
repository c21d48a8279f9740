/*
 * Defines the ghost, a creature with no AI goals and a small attribute set, whose main behaviour
 * is a trade when a player interacts with it. On interaction it greets the player through
 * main.send. A held diamond or emerald is then swapped for a sun or moon token dropped at the
 * player's position. It also supplies fixed sound events.
 */
package AlteLor.Entities;

import AlteLor.Items.ModItems;
import AlteLor.main;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

public class EntityCWGhost extends CreatureEntity {


    /**
     * CWEntities makes instances through a constructor reference, which is why this can stay
     * protected.
     */
    protected EntityCWGhost(EntityType<? extends CreatureEntity> type, World worldIn) {
        super((EntityType<? extends CreatureEntity>) type, worldIn);
    }



    /**
     * No goals are registered, so the ghost has no AI behaviour of its own.
     */
    @Override
    protected void func_184651_r() {
    }

    /**
     * Starts from the MobEntity default attributes and sets two of them to 10.0 and 0.28.
     * CWEntities finishes this builder in addEntityAttributes.
     */
    public static AttributeModifierMap.MutableAttribute registerAttributes(){
        return MobEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, 10.0D)
                .func_233815_a_(Attributes.field_233821_d_, 0.28D);
    }



    /**
     * Both token entities are built on every interaction, but only the one matching the held item
     * is added to the world. Holding 5 diamonds leaves 4 and drops one sun token at the player's
     * block position. The two item checks can't both match, since a diamond is never an emerald.
     * The result is SUCCESS whether or not a trade happens; only a null player gives FAIL.
     */
    public ActionResultType func_230254_b_(PlayerEntity playerEntity, Hand hand){
        if(playerEntity == null){
            return ActionResultType.FAIL;
        }

        final World world = playerEntity.func_130014_f_();
        BlockPos pos = playerEntity.func_233580_cy_();

        ItemEntity tradeEntitySunToken = new ItemEntity(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), new ItemStack(ModItems.SUN_TOKEN.get(), 1));
        ItemEntity tradeEntityMoonToken = new ItemEntity(world, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), new ItemStack(ModItems.MOON_TOKEN.get(), 1));
        ItemStack itemstack = playerEntity.func_184586_b(hand);

        main.send(playerEntity, "Hey there!");


        // Trade one held diamond for a sun token, one held emerald for a moon token
        if(itemstack.func_77973_b() == Items.field_151045_i) {
            itemstack.func_190920_e(itemstack.getStack().func_190916_E() - 1);
            world.func_217376_c(tradeEntitySunToken);}
        if(itemstack.func_77973_b() == Items.field_151166_bC) {
            itemstack.func_190920_e(itemstack.getStack().func_190916_E() - 1);
            world.func_217376_c(tradeEntityMoonToken);

        }
        main.send(playerEntity, "Wanna do something?");

            return ActionResultType.SUCCESS;
    }

    /**
     * Returns the same vanilla sound event whatever the DamageSource.
     */
    protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
        return SoundEvents.field_187934_hh;
    }

    /**
     * Returns a fixed vanilla sound event.
     */
    protected SoundEvent func_184615_bR() {
        return SoundEvents.field_187930_hd;
    }
}
