/*
 * Builds the ghost entity type when the class loads and takes part in Forge's mod-bus
 * registration. Each type made through make and build is added to a shared list, which
 * registerEntities registers in one batch, along with the ghost's spawn placement rule. The same
 * type gets a spawn egg item, an attribute map, and a renderer on the client.
 */
package AlteLor.Entities;

import AlteLor.Entities.models.CWGhost;
import AlteLor.Entities.renderer.RenderCWGhost;
import AlteLor.Items.ModItems;
import AlteLor.main;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.item.Item;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.IForgeRegistry;

@Mod.EventBusSubscriber(modid = "worldzciv", bus = Mod.EventBusSubscriber.Bus.MOD)
public class CWEntities {


    /**
     * Must stay declared above ghost: static fields initialise top to bottom and build adds to
     * this list, so moving it lower would leave it null when ghost is made.
     */
    public static final List<EntityType<?>> CWEntities = new ArrayList<>();

    public static final ResourceLocation GHOST = main.prefix("cwghostv");

    //Entities
    public static final EntityType<EntityCWGhost> ghost= make(GHOST, EntityCWGhost::new, EntityClassification.AMBIENT, 1f, 2.5f);


    @SubscribeEvent
    public static void registerSpawnEggs(RegistryEvent.Register<Item> evt) {
        final IForgeRegistry<Item> egg = evt.getRegistry();
        // Colours are the egg's primary and secondary colours, 0x84653b and 0xffecca.
        egg.register(spawnEgg(ghost, 0x84653b, 0xffecca));

    }

    @SubscribeEvent
    public static void registerEntities(RegistryEvent.Register<EntityType<?>> evt) {
        // Registers every type collected by build; the zero-length array only supplies the element
        // type for toArray.
        evt.getRegistry().registerAll(CWEntities.toArray(new EntityType[0]));
        // Ghosts are placed on the ground, using the motion-blocking-no-leaves heightmap and
        // MobEntity's default spawn check.
        EntitySpawnPlacementRegistry.func_209343_a(ghost, EntitySpawnPlacementRegistry.PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, MobEntity::func_223315_a);
    }

    @OnlyIn(Dist.CLIENT)
    public static void registerEntityRenderer() {
        // @OnlyIn keeps this on the client. It has no @SubscribeEvent, so it runs only when called
        // directly. It binds ghost to RenderCWGhost with a new CWGhost model.
        RenderingRegistry.registerEntityRenderingHandler(ghost, m -> new RenderCWGhost(m, new CWGhost(), 1F));


    }

    @SubscribeEvent
    public static void addEntityAttributes(EntityAttributeCreationEvent event) {
        // Each living entity type needs an attribute map put here; the builder from
        // registerAttributes is finished into that map.
        event.put(ghost, EntityCWGhost.registerAttributes().func_233813_a_());
    }

    /**
     * makeBuilder first sets a 0.6 by 1.8 size, then this call replaces it. For ghost that gives a
     * 1 by 2.5 hitbox.
     */
    private static <E extends Entity> EntityType<E> make(ResourceLocation id, EntityType.IFactory<E> factory, EntityClassification classification, float width, float height) {
        return build(id, makeBuilder(factory, classification).func_220321_a(width, height));
    }

    private static <E extends Entity> EntityType<E> build(ResourceLocation id, EntityType.Builder<E> builder) {
        // The id string goes to the builder's build call, and the same id becomes the registry
        // name. The cast is unchecked, and the list add is what makes registerEntities register
        // the type.
        final EntityType<E> ret = (EntityType<E>) builder.func_206830_a(id.toString()).setRegistryName(id);
        CWEntities.add(ret);
        return ret;
    }

    private static <E extends Entity>EntityType.Builder<E> makeBuilder(EntityType.IFactory<E> factory, EntityClassification classification){
        // Shared settings for every type built here: tracking range 80, an update interval of 3,
        // and velocity updates sent to clients.
        return EntityType.Builder.func_220322_a(factory, classification).func_220321_a(0.6F, 1.8F).setTrackingRange(80).setUpdateInterval(3).setShouldReceiveVelocityUpdates(true);
    }


    private static Item spawnEgg(EntityType<?> type, int color, int color2) {
        // Keeps the entity's namespace and adds "_spawn_egg" to its path, so an entity id cwghostv
        // gets the egg id cwghostv_spawn_egg.
        final ResourceLocation eggId = new ResourceLocation(type.getRegistryName().func_110624_b(), type.getRegistryName().func_110623_a() + "_spawn_egg");
        // The cast requires a MobEntity type; EntityCWGhost extends CreatureEntity, so ghost meets
        // it. The egg goes in the ModItems creative tab.
        return new SpawnEggItem((EntityType<? extends MobEntity>) type, color, color2, ModItems.creativeTab()).setRegistryName(eggId);
    }

}
